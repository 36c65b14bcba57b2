// Stand-in for the game's comm API server (http://api.example/comm/api.php and its staging twin; a game's
// server, not rebuilt). It listens on this machine's loopback at a free port; runs and tests reach it by
// pointing the http.proxyHost and http.proxyPort settings at it. It checks each request's auth as the app
// computes it, answers the cohort query from its own settings, and answers every receipt check unpaid.
package example.comm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommApiServer {
    public String salt = "SALT_PLACEHOLDER";
    public String cohortUrl = "http://cohort.example/update";
    public String latestVersion = "1.0";

    private final HttpServer server;

    public CommApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/comm/api.php", this::handle);
        server.start();
    }

    /** Sends the app's http requests to this server. */
    public void pointProxyHere() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] out;
        try {
            out = answer(exchange.getRequestURI(), body).put("ts", Long.toString(System.currentTimeMillis() / 1000))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The auth is the first 10 hex digits of MD5 over host and path, the parameters before auth, and the salt. */
    private JSONObject answer(URI uri, String body) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        int auth = body.lastIndexOf("&auth=");
        byte[] digest = MessageDigest.getInstance("MD5").digest(
                (uri.getHost() + uri.getPath() + body.substring(0, Math.max(auth, 0)) + salt).getBytes(StandardCharsets.UTF_8));
        if (auth < 0 || !String.format("%032x", new BigInteger(1, digest)).substring(0, 10).equals(form.get("auth"))) {
            return failure("401", "auth does not match");
        }
        if ("cohort".equals(form.get("target")) && "get_url".equals(form.get("method"))) {
            return new JSONObject().put("status", "SUCCESS")
                    .put("result", new JSONObject().put("cohort", cohortUrl).put("latest_ver", latestVersion));
        }
        if ("verify_receipt".equals(form.get("target"))) {
            return verifyReceipt(form);
        }
        return failure("400", "unknown target or method");
    }

    /** A billing check: no token was ever paid. */
    protected JSONObject verifyReceipt(Map<String, String> form) throws JSONException {
        return failure("402", "receipt not paid");
    }

    private static JSONObject failure(String code, String message) throws JSONException {
        return new JSONObject().put("status", "FAILURE").put("code", code).put("message", message);
    }
}
