package com.selritra.kazuwifi2.loaders;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.HostRunner;
import com.selritra.kazuwifi2.TestEnv;
import com.selritra.kazuwifi2.stubs.ApiServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Runs the presenters against the replacement API; their views record each call by method name. */
@RunWith(HostRunner.class)
public abstract class ApiCase {
    protected final Context ctx = RuntimeEnvironment.getApplication();
    protected final Map<String, Object[]> calls = new HashMap<>();
    protected ApiServer api;
    /** The body of the last request that a fake server got. */
    protected volatile String lastBody;
    private final List<HttpServer> fakes = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        api = TestEnv.start();
    }

    @After
    public void backToTheServers() {
        System.setProperty("kazuwifi.api.url", api.baseUrl());
        System.setProperty("kazuwifi.portal.probe", TestEnv.portal.probeUrl());
        for (HttpServer fake : fakes) fake.stop(0);
    }

    /** A server on 127.0.0.1 that gives every request this status, body and headers (name, value, ...);
     *  returns its address. */
    protected String fake(int status, String body, String... headers) throws IOException {
        HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", ex -> {
            lastBody = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            for (int i = 0; i < headers.length; i += 2) ex.getResponseHeaders().set(headers[i], headers[i + 1]);
            ApiServer.send(ex, status, "application/json; charset=utf-8", body.getBytes(UTF_8));
        });
        fake.start();
        fakes.add(fake);
        return "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
    }

    /** A view of the given interface that records its calls. */
    protected <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            synchronized (calls) { calls.put(m.getName(), a); }
            return null;
        }));
    }

    /** Idles the main looper until the view gets `name` (or any error call) and returns (and forgets) its arguments. */
    protected Object[] got(String name) {
        TestEnv.await(() -> { synchronized (calls) { return calls.keySet().stream().anyMatch(k -> k.equals(name) || k.matches("(?i).*(error|failure).*")); } });
        synchronized (calls) {
            assertTrue(name + " expected, view got " + calls.keySet(), calls.containsKey(name));
            return calls.remove(name);
        }
    }

    /** Signs a new user up as SignUpActivity2 does (register, then login) and returns the "Token ..." header and id. */
    protected Object[] signUp(String email, String password) {
        User user = new User();
        user.setEmail(email);
        user.setPassword(password);
        new RegistrationPresenter(view(RegistrationPresenter.LoginView.class), ctx).register(user);
        Object[] login = got("onLoginSuccess");
        return new Object[]{"Token " + login[0], login[1]};
    }

    protected static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }
}
