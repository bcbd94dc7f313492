/*
 * Opens MapsActivity with the intent that VetFinderMenuActivityTest builds for the second vet in
 * zip 8001, then inspects the GoogleMap of its SupportMapFragment: the user and vet markers,
 * camera bounds that span both, and the route polyline supplied by DirectionsStandIn. Because the
 * map and the route arrive asynchronously, idleUntil repeatedly sleeps and drains the main looper
 * until a condition holds or a timeout passes.
 */
package com.talrelin.stallapotheke1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.talrelin.stallapotheke.ch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.directions.DirectionsStandIn;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    // Zip 8001's position and vet 2's (Beispiel Lukas) in the seed.
    private static final LatLng ME = new LatLng(47.3717, 8.5410);
    private static final LatLng VET = new LatLng(47.3739, 8.5445);

    /**
     * Set by startFromFinder, which every test calls before touching these fields.
     */
    private MapsActivity activity;
    private GoogleMap map;

    @Before
    public void installDirections() {
        // Installed before every test, so any route request the activity makes gets
        // DirectionsStandIn's answer.
        DirectionsStandIn.install();
    }

    /** Starts MapsActivity with the intent of the finder's row tap and waits until the map is loaded. */
    private void startFromFinder() throws InterruptedException {
        Intent intent = VetFinderMenuActivityTest.mapsIntentOfSecondVetIn8001();
        activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
        // A camera being set marks the map as loaded; after 10 seconds the loop gives up, and the
        // assertions that follow report the failure.
        idleUntil(() -> map.getCamera() != null, 10_000);
    }

    private static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The sleep gives background work time to post its results, and idle then runs them on the
        // main thread; a condition that already holds returns without waiting.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsBothMarkersCameraAndRoute() throws InterruptedException {
        startFromFinder();

        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        assertEquals(ME, markers.get(0).getPosition());
        // Hue 210 marks the user's marker and hue 0 the vet's.
        assertEquals(210f, markers.get(0).getIcon().getHue(), 0);
        assertEquals(VET, markers.get(1).getPosition());
        assertEquals(0f, markers.get(1).getIcon().getHue(), 0);
        assertEquals("Beispiel Lukas", markers.get(1).getTitle());
        // The vet's info window is open without any tap.
        assertTrue(markers.get(1).isInfoWindowShown());

        CameraUpdate camera = map.getCamera();
        // The user's point is the southwest corner and the vet's the northeast, because the vet
        // lies north and east of the user.
        assertEquals(new LatLng(47.3717, 8.5410), camera.getBounds().southwest);
        assertEquals(new LatLng(47.3739, 8.5445), camera.getBounds().northeast);

        idleUntil(() -> !map.getPolylines().isEmpty(), 10_000);
        assertEquals(1, map.getPolylines().size());
        Polyline route = map.getPolylines().get(0);
        assertEquals(Color.RED, route.getColor());
        assertEquals(10f, route.getWidth(), 0);
        // The stand-in's route: north along the meridian, then east along the parallel, one step
        // each; each step's polyline holds both of its ends.
        LatLng corner = new LatLng(47.3739, 8.5410);
        assertEquals(Arrays.asList(ME, corner, corner, VET), route.getPoints());
    }

    @Test
    public void withoutNetworkNoRoute() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network means no connection: the markers still appear, but no route
        // is drawn.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startFromFinder();

        // Long enough for the route to arrive if it were requested.
        idleUntil(() -> !map.getPolylines().isEmpty(), 2_000);
        assertEquals(2, map.getMarkers().size());
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void onlyVetMarkerOpensDetails() throws InterruptedException {
        startFromFinder();

        // A click on the user's marker returns false, leaving the default handling, and opens
        // nothing.
        assertFalse(map.clickMarker(map.getMarkers().get(0)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        map.clickMarker(map.getMarkers().get(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VetDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The vet's marker opens VetDetailsActivity with that vet's id.
        assertEquals(2, started.getIntExtra("id", -1));
    }
}
