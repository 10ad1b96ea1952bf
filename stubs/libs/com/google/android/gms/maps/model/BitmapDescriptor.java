// Stand-in for the Maps SDK's BitmapDescriptor: the image of a marker, here a drawable resource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    // Stand-in only: the map draws the marker with this resource.
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
