// Wiki server stand-in: serves the REST resource and a page with the macro.
package standin;

import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.spi.container.servlet.ServletContainer;
import java.util.Collections;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import ru.welvato.confluence.plugins.toolkit.SubscriptionMacro;
import ru.welvato.confluence.plugins.toolkit.ToolkitRest;

public class WikiServer {

    public static void main(String[] args) throws Exception {
        DefaultResourceConfig rest = new DefaultResourceConfig();
        rest.getSingletons().add(new ToolkitRest(null, null, null));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new ServletContainer(rest)), "/rest/toolkit/1.0/*");
        context.addServlet(new ServletHolder(new HttpServlet() {
            protected void doGet(HttpServletRequest request, HttpServletResponse response) {
                // Signs in whoever os_username names with no password, unlike Confluence, which
                // checks os_password before setting the user.
                String name = request.getParameter("os_username");
                AuthenticatedUserThreadLocal.set(name == null ? null : () -> name);
                try {
                    response.setContentType("text/html");
                    response.getWriter().print(new SubscriptionMacro(null).execute(Collections.singletonMap("jiracrm", request.getParameter("jiracrm")), null, null));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    AuthenticatedUserThreadLocal.set(null);
                }
            }
        }), "/display");
        Server server = new Server(Integer.parseInt(args[0]));
        server.setHandler(context);
        server.start();
    }
}
