/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps), because its map renderer needs
 * Google Play services, which this host (Robolectric / a plain JVM) does not have. Written from what
 * the app's MapsActivity calls; it keeps markers, polylines and camera in memory and draws nothing.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The map a SupportMapFragment hands out. It keeps what the app puts on it. A host reads that with
 * getMarkers, getPolylines and getCamera, and taps a marker with clickMarker.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed; false lets the map do its default. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;
    private CameraUpdate camera;
    private final AtomicReference<Marker> openInfoWindow = new AtomicReference<Marker>();

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        // No check is made for a missing position, whereas the Maps SDK throws
        // IllegalArgumentException when the MarkerOptions has no position.
        Marker marker = new Marker(options.getPosition(), options.getTitle(), options.getIcon(), openInfoWindow);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options.getPoints(), options.getWidth(), options.getColor());
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        // Stores any update as it is, while the Maps SDK throws IllegalStateException when a
        // newLatLngBounds update is applied before the map has been laid out.
        camera = update;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The callback runs once, on the main thread, after the map's view has been laid out; if that
     * has happened already, it runs right after this call returns.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            mainHandler.post(this::deliverMapLoaded);
        }
    }

    /** Called by SupportMapFragment when its view has been laid out. */
    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            deliverMapLoaded();
        }
    }

    private void deliverMapLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    // ---- the stand-in's own members, for the host ----

    /** The markers in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    /** The polylines in the order they were added. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<Polyline>(polylines));
    }

    /** The last camera move, or null while the camera has not been moved. */
    public CameraUpdate getCamera() {
        return camera;
    }

    /**
     * Delivers a tap on marker, as a user's tap on the map would: the click listener gets it first;
     * unless it returns true, the map centres the camera on the marker and opens its info window.
     * Returns what the listener returned (false without a listener). Call on the main thread.
     */
    public boolean clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            marker.showInfoWindow();
        }
        return consumed;
    }
}
