// Wiki server API stand-in.
package com.atlassian.confluence.macro;

public interface Macro {

    enum BodyType { RICH_TEXT }

    enum OutputType { BLOCK }
}
