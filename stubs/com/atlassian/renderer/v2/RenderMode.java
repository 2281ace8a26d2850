// Wiki server API stand-in.
package com.atlassian.renderer.v2;

public enum RenderMode {
    ALL
}
