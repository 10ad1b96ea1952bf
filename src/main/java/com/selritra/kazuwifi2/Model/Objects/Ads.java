/*
 * Plain data class with a setter for each field and getters for only some. With Gson's default
 * naming the snake_case field names are the JSON keys. Renaming a field therefore changes the
 * cached JSON, and older cached data would no longer fill it.
 */
package com.selritra.kazuwifi2.Model.Objects;

/**
 * An ad of the feed, parsed by AdsPresenter. "stores" holds the first store id of the ad.
 * MainActivity caches the list through Gson.
 */
public class Ads {
    /**
     * Primitive ints: a key missing from the JSON leaves 0, which looks the same as a real 0.
     */
    private int id, stores, type, total_likes, total_sent, total_views, total_visits;
    /**
     * Dates stay as the raw strings given; nothing here parses or checks them. Any of these is
     * null until set, and Gson leaves null fields out of what it writes by default.
     */
    private String created, description, end_date, event_end_date, event_start_date, rsvp_email,
            image, event_location, facebook_event_native_url, start_date, updated;
    /**
     * Default to false when absent, the same as an explicit false.
     */
    private boolean did_rsvp, is_liked, is_featured;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStores() {
        return stores;
    }

    public void setStores(int stores) {
        this.stores = stores;
    }

    /**
     * The raw type code, with no meaning attached here.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTotal_likes(int total_likes) {
        this.total_likes = total_likes;
    }

    public void setTotal_sent(int total_sent) {
        this.total_sent = total_sent;
    }

    public void setTotal_views(int total_views) {
        this.total_views = total_views;
    }

    public void setTotal_visits(int total_visits) {
        this.total_visits = total_visits;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    /**
     * Returns null when no event end date was set.
     */
    public String getEvent_end_date() {
        return event_end_date;
    }

    public void setEvent_end_date(String event_end_date) {
        this.event_end_date = event_end_date;
    }

    public String getEvent_start_date() {
        return event_start_date;
    }

    public void setEvent_start_date(String event_start_date) {
        this.event_start_date = event_start_date;
    }

    public void setRsvp_email(String rsvp_email) {
        this.rsvp_email = rsvp_email;
    }

    /**
     * Returns the string exactly as stored; it may be null.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEvent_location() {
        return event_location;
    }

    public void setEvent_location(String event_location) {
        this.event_location = event_location;
    }

    public String getFacebook_event_native_url() {
        return facebook_event_native_url;
    }

    public void setFacebook_event_native_url(String facebook_event_native_url) {
        this.facebook_event_native_url = facebook_event_native_url;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setDid_rsvp(boolean did_rsvp) {
        this.did_rsvp = did_rsvp;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setIs_featured(boolean is_featured) {
        this.is_featured = is_featured;
    }
}
