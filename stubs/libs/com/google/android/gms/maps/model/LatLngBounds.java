// Stand-in for the Maps SDK's LatLngBounds: a latitude/longitude rectangle; its longitude range
// wraps over the antimeridian when southwest lies east of northeast.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        double lng = point.longitude;
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && (southwest.longitude <= northeast.longitude
                ? southwest.longitude <= lng && lng <= northeast.longitude
                : southwest.longitude <= lng || lng <= northeast.longitude);
    }
}
