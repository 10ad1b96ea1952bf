// Stand-in for the Maps SDK's UiSettings: the map here draws no controls.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
