/*
 * Exposes a REST resource at /toolkitrest that anonymous callers may reach, with one GET endpoint,
 * checkEmail. It relays an email lookup to a remote CRM service whose base URL comes from the
 * jiracrm query parameter. The call is made only when that URL equals the "jiracrm" system
 * property. It answers with a JSON object holding a success flag and, on success, the CRM's
 * message.
 */
package ru.welvato.confluence.plugins.toolkit;

import com.atlassian.bandana.BandanaManager;
import com.atlassian.confluence.json.parser.JSONException;
import com.atlassian.confluence.json.parser.JSONObject;
import com.atlassian.confluence.security.PermissionManager;
import com.atlassian.confluence.user.UserAccessor;
import com.atlassian.plugins.rest.common.security.AnonymousAllowed;

import java.io.InputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

@Path("/toolkitrest")
@AnonymousAllowed
public class ToolkitRest {

    private static final Logger log = Logger.getLogger(ToolkitRest.class);
    private final BandanaManager bandanaManager;
    private final UserAccessor userAccessor;
    private final PermissionManager permissionManager;
       
    public ToolkitRest(BandanaManager bandanaManager,
        UserAccessor _userAccessor,
        PermissionManager _permissionManager) {
        this.bandanaManager = bandanaManager;
        this.userAccessor = _userAccessor;
        this.permissionManager = _permissionManager;
    }

    /**
     * Every path through this method that returns answers HTTP 200. Callers must read the
     * "success" field rather than the status to tell a failed lookup from a good one.
     */
    @GET
    @Path("/checkEmail")
    @Produces({MediaType.APPLICATION_JSON})
    public Response checkEmail(@QueryParam("email") String email, @QueryParam("jiracrm") String jiracrm, @Context HttpServletRequest request) 
        throws JSONException {        
            JSONObject result = new JSONObject();
            log.warn("crm checkEmail: " + email + " " + jiracrm);
            ObjectMapper mapper = new ObjectMapper();
            Object entity = null;
            try {
                // A jiracrm value that differs from the system property, or is missing, throws
                // here. The catch below turns that into success=false, so no request is sent.
                if (!jiracrm.equals(System.getProperty("jiracrm"))) {
                    throw new IllegalArgumentException(jiracrm);
                }
                HttpClient client = new HttpClient();
                // For a base value "base" the request goes to "base/plugins/servlet/crm/api" with
                // the query email=<email>&command=checkEmail.
                GetMethod method = new GetMethod(jiracrm + "/plugins/servlet/crm/api");
                // Allows up to three retries. The false flag means a request that was already
                // fully sent is not retried.
                method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, false));
                method.setQueryString(new NameValuePair[] {new NameValuePair("email", email),new NameValuePair("command", "checkEmail")} );
                method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:32.0) Gecko/20100101 Firefox/32.0"); //set desktop user agent
                try {
                    log.warn(" crm call " + method.toString());
                    int statusCode = client.executeMethod(method);
                    // Only a 200 reply is read. Any other status is logged and reported as
                    // success=false without reading the body.
                    if (statusCode == HttpStatus.SC_OK) {                        
                        InputStream response = method.getResponseBodyAsStream();
                        String content = IOUtils.toString(response, "UTF-8");                                             
                        log.warn("crm connection getResponseBody: " + content);
                        // Jackson maps a JSON object to a Map. A reply that is not a JSON object
                        // fails this cast and ends in the catch below.
                        entity = (Map<String, Object>)mapper.readValue(content, Object.class);
                    }
                    else {
                        log.error("crm connection failed: " + method.getStatusLine());
                    result.put("success", false);
				    return Response.ok(result.toString()).build();}
                    
                } finally {
                    // Runs on success, on the early return and on any exception, so the connection
                    // is always released.
                    method.releaseConnection();                   
                }
            } catch(Exception e) {
                // Network errors, parse failures and the URL mismatch all end here as
                // success=false.
                log.error(e,e);
                result.put("success", false);
				return Response.ok(result.toString()).build();
            }            
			// Reached only after a 200 reply was parsed. The CRM's "message" field is returned
			// together with success=true.
			Map ret = (Map<String, Object>) entity;
            String message = (String)ret.get("message");            
            result.put("success", true);
            result.put("message", message);
			return Response.ok(result.toString()).build(); 
    }    
}
