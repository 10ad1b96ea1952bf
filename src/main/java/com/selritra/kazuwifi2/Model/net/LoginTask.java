/*
 * Logs in to a hotspot in the background. It fetches a probe URL and looks for a LOGIN_REDIRECT
 * header in the reply; if that header names an https page, it posts the stored username and
 * password there as a form and reads an error_message header from the answer. The fields
 * errorMessage, redirectUrl and redirected carry the outcome from doInBackground on the worker
 * thread to deliverResult on the main thread. deliverResult then reports either onError or
 * onResult(redirected) to the LoginCallback, so setCallback must be called before execute.
 */
package com.selritra.kazuwifi2.Model.net;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;

public class LoginTask extends AsyncTask<Void, Void, Void> {
    /**
     * Filled by doInBackground and read only by deliverResult once the background work has
     * finished.
     */
    private String errorMessage, redirectUrl;
    private LoginCallback callback;
    /**
     * True only when the probe reply carried a LOGIN_REDIRECT header; it is what onResult receives
     * as isLoggedIn.
     */
    private boolean redirected = false;
    private String username, password;

    /**
     * With this constructor username and password stay null, and those nulls are what gets posted
     * as the form values.
     */
    public LoginTask() {
    }

    public LoginTask(String username, String password) {
        this.username = username;
        this.password = password;
    }

    protected Void doInBackground(Void... params) {
        try {

            // Cleared at the start so the result reflects only this run.
            errorMessage = null;
            redirectUrl = null;
            redirected = false;
            // Create a new HttpClient
            HttpClient httpclient = createHttpClient();
            httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
            // The probe URL can be changed through the system property kazuwifi.portal.probe;
            // otherwise a fixed default address is used.
            HttpGet httpget = new HttpGet(System.getProperty("kazuwifi.portal.probe", "http://www.casio.com.ar"));

            // Execute HTTP Get Request
            HttpResponse response = httpclient.execute(httpget);
            StatusLine statusLine = response.getStatusLine();
            // On any non-200 status the content stream is closed to release the connection, and
            // the reason phrase becomes errorMessage through the catch below.
            if (statusLine.getStatusCode() != 200) {
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }

            ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
            response.getEntity().writeTo(responseBytes);
            responseBytes.close();

            // toString decodes the bytes with the platform default charset.
            String responseString = responseBytes.toString();
            Log.i("response", responseString);


            Header[] headers = response.getAllHeaders();
            for (Header header : headers) {
                // The header name is matched ignoring case; if several such headers arrive, the
                // last one wins.
                if (header.getName().equalsIgnoreCase("LOGIN_REDIRECT")) {
                    redirected = true;
                    redirectUrl = header.getValue();
                }
                Log.i("header", "header name: " + header.getName() + "header value: " + header.getValue());
            }

            // With no redirect header no login is attempted, and the result is onResult(false)
            // unless an error was recorded.
            if (redirectUrl != null && redirectUrl.length() > 0) {
                // The header comes over plain HTTP, so the credentials go only to an https page,
                // whose certificate and host name are checked.
                if (!redirectUrl.regionMatches(true, 0, "https://", 0, 8)) {
                    throw new IOException("The hotspot's login page is not secure");
                }
                HttpClient loginHttpclient = new DefaultHttpClient();
                HttpPost loginHttpPost = new HttpPost(redirectUrl);

                loginHttpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("username", username));
                nameValuePairs.add(new BasicNameValuePair("password", password));
                loginHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse loginResponse = loginHttpclient.execute(loginHttpPost);
                StatusLine loginStatusLine = loginResponse.getStatusLine();
                if (loginStatusLine.getStatusCode() != 200) {
                    loginResponse.getEntity().getContent().close();
                    throw new IOException(loginStatusLine.getReasonPhrase());
                }

                ByteArrayOutputStream loginResponseBytes = new ByteArrayOutputStream();
                loginResponse.getEntity().writeTo(loginResponseBytes);
                loginResponseBytes.close();

                String loginResponseString = loginResponseBytes.toString();
                Log.i("ressponse", loginResponseString);

                Header[] loginHeaders = loginResponse.getAllHeaders();
                for (Header header : loginHeaders) {
                    // An empty error_message value counts as no error, because deliverResult only
                    // reports non-empty messages.
                    if (header.getName().equalsIgnoreCase("error_message")) {
                        errorMessage = header.getValue();
                    }
                    Log.i("header ", "header name: " + header.getName() + " header value: " + header.getValue());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception without a message still reports an error.
            errorMessage = e.getMessage() != null && e.getMessage().length() > 0 ? e.getMessage() : e.toString();
        }
        return null;
    }


    /**
     * Runs on the main thread after doInBackground returns and hands over to deliverResult.
     */
    protected void onPostExecute(Void result) {
        deliverResult(result);
    }

    /**
     * A non-empty errorMessage takes precedence over redirected. With no callback set, the result
     * is dropped.
     */
    protected void deliverResult(Void result) {
        super.onPostExecute(result);
        if (callback != null) {
            if (errorMessage != null && errorMessage.length() > 0) {
                callback.onError(errorMessage);
            } else {
                callback.onResult(redirected);
            }
        }

    }


    public interface LoginCallback {
        public void onResult(boolean isLoggedIn);

        public void onError(String s);

    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Wraps the hostname verifier of the https scheme's socket factory. If a later call gets back
     * the same factory, the instanceof check keeps the wrappers from stacking.
     */
    public DefaultHttpClient createHttpClient() {
        DefaultHttpClient result = new DefaultHttpClient();
        SSLSocketFactory factory = (SSLSocketFactory) result.getConnectionManager().getSchemeRegistry().getScheme("https").getSchemeSocketFactory();
        X509HostnameVerifier verifier = factory.getHostnameVerifier();
        if (!(verifier instanceof DelegatingHostnameVerifier)) {
            factory.setHostnameVerifier(new DelegatingHostnameVerifier(verifier));
        }
        return result;
    }

    /**
     * A hostname verifier that wraps another verifier and defers to it.
     */
    class DelegatingHostnameVerifier extends AbstractVerifier {
        private final X509HostnameVerifier delegate;

        public DelegatingHostnameVerifier(X509HostnameVerifier delegate) {
            this.delegate = delegate;
        }

        @Override
        public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
            delegate.verify(host, cns, subjectAlts);
        }
    }

}
