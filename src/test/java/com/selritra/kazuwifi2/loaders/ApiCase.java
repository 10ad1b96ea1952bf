package com.selritra.kazuwifi2.loaders;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.TestEnv;
import com.selritra.kazuwifi2.stubs.ApiServer;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the presenters against the replacement API; their views record each call by method name. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiCase {
    protected final Context ctx = RuntimeEnvironment.getApplication();
    protected final Map<String, Object[]> calls = new HashMap<>();
    protected ApiServer api;

    @Before
    public void startServers() throws Exception {
        api = TestEnv.start();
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
