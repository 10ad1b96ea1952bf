/*
 * Carries a user's account data, with constructors for three request shapes: empty, email only, or
 * username and password. id and operating_system are boxed, so they stay null until set, and getId
 * turns an unset id into 0. changePass writes the old and new password into this same instance and
 * returns it, so a change-password body can be built in one expression.
 */
package com.selritra.kazuwifi2.Model.Objects;

import java.io.Serializable;

/**
 * The app user. Gson sends it as the body of the user and auth calls and AppPrefs stores it, so
 * the JSON keys are the field names. Fields never set stay null and are left out of the body.
 */
public class User implements Serializable {
    /**
     * Null until setId runs; getId reports 0 in that state.
     */
    private Integer id;
    private Integer operating_system;
    private String email, username, password, first_name, last_name, photo, birth_date, gender,
            phone, lang, facebook_id, mac_address, push_token, old_password, new_password;

    public User() {
    }

    public User(String email) {
        this.email = email;
    }

    /**
     * Only username and password are set; email stays null unless setEmail is called afterwards.
     */
    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Fills the change-password body and returns this user.
     */
    public User changePass(String oldPassword, String newPassword) {
        // Both values stay on this object, so reusing the same User for a later request still
        // carries the old and new password.
        old_password = oldPassword;
        new_password = newPassword;
        return this;
    }

    public int getId() {
        return id == null ? 0 : id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }

    public void setOperating_system(int operating_system) {
        this.operating_system = operating_system;
    }
}
