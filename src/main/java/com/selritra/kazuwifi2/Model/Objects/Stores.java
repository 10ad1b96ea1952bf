/*
 * Holds one store's data as nullable boxed numbers, flags and strings, so any value never set
 * stays null instead of taking a default. The numeric and boolean getters unbox with a fallback
 * and return 0, 0.0 or false for an unset field, while the string and list getters return null.
 * Setters take primitives and box them. Many fields have a setter but no getter, so this class
 * never reads them back itself.
 */
package com.selritra.kazuwifi2.Model.Objects;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A store, parsed by StorePresenter and saved with AppPrefs through Gson. Numbers and flags are
 * boxed so that a like body, which sets only store_id, carries nothing else.
 */
public class Stores {
    /**
     * A null here means the value was never set; an instance that only had setStore_id(5) called
     * keeps the other seven as null.
     */
    private Integer id, account, min_rssi, store_id, last_30_days, this_week, this_month, last_7_days;
    /**
     * Read back through getLat and getLon, an unset coordinate becomes 0.0, so a store with no
     * position reads as latitude 0, longitude 0.
     */
    private Double lat, lon;
    /**
     * is_free has a setter but no getter; is_active reads as false while unset.
     */
    private Boolean is_active, is_free;
    /**
     * No getter supplies a default for these strings, so an unset title or logo reaches the caller
     * as null.
     */
    private String title, category, logo, image, description, facebook, instagram, twitter, phone,
            site, address, phone_ext, phone_additional, email, created, updated, state, zip_field,
            city, address_extra, slug, timezone, instagram_access_token, offer, wifi_speed;
    /**
     * The getter hands out this same list object, so a caller that adds or removes entries changes
     * this store's own hours; it stays null until setStore_hours is called.
     */
    private ArrayList<JSONObject> store_hours;

    /**
     * Unboxes with a fallback: an instance that only had store_id set returns 0 here, not its
     * store_id, because the two are separate fields.
     */
    public int getId() {
        return id == null ? 0 : id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public void setMin_rssi(int min_rssi) {
        this.min_rssi = min_rssi;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public double getLat() {
        return lat == null ? 0 : lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon == null ? 0 : lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Returns false both for an explicit false and for a flag that was never set; this getter
     * cannot tell the two apart.
     */
    public boolean getIs_active() {
        return is_active == null ? false : is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone_ext(String phone_ext) {
        this.phone_ext = phone_ext;
    }

    public void setPhone_additional(String phone_additional) {
        this.phone_additional = phone_additional;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip_field(String zip_field) {
        this.zip_field = zip_field;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress_extra(String address_extra) {
        this.address_extra = address_extra;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setInstagram_access_token(String instagram_access_token) {
        this.instagram_access_token = instagram_access_token;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public void setWifi_speed(String wifi_speed) {
        this.wifi_speed = wifi_speed;
    }

    public ArrayList<JSONObject> getStore_hours() {
        return store_hours;
    }

    public void setStore_hours(ArrayList<JSONObject> store_hours) {
        this.store_hours = store_hours;
    }

    /**
     * The four visit counters share one rule: each getter returns 0 while its field is unset, so a
     * fresh Stores reports 0 for every period.
     */
    public int getLast_30_days() {
        return last_30_days == null ? 0 : last_30_days;
    }

    public int getThis_week() {
        return this_week == null ? 0 : this_week;
    }

    public int getThis_month() {
        return this_month == null ? 0 : this_month;
    }

    public int getLast_7_days() {
        return last_7_days == null ? 0 : last_7_days;
    }

    /**
     * Each counter setter boxes its int, after which the matching getter returns it;
     * setLast_30_days(12) makes getLast_30_days() return 12.
     */
    public void setLast_30_days(int last_30_days) {
        this.last_30_days = last_30_days;
    }

    public void setThis_week(int this_week) {
        this.this_week = this_week;
    }

    public void setThis_month(int this_month) {
        this.this_month = this_month;
    }

    public void setLast_7_days(int last_7_days) {
        this.last_7_days = last_7_days;
    }
}
