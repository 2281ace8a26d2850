// Wiki server API stand-in.
package com.atlassian.confluence.renderer.radeox.macros;

import java.util.HashMap;
import java.util.Map;

public class MacroUtils {

    public static Map defaultVelocityContext() {
        // Empty here, whereas Confluence returns the default context filled with its standard
        // objects.
        return new HashMap();
    }
}
