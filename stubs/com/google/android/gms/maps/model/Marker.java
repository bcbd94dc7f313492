/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps), because its map renderer needs
 * Google Play services, which this host (Robolectric / a plain JVM) does not have. Written from what
 * the app's MapsActivity calls; it keeps markers, polylines and camera in memory and draws nothing.
 */
package com.google.android.gms.maps.model;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A marker on a GoogleMap. Two Marker objects are equal only if they are the same marker.
 */
public final class Marker {
    private final AtomicReference<Marker> openInfoWindow;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    /**
     * Made by GoogleMap.addMarker; openInfoWindow is the map's record of the one marker whose info
     * window is open.
     */
    public Marker(LatLng position, String title, BitmapDescriptor icon, AtomicReference<Marker> openInfoWindow) {
        this.openInfoWindow = openInfoWindow;
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** The stand-in's own member, for the host: the icon given in MarkerOptions (null: default pin). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Opens this marker's info window (showing its title); any other open one closes. */
    public void showInfoWindow() {
        openInfoWindow.set(this);
    }

    public boolean isInfoWindowShown() {
        return openInfoWindow.get() == this;
    }
}
