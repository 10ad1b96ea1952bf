package com.selritra.kazuwifi2.Model.Objects;

/**
 * Body of the ad views POST: {"ad_ids":[...]}.
 */
public class AdViews {
    private Integer[] ad_ids;

    public void setAd_ids(Integer[] ad_ids) {
        this.ad_ids = ad_ids;
    }
}
