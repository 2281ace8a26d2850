// Wiki server API stand-in.
package com.atlassian.confluence.xhtml.api;

public interface XhtmlContent {
}
