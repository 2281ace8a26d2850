// Wiki server API stand-in.
package com.atlassian.renderer;

public class RenderContext {
}
