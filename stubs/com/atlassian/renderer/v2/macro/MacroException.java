// Wiki server API stand-in.
package com.atlassian.renderer.v2.macro;

public class MacroException extends Exception {
}
