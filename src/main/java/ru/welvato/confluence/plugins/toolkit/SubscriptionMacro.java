/*
 * Renders a block-level Confluence macro through a Velocity template, telling the template whether
 * the current viewer is logged in. Only for a logged-in viewer does it also pass on the macro's
 * "jiracrm" parameter. Anonymous viewers get login=false and no jiracrm value. The macro takes no
 * body, so bodyContent is not used.
 */
package ru.welvato.confluence.plugins.toolkit;

import com.atlassian.confluence.macro.Macro;
import com.atlassian.confluence.renderer.radeox.macros.MacroUtils;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.util.velocity.VelocityUtils;
import com.atlassian.confluence.xhtml.api.XhtmlContent;
import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.RenderMode;
import com.atlassian.renderer.v2.macro.BaseMacro;
import com.atlassian.renderer.v2.macro.MacroException;

import java.util.Map;

public class SubscriptionMacro extends BaseMacro {

    private final XhtmlContent xhtmlUtils;
    
    public SubscriptionMacro(XhtmlContent xhUtils) {
        this.xhtmlUtils = xhUtils;
    }

    public boolean isInline() {
        return false;
    }

    public boolean hasBody() {
        return false;
    }

    public RenderMode getBodyRenderMode() {
        return RenderMode.ALL;
    }

    public String execute(Map params, String bodyContent, RenderContext renderContext) throws MacroException {
        // Starts from the default macro Velocity context so the template keeps those entries
        // alongside the two keys added below.
        Map context = MacroUtils.defaultVelocityContext();
        String jiracrm = (String)params.get("jiracrm");
        // The thread-local holds the user of the current request; null means an anonymous viewer.
        ConfluenceUser confluenceUser = AuthenticatedUserThreadLocal.get();
        if (confluenceUser != null) {
            context.put("login", Boolean.TRUE);
            // The parameter may be null if the macro was placed without it; the template then sees
            // no jiracrm value even for a logged-in viewer.
            context.put("jiracrm", jiracrm);
        }
        else {
            context.put("login", Boolean.FALSE);
        }
        // The rendered template text is returned directly as the macro's output.
        return VelocityUtils.getRenderedTemplate("templates/subscription/subscription-macro.vm", context);
    }
    
    public Macro.BodyType getBodyType() {
        return Macro.BodyType.RICH_TEXT;
    }
    
    public Macro.OutputType getOutputType() {
        return Macro.OutputType.BLOCK;
    }
}
