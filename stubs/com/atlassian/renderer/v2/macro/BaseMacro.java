// Wiki server API stand-in.
package com.atlassian.renderer.v2.macro;

import com.atlassian.renderer.RenderContext;

import java.util.Map;

public abstract class BaseMacro {

    public abstract String execute(Map params, String bodyContent, RenderContext renderContext) throws MacroException;
}
