package ru.welvato.confluence.plugins.toolkit;

import static org.junit.Assert.*;

import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import standin.CrmServer;

public class ToolkitTest {

    private static Object checkEmail(String email, String crmPortAndPath) throws Exception {
        // Appends the port and path to a localhost URL and returns the response entity, the JSON
        // text the assertions compare.
        return new ToolkitRest(null, null, null).checkEmail(email, "http://localhost:" + crmPortAndPath, null).getEntity();
    }

    @Test
    public void checkEmailAnswersTheCrmMessageOrFails() throws Exception {
        CrmServer.main(new String[] {"18081", "a@example.org"});
        System.setProperty("jiracrm", "http://localhost:18081");
        assertEquals("{\"success\":true,\"message\":\"a@example.org is known\"}", checkEmail("a@example.org", "18081"));
        assertEquals("{\"success\":true,\"message\":\"b@example.org is not known\"}", checkEmail("b@example.org", "18081"));
        System.setProperty("jiracrm", "http://localhost:18081/missing");
        assertEquals("{\"success\":false}", checkEmail("a@example.org", "18081/missing"));
        // Expects failure even though the argument names the working server, while the jiracrm
        // property still points at the missing path.
        assertEquals("{\"success\":false}", checkEmail("a@example.org", "18081"));
    }

    @Test
    public void subscriptionMacroShowsTheFormToSignedInUsersOnly() throws Exception {
        Map params = Collections.singletonMap("jiracrm", "http://crm");
        AuthenticatedUserThreadLocal.set(() -> "alice");
        assertTrue(new SubscriptionMacro(null).execute(params, null, null).matches("(?s).*<form.*'http://crm'.*"));
        AuthenticatedUserThreadLocal.set(null);
        assertFalse(new SubscriptionMacro(null).execute(params, null, null).contains("<form"));
    }
}
