// Wiki server API stand-in.
package com.atlassian.confluence.json.parser;

public class JSONException extends Exception {
}
