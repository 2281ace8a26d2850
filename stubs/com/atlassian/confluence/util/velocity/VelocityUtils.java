// Wiki server API stand-in.
package com.atlassian.confluence.util.velocity;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

public class VelocityUtils {

    static {
        // Uses the global Velocity engine reading templates from the classpath, not Confluence's
        // configured engine.
        Velocity.setProperty("resource.loader", "class");
        Velocity.setProperty("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        Velocity.init();
    }

    public static String getRenderedTemplate(String templateName, Map context) {
        StringWriter out = new StringWriter();
        Velocity.mergeTemplate(templateName, "UTF-8", new VelocityContext(context), out);
        return out.toString();
    }
}
