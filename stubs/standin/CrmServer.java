// CRM server stand-in: tells whether an email is one of those it was started with.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Arrays;
import org.json.JSONObject;

public class CrmServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/plugins/servlet/crm/api", exchange -> {
            String query = "&" + exchange.getRequestURI().getQuery();
            String email = query.replaceAll(".*&email=([^&]*).*", "$1");
            boolean known = Arrays.asList(args).subList(1, args.length).contains(email);
            byte[] body = new JSONObject().put("message", email + (known ? " is known" : " is not known")).toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
