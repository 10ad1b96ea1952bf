/*
 * Registers and logs in a user against the server and reports results to a LoginView. register
 * posts the new user and saves the profile from the answer through AppPrefs. It then calls login
 * with the email as username and the password the caller gave. login adds the device's MAC
 * address, the stored push token and an operating-system code to the user before posting it. On
 * success it saves a smaller profile and hands the token and user id to the view. getMacAddress is
 * static and needs no presenter.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.Token;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.R;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegistrationPresenter {

    private static final String TAG = RegistrationPresenter.class.getSimpleName();
    private LoginView listener;

    private ApiClient api;
    private Context context;

    public RegistrationPresenter(LoginView listener, Context context) {
        this.listener = listener;
        this.api = new ApiClient();
        this.context = context;
    }


    /**
     * newUser is final because the callback reads its password after the server answers.
     */
    public void register(final User newUser) {
        api.getApi(context).registerUser(newUser, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                try {
                    // Any missing key below throws JSONException. That skips the save and the
                    // login and reports the generic login-failed text.
                    JSONObject jsonResponse = new JSONObject(result);
                    User user = new User();
                    user.setId(jsonResponse.getInt("id"));
                    user.setEmail(jsonResponse.getString("email"));
                    // The username is the email, and login later sends it as the username.
                    user.setUsername(jsonResponse.getString("email"));
                    user.setPassword("password");
                    user.setFirst_name(jsonResponse
                            .getString("first_name"));
                    user.setLast_name(jsonResponse.getString("last_name"));
                    user.setBirth_date(jsonResponse.getString("birth_date"));
                    user.setGender(jsonResponse.getString("gender"));
                    user.setPhone(jsonResponse.getString("phone"));
                    user.setPhoto(jsonResponse.getString("photo"));
                    AppPrefs.saveUser(user, context);

                    // The password comes from newUser, which holds the caller's input, not from
                    // the user built above.
                    login(new User(user.getUsername(), newUser.getPassword()));

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onRegisterError(context.getResources().getString(R.string.login_failed));
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {

                try {
                    // The error body is expected to be JSON with an "email" key. Open and close
                    // brackets and quotes are removed, so ["Taken"] becomes Taken. A network error
                    // has no body, and its "null" text fails to parse like any other.
                    JSONObject jsonObj = new JSONObject(String.valueOf(retrofitError.getBody()));
                    // A body without an "email" key, such as one about another field, also lands
                    // in the catch and shows the generic text.
                    String errorMessage = jsonObj.getString("email").replaceAll("[\\p{Ps}\\p{Pe}]", "").replace("\"", "");

                    listener.onRegisterError(errorMessage);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    listener.onRegisterError(context.getResources().getString(R.string.login_failed));
                }

            }
        });
    }

    /**
     * user is changed in place: its MAC address, push token and operating-system fields are set
     * before it is sent.
     */
    public void login(final User user) {

        String pushToken;
        pushToken = AppPrefs.getPushToken(context);

        // From Android M on, the MAC address is read by scanning network interfaces. Older
        // versions ask WifiManager for the current connection's address.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            user.setMac_address(getMacAddress());
        } else {
            WifiManager wifiMan = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            user.setMac_address(wifiInfo.getMacAddress());
        }

        //Login to account
        user.setPush_token(pushToken);
        user.setOperating_system(1);

        api.getApi(context).loginUser(user, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                JSONObject jsonResponse = null;
                try {
                    jsonResponse = new JSONObject(result);
                    //User
                    String userResult = jsonResponse.getString("user");
                    JSONObject jsonUser = new JSONObject(userResult);

                    //create object Token
                    Token token = new Token();
                    token.setToken(jsonResponse.getString("token"));

                    //Create object User
                    User user = new User();
                    user.setId(jsonUser.getInt("id"));
                    user.setFirst_name(jsonUser
                            .getString("first_name"));
                    user.setLast_name(jsonUser.getString("last_name"));
                    user.setEmail(jsonUser.getString("email"));
                    user.setId(jsonUser.getInt("id"));

                    // The saved user carries only the id, names and email from this answer.
                    AppPrefs.saveUser(user, context);
                    int id = jsonUser.getInt("id");

                    // The token goes to the view and is not stored here.
                    listener.onLoginSuccess(token.getToken(), id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Response response = retrofitError.getResponse();
                // A network error has no response, and reports status 0.
                listener.onLoginFailure(response != null ? response.getStatus() : 0);
            }
        });
    }



    /**
     * Get the MAC address of the wlan0 interface
     * @return  address or empty string
     */
    public static String getMacAddress () {

        try {

            Iterator<NetworkInterface> nis= Collections.list(NetworkInterface
                    .getNetworkInterfaces()).iterator();

            while(nis.hasNext()) {

                NetworkInterface ni=nis.next();

                // Only the first interface named wlan0, in any letter case, is used. A device
                // without one gets the empty string.
                if (ni.getName().equalsIgnoreCase("wlan0")){

                    byte[] macBytes = ni.getHardwareAddress();

                    if (macBytes == null) {

                        return "";

                    }

                    StringBuilder res1 = new StringBuilder();

                    for (byte b : macBytes) {

                        // Each byte becomes two upper-case hex digits and a colon. A negative byte
                        // prints as its unsigned value, so -1 gives FF.
                        res1.append(String.format("%02X:", b));

                    }

                    // Example: bytes 0x02 and 0x1A build "02:1A:", and dropping the last colon
                    // gives "02:1A". An empty array skips this step and returns the empty string.
                    if (res1.length() > 0) {

                        res1.deleteCharAt(res1.length() - 1);

                    }

                    return res1.toString();

                }

            }

        } catch (Exception ex) {

        }

        // Reached when no wlan0 interface exists or when any step above throws an Exception, which
        // the catch swallows.
        return "";

    }



    /**
     * Results of register and login. onLoginFailure receives the HTTP status code, or 0 when no
     * response came.
     */
    public interface LoginView {

        public void onRegisterError(String errorMessage);

        public void onLoginSuccess(String token, int user_id);

        public void onLoginFailure(int errorCode);
    }
}
