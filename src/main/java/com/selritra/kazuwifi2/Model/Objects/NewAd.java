/*
 * Filled through setters only, with getters for the three id arrays; the field names are the keys
 * of the body.
 */
package com.selritra.kazuwifi2.Model.Objects;

/**
 * Body of the new-ad POST. The event and RSVP fields stay null, and so are left out, unless the
 * ad type needs them.
 */
public class NewAd {
    /**
     * Boxed Integer arrays: null leaves the key out, while an empty array would be sent as an
     * empty list.
     */
    private Integer[] genders, age_groups, stores, active_days;
    private String image_filename, description, start_date, end_date, image, event_start_date,
            event_end_date, rsvp_email;
    /**
     * Primitive, so it is always written, as 0 when never set.
     */
    private int type;
    /**
     * Also primitive, so false goes out when it is never set.
     */
    private boolean use_single_part_request;

    /**
     * Returns the stored array itself, not a copy, so changes made through it reach the body.
     */
    public Integer[] getGenders() {
        return genders;
    }

    /**
     * Keeps the caller's array rather than a copy; later edits to it change the body too.
     */
    public void setGenders(Integer[] genders) {
        this.genders = genders;
    }

    public Integer[] getAge_groups() {
        return age_groups;
    }

    public void setAge_groups(Integer[] age_groups) {
        this.age_groups = age_groups;
    }

    public Integer[] getStores() {
        return stores;
    }

    public void setStores(Integer[] stores) {
        this.stores = stores;
    }

    public void setActive_days(Integer[] active_days) {
        this.active_days = active_days;
    }

    public void setImage_filename(String image_filename) {
        this.image_filename = image_filename;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setEvent_start_date(String event_start_date) {
        this.event_start_date = event_start_date;
    }

    public void setEvent_end_date(String event_end_date) {
        this.event_end_date = event_end_date;
    }

    public void setRsvp_email(String rsvp_email) {
        this.rsvp_email = rsvp_email;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUse_single_part_request(boolean use_single_part_request) {
        this.use_single_part_request = use_single_part_request;
    }
}
