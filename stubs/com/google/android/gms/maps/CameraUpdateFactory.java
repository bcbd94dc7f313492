/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps), because its map renderer needs
 * Google Play services, which this host (Robolectric / a plain JVM) does not have. Written from what
 * the app's MapsActivity calls; it keeps markers, polylines and camera in memory and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** A move that shows the whole of bounds, padding pixels in from the map's edges. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding, bounds.getCenter());
    }

    /**
     * Package-private in this stub, unlike the Maps SDK, where newLatLng is public and app code
     * can call it.
     */
    static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(null, 0, target);
    }
}
