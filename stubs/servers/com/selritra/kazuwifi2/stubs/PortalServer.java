// Replacement for the hotspot's captive portal that LoginTask talks to, used by the tests and the
// start: the probe (plain HTTP) points a client that has not logged in at the login form on HTTPS
// (LOGIN_REDIRECT header), which checks ApiServer's users and, on success, authorises the client and
// counts a store visit. Its certificate, for 127.0.0.1, is made by the JDK's keytool and trusted by
// this JVM, as a device trusts the hotspot's.
package com.selritra.kazuwifi2.stubs;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class PortalServer implements HttpHandler {
    private static final char[] PASSWORD = "portal".toCharArray();
    private final HttpServer http;
    private final HttpsServer https;
    private final ApiServer api;
    private final int storeId;
    private final Set<String> authorised = new HashSet<>();

    private PortalServer(ApiServer api, int storeId) throws Exception {
        this.api = api;
        this.storeId = storeId;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this);
    }

    public static PortalServer start(ApiServer api, int storeId) throws Exception {
        PortalServer s = new PortalServer(api, storeId);
        s.http.start();
        s.https.start();
        return s;
    }

    public String probeUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** The server's key and certificate, made once per JVM; the JVM's trust store is set to them. */
    private static synchronized SSLContext tls() throws Exception {
        File store = new File(System.getProperty("java.io.tmpdir"), "portal-" + ProcessHandle.current().pid() + ".p12");
        if (!store.exists()) {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "portal", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "portal")
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), ISO_8859_1);
            if (keytool.waitFor() != 0) throw new IOException("keytool: " + output);
            store.deleteOnExit();
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "portal");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { keys.load(in, PASSWORD); }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String client = ex.getRemoteAddress().getAddress().getHostAddress(), page;
        if (ex instanceof HttpsExchange && ex.getRequestURI().getPath().equals("/login") && ex.getRequestMethod().equals("POST")) {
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
            ex.getResponseHeaders().set("LOGIN_REDIRECT", "https://127.0.0.1:" + https.getAddress().getPort() + "/login");
            page = "Please log in.";
        }
        ApiServer.send(ex, 200, "text/html; charset=iso-8859-1", ("<html><body>" + page + "</body></html>").getBytes(ISO_8859_1));
    }
}
