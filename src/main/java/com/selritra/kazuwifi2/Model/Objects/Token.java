package com.selritra.kazuwifi2.Model.Objects;

/**
 * The auth token returned by login.
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
