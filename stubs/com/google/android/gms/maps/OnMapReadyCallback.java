/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps), because its map renderer needs
 * Google Play services, which this host (Robolectric / a plain JVM) does not have. Written from what
 * the app's MapsActivity calls; it keeps markers, polylines and camera in memory and draws nothing.
 */
package com.google.android.gms.maps;

/** Receives the map once a SupportMapFragment has it ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
