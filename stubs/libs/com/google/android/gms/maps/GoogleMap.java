// Stand-in for the Maps SDK's GoogleMap: keeps camera, markers and listeners in memory. Its view
// lays each marker's icon out at the marker's screen point (a click on it is a marker click) and
// the info window, from the app's InfoWindowAdapter, above it (a click on it is an info window
// click). Camera changes are reported on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

public class GoogleMap {
    final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, View> markerViews = new HashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private Marker infoMarker;
    private View infoWindow;

    GoogleMap(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                Projection projection = getProjection();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    Marker marker = child == infoWindow ? infoMarker : (Marker) child.getTag();
                    Point point = projection.toScreenLocation(marker.getPosition());
                    int width = child.getMeasuredWidth();
                    int bottomY = child == infoWindow ? point.y - markerViews.get(marker).getMeasuredHeight() : point.y;
                    child.layout(point.x - width / 2, bottomY - child.getMeasuredHeight(), point.x - width / 2 + width, bottomY);
                }
            }
        };
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition moved = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        camera = moved;
        view.requestLayout();
        handler.post(() -> {
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(moved);
            }
        });
    }

    /**
     * The camera jumps at once, with no animation, unlike the Maps SDK, which moves it over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    // The view's size once laid out, the screen's before.
    public Projection getProjection() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        boolean laidOut = view.getWidth() > 0 && view.getHeight() > 0;
        return new Projection(camera, laidOut ? view.getWidth() : metrics.widthPixels,
                laidOut ? view.getHeight() : metrics.heightPixels, metrics.density);
    }

    // The view draws no tiles, traffic or location layer, so these settings change nothing.
    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        ImageView icon = new ImageView(view.getContext());
        // With no icon in the options the marker view shows no image, unlike the Maps SDK, which
        // draws its default marker.
        if (options.getIcon() != null) {
            icon.setImageResource(options.getIcon().resourceId);
        }
        icon.setContentDescription(options.getTitle());
        icon.setTag(marker);
        // Without a listener, or when it returns false, the camera centres on the marker and its
        // info window opens.
        icon.setOnClickListener(v -> {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                marker.showInfoWindow();
            }
        });
        markerViews.put(marker, icon);
        view.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void clear() {
        hideInfoWindow(infoMarker);
        markerViews.clear();
        view.removeAllViews();
    }

    // Stand-in only: Marker.showInfoWindow() lands here.
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow(infoMarker);
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        // With no adapter, or with both adapter calls giving null, no window opens, unlike the
        // Maps SDK, which then shows its default window with the marker's title and snippet. Views
        // from getInfoContents are also shown bare, without the default frame the SDK puts round
        // them.
        if (window == null) {
            return;
        }
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoMarker = marker;
        infoWindow = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Stand-in only: Marker.hideInfoWindow() lands here.
    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoMarker) {
            view.removeView(infoWindow);
            infoMarker = null;
            infoWindow = null;
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /**
     * The listener is stored but never called, because the view reports no map clicks, unlike the
     * Maps SDK.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
