/*
 * Runs the account presenters and LoginTask against the replacement API and portal under
 * HostRunner, through ApiCase's recording views. Each test starts a job, then uses got to idle the
 * main looper until the view receives the named callback or any error callback. Tests that change
 * an account sign up a fresh address with signUp, so the seeded demo account stays as it is. Some
 * tests point the API or portal property at a fake server or a dead port; ApiCase restores both
 * properties after each test.
 */
package com.selritra.kazuwifi2.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.net.LoginTask;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.TestEnv;

import java.time.LocalDate;

import org.junit.Test;

/** Sign-up, login, profile and password jobs, and the hotspot portal login. */
public class AccountPresentersTest extends ApiCase {

    @Test
    public void registerThenLoginSavesTheServersUserAndGivesAWorkingToken() {
        String email = newEmail();
        // The email is sent in upper case, and the saved user has the lower-case form that
        // newEmail produced.
        Object[] session = signUp(email.toUpperCase(), "pw123456");
        User saved = AppPrefs.getUser(ctx);
        assertEquals(email, saved.getEmail());
        assertEquals(session[1], saved.getId());
        // The new password works for a direct login against the API.
        assertNotNull(api.login(email, "pw123456"));
    }

    @Test
    public void registerWithATakenEmailGivesTheServersMessage() {
        User user = new User();
        user.setEmail("demo@example.com");
        user.setPassword("whatever1");
        new RegistrationPresenter(view(RegistrationPresenter.LoginView.class), ctx).register(user);
        // Registering the seeded address fails with the server's own message passed to
        // onRegisterError.
        assertEquals("A user with that email already exists.", got("onRegisterError")[0]);
    }

    @Test
    public void loadAndUpdateUser() {
        String email = newEmail();
        Object[] s = signUp(email, "pw123456");
        UserPresenter presenter = new UserPresenter(view(UserPresenter.UserView.class), ctx);
        User changed = new User();
        changed.setFirst_name("Renamed");
        changed.setLang("en-US");
        // The update sends only the first name and language, through the token and id from signUp.
        presenter.updateUser((String) s[0], (int) s[1], changed);
        got("onUpdateSuccess");
        presenter.loadCurrentUser((String) s[0], (int) s[1], "pw123456");
        User user = (User) got("onUserLoaded")[0];
        assertEquals(s[1], user.getId());
        assertEquals(email, user.getUsername());
        assertEquals("Renamed", user.getFirst_name());
        // The loaded user carries the password passed to loadCurrentUser.
        assertEquals("pw123456", user.getPassword());
    }

    @Test
    public void resetPassword() {
        new AccountPresenter(view(AccountPresenter.AccountView.class), ctx).requestPasswordReset(new User("demo@example.com"));
        got("onResetSuccess");
        // The reset request is the last one recorded by the API.
        assertEquals("demo@example.com", api.resetRequests().get(api.resetRequests().size() - 1));
    }

    @Test
    public void resetPasswordServerErrorGivesTheServerErrorStrings() {
        // Only the next API request gets a 500, so the reset below fails and later tests are
        // unaffected.
        api.failNext(500);
        new AccountPresenter(view(AccountPresenter.AccountView.class), ctx).requestPasswordReset(new User("demo@example.com"));
        Object[] error = got("showAccountError");
        assertEquals(ctx.getString(R.string.server_error_title), error[0]);
        assertEquals(ctx.getString(R.string.server_error_body), error[1]);
    }

    @Test
    public void changePassword() {
        String email = newEmail();
        Object[] s = signUp(email, "old12345");
        new AccountPresenter(view(AccountPresenter.AccountView.class), ctx)
                .changePassword((String) s[0], new User().changePass("old12345", "new12345"));
        got("onChangeSuccess");
        // The API now holds the new password for that account.
        assertEquals("new12345", api.password(email));
    }

    @Test
    public void portalLoginRejectsAWrongPasswordThenLogsInAndCountsAVisit() throws Exception {
        String email = newEmail();
        signUp(email, "pw123456");
        // A fresh portal has no client logged in yet, so the wrong and right logins below are that
        // portal's first.
        TestEnv.newPortal();
        int before = api.visits(1).getOrDefault(LocalDate.now(), 0);
        LoginTask wrong = new LoginTask(email, "wrong");
        wrong.setCallback(view(LoginTask.LoginCallback.class));
        wrong.execute();
        assertEquals("Invalid username or password", got("onError")[0]);
        LoginTask right = new LoginTask(email, "pw123456");
        right.setCallback(view(LoginTask.LoginCallback.class));
        right.execute();
        assertEquals(true, got("onResult")[0]);
        // Only the successful login adds a visit for today.
        assertEquals(before + 1, (int) api.visits(1).get(LocalDate.now()));

        // A login page on plain HTTP gets no credentials
        String page = fake(200, "<html></html>");
        // The probe answers with a redirect header naming a plain-HTTP login page on the other
        // fake server.
        System.setProperty("kazuwifi.portal.probe", fake(200, "<html></html>", "LOGIN_REDIRECT", page + "login"));
        LoginTask insecure = new LoginTask(email, "pw123456");
        insecure.setCallback(view(LoginTask.LoginCallback.class));
        insecure.execute();
        assertEquals("The hotspot's login page is not secure", got("onError")[0]);
        // Both fakes write lastBody, so an empty body means the last request they received did not
        // carry the credentials.
        assertEquals("", lastBody);
    }

    @Test
    public void withoutAnAnswerLoginRegisterAndResetReportTheirErrors() {
        // Port 1 on loopback gives no answer, so every job below fails to connect.
        System.setProperty("kazuwifi.api.url", "http://127.0.0.1:1/api/v2/"); // nothing answers
        RegistrationPresenter presenter = new RegistrationPresenter(view(RegistrationPresenter.LoginView.class), ctx);
        presenter.login(new User("demo@example.com", "demo1234"));
        // A login with no response reports 0 to onLoginFailure.
        assertEquals(0, got("onLoginFailure")[0]);
        User user = new User();
        user.setEmail(newEmail());
        user.setPassword("pw123456");
        presenter.register(user);
        assertEquals(ctx.getString(R.string.login_failed), got("onRegisterError")[0]);
        new AccountPresenter(view(AccountPresenter.AccountView.class), ctx).requestPasswordReset(new User("demo@example.com"));
        // The reset failure puts the server error body in the second argument.
        assertEquals(ctx.getString(R.string.server_error_body), got("showAccountError")[1]);
    }
}
