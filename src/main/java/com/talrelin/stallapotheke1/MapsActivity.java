/*
 * Shows a map with two markers, the user's own position and a chosen vet, frames both in the
 * camera, and draws a driving route between them when the device is online. The positions and vet
 * data arrive as intent extras, which are read once the map is ready. After the map has loaded,
 * two background tasks run in a chain. The first downloads the Google Directions JSON for the two
 * points, and its completion on the UI thread starts the second, which parses that JSON off the UI
 * thread and then adds a polyline to the shared map field. A tap on the vet marker opens that
 * vet's detail screen by id.
 */
package com.talrelin.stallapotheke1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talrelin.stallapotheke.ch.R;

import anamnese.MapsBinding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import parser.DirectionsJsonParser;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    String tag = "StallMap";

    private MapsBinding binding;

    String vetFirstName;
    String vetName;
    String vetZipCode;
    double longitude;
    double latitude;
    int vetId;
    double myLongitude;
    double myLatitude;

    private GoogleMap map;

    /**
     * Copies the extras into fields. A missing numeric extra reads as 0, so absent coordinates put
     * a marker at latitude 0, longitude 0. Missing strings stay null.
     */
    void readIntentExtras () {
        Intent intent = getIntent();
        longitude = intent.getDoubleExtra("lon", 0);
        latitude = intent.getDoubleExtra("lat", 0);
        vetId = intent.getIntExtra("id", 0);
        vetName = intent.getStringExtra("name");
        vetFirstName = intent.getStringExtra("vorname");
        vetZipCode = intent.getStringExtra("zip_code");
        myLongitude = intent.getDoubleExtra("myLon", 0);
        myLatitude = intent.getDoubleExtra("myLat", 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MapsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ConstraintLayout root = binding.rootLayout;
        View statusBar = binding.statusBarFake;
        //Preserves Bottom Navbar
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Content is drawn behind the system bars, so the root is padded left, right and bottom by
        // the bar insets while its top padding stays 0. The placeholder status bar view takes the
        // top inset as its height instead; for example, a 24 px top inset gives a 24 px tall
        // placeholder.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()); // navbar
            v.setPadding(barInsets.left, 0, barInsets.right, barInsets.bottom);
            statusBar.getLayoutParams().height = barInsets.top; // statusbar
            return insets;
        });
        // The map arrives asynchronously in onMapReady, so nothing that touches map may run before
        // that callback.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The extras are read here rather than in onCreate, because every use of them happens
        // inside this callback.
        readIntentExtras();
        // Surname comes first, then first name, with a space between; a null part shows as the
        // text null.
        String vetNameFull = vetName + " " + vetFirstName;
        LatLng vet = new LatLng(latitude, longitude);
        LatLng me = new LatLng(myLatitude, myLongitude);

        // own position
        map.addMarker(new MarkerOptions()
                .position(me).icon(BitmapDescriptorFactory.defaultMarker(210)));

        // place Marker
        Marker vetAnimal = map.addMarker(new MarkerOptions()
                .position(vet).title(vetNameFull).icon(BitmapDescriptorFactory.defaultMarker(0)));
        // The own-position marker uses hue 210 (blue) and the vet marker hue 0 (red). Only the vet
        // marker has a title, and its info window is opened here without a tap.
        vetAnimal.showInfoWindow();

        //Camera bounds containing both markers
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The bounds are the smallest box holding both points, and the camera uses them once the
        // map has loaded.
        builder.include(me).include(vet);
        LatLngBounds bounds = builder.build();

        // Keeps a reference to the activity for the Intent inside the anonymous listener, where
        // this is the listener itself.
        MapsActivity activity = this;
        //put marker click
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                  @Override
                  public boolean onMarkerClick(Marker marker) {
                      // Only the vet marker leads anywhere. Returning false keeps the map's
                      // default tap handling (centring on the marker and showing its info window)
                      // for both markers.
                      if (marker.equals(vetAnimal)) {
                          Intent intent = new Intent(activity, VetDetailsActivity.class);
                          intent.putExtra("id", vetId);
                          startActivity(intent);
                      }
                      return false;
                  }
              }
        );

        // The bounds update needs the map view to have its size, which this loaded callback
        // ensures. The 200 is the padding in pixels left around the two markers.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //move Camera
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
                //draw Route
                if (isNetworkConnected()) {
                    // This runs only when a network is connected; offline, only the markers and
                    // the camera framing remain.
                    String url = buildDirectionsUrl(me, vet);
                    DirectionsDownloadTask downloadTask = new DirectionsDownloadTask();
                    downloadTask.execute(url);
                }

            }
        });

    }


        //downloads directions json
        private class DirectionsDownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Runs off the UI thread. Any failure leaves the empty string, which is handed on
         * unchanged.
         */
        @Override
        protected String doInBackground(String... urls) {
            String mapsJson = "";
            try {
                mapsJson = fetchUrlContent(urls[0]);
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }
            return mapsJson;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String mapsJson) {
            super.onPostExecute(mapsJson);
            // Starting the parser from here means parsing begins only after the download has
            // finished. An empty string is still passed on and ends in the parser's catch with no
            // route drawn.
            RouteParserTask routeParserTask = new RouteParserTask();
            routeParserTask.execute(mapsJson);
        }
    }

    /**
     * Reads the whole HTTP response body into one string, line by line; readLine drops the line
     * breaks, which JSON does not need. On any failure while opening or reading, the error is
     * logged and the empty string in data is returned. Only an IOException from closing the stream
     * in finally reaches the caller.
     */
    private String fetchUrlContent(String strUrl) throws IOException {
        String data = "";
        InputStream stream = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            stream = urlConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            bufferedReader.close();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        } finally {
            // The stream and the connection are released on both the success path and the failure
            // path.
            if (stream != null) {
                stream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Takes the JSON string and yields a list of routes. Each route is a list of points, and each
     * point is a map holding lat and lng as text.
     */
    private class RouteParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parse JSON object from Google Directions in background thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... mapsJson) {

            // routes stays null when the string is not valid JSON or the parser throws;
            // onPostExecute treats that as no route.
            List<List<HashMap<String, String>>> routes = null;
            try {
                JSONObject jObject = new JSONObject(mapsJson[0]);
                DirectionsJsonParser parser = new DirectionsJsonParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }
            return routes;
        }

        // Parse lat long from JSON data and add them to route points
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
            PolylineOptions lineOptions = null;

            // Runs on the UI thread, so the map can be changed here. A null means the download or
            // the parsing failed.
            if (routes == null) {
                Log.d("onPostExecute", "without Polylines drawn");
                return;
            }

            // Each pass builds a fresh PolylineOptions and assigns it to lineOptions. After the
            // loop only the last route's options remain, and those are what get added to the map.
            for (int i = 0; i < routes.size(); i++) {
                ArrayList<LatLng> lineCoordinates = new ArrayList<LatLng>();
                lineOptions = new PolylineOptions();

                List<HashMap<String, String>> routePoints = routes.get(i);

                for (int j = 0; j < routePoints.size(); j++) {
                    HashMap<String, String> coordinate = routePoints.get(j);
                    // The points keep the route's order. Their text coordinates are turned back
                    // into doubles here, for example "47.37" becomes 47.37.
                    double lat = Double.parseDouble(coordinate.get("lat"));
                    double lng = Double.parseDouble(coordinate.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    lineCoordinates.add(position);
                }

                lineOptions.addAll(lineCoordinates);
                lineOptions.width(10);
                lineOptions.color(Color.RED);

                Log.d("onPostExecute", "onPostExecute lineoptions decoded");
            }

            // lineOptions stays null when routes is an empty list, so zero routes means nothing is
            // drawn.
            if (lineOptions != null) {
                map.addPolyline(lineOptions);

            } else {
                Log.d("onPostExecute", "without Polylines drawn");
            }
        }
    }

    /**
     * Builds a Directions request from the two points. For example, origin 47.0,8.0 and
     * destination 47.1,8.2 give ...json?origin=47.0,8.0&destination=47.1,8.2&sensor=false, with
     * each coordinate written in Double's string form.
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String parameters = str_origin + "&" + str_dest + "&sensor=false";
        String url = "https://maps.googleapis.com/maps/api/directions/json?" + parameters;
        return url;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so both a null result and a
     * network that is not yet connected count as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


}
