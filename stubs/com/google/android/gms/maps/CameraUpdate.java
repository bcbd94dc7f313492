/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps), because its map renderer needs
 * Google Play services, which this host (Robolectric / a plain JVM) does not have. Written from what
 * the app's MapsActivity calls; it keeps markers, polylines and camera in memory and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move, made by CameraUpdateFactory and applied with GoogleMap.moveCamera. The getters
 * are the stand-in's own, for a host that reads where the camera went.
 */
public final class CameraUpdate {
    private final LatLngBounds bounds;
    private final int padding;
    private final LatLng target;

    CameraUpdate(LatLngBounds bounds, int padding, LatLng target) {
        this.bounds = bounds;
        this.padding = padding;
        this.target = target;
    }

    /** The bounds to show, or null for a move to a single point. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** The padding in pixels around the bounds. */
    public int getPadding() {
        return padding;
    }
}
