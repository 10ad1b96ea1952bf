// Replacement for the hotspot's captive portal that LoginTask talks to, used by the tests and the
// start: the probe points a client that has not logged in at the login form (LOGIN_REDIRECT header),
// which checks ApiServer's users and, on success, authorises the client and counts a store visit.
package com.selritra.kazuwifi2.stubs;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class PortalServer implements HttpHandler {
    private final HttpServer http;
    private final ApiServer api;
    private final int storeId;
    private final Set<String> authorised = new HashSet<>();

    private PortalServer(ApiServer api, int storeId) throws IOException {
        this.api = api;
        this.storeId = storeId;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this);
    }

    public static PortalServer start(ApiServer api, int storeId) throws IOException {
        PortalServer s = new PortalServer(api, storeId);
        s.http.start();
        return s;
    }

    public String probeUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String client = ex.getRemoteAddress().getAddress().getHostAddress(), page;
        if (ex.getRequestURI().getPath().equals("/login") && ex.getRequestMethod().equals("POST")) {
            Map<String, String> form = ApiServer.params(new String(ex.getRequestBody().readAllBytes(), ISO_8859_1), ISO_8859_1);
            if (api.checkLogin(form.get("username"), form.getOrDefault("password", ""))) {
                authorised.add(client);
                api.addVisit(storeId);
                page = "Connected.";
            } else {
                ex.getResponseHeaders().set("error_message", "Invalid username or password");
                page = "Invalid username or password.";
            }
        } else if (authorised.contains(client)) {
            page = "Connected.";
        } else {
            ex.getResponseHeaders().set("LOGIN_REDIRECT", probeUrl() + "login");
            page = "Please log in.";
        }
        ApiServer.send(ex, 200, "text/html; charset=iso-8859-1", ("<html><body>" + page + "</body></html>").getBytes(ISO_8859_1));
    }
}
