/*
 * Stand-in for Google's Directions web service (https://maps.googleapis.com/maps/api/directions/json),
 * because the real service needs the internet and an API key, which a test or a run on this host
 * does not have. It answers the request MapsActivity builds (origin=lat,lng&destination=lat,lng)
 * with just what the app's parser reads: routes > legs > steps > polyline.points. There is one
 * route with one leg of up to two steps, first along the meridian to the destination's latitude,
 * then along that parallel to the destination, each as an encoded polyline. It knows no roads.
 *
 * A host installs it with DirectionsStandIn.install() (JVM-wide https handler); other https URLs
 * still go to the JDK's own handler.
 */
package stubs.directions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DirectionsStandIn {
    public static final String HOST = "maps.googleapis.com";

    /** Largest gap, in degrees, between two points of a step's polyline. */
    private static final double MAX_POINT_GAP_DEGREES = 0.01;

    /** Made before any factory of ours, so it carries the JDK's own https handler. */
    private static final URL DEFAULT_HTTPS_CONTEXT = defaultHttpsContext();
    private static final URLStreamHandler HANDLER = new Handler();
    private static boolean installed;

    private DirectionsStandIn() {
    }

    /**
     * Makes every new URL("https://...") in this JVM use the stand-in's handler. Safe to call more
     * than once. A JVM takes one URL stream handler factory only: if another of this class's copies
     * (an earlier Robolectric sandbox) installed it, that one keeps serving; any other factory is an
     * error.
     */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? HANDLER : null);
        } catch (Error alreadySet) {
            if (!isServedByStandIn()) {
                throw alreadySet;
            }
        }
        installed = true;
    }

    private static boolean isServedByStandIn() {
        try {
            URLConnection connection = new URL("https://" + HOST + "/").openConnection();
            return connection.getClass().getName().equals(Connection.class.getName());
        } catch (IOException e) {
            return false;
        }
    }

    private static URL defaultHttpsContext() {
        try {
            return new URL("https://localhost/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JSON body for a query such as "origin=47.1,8.5&destination=47.2,8.6&sensor=false". */
    private static String answer(String query) throws JSONException {
        double[] origin = null;
        double[] destination = null;
        // Only origin and destination are read, each as two numbers; other parameters such as key
        // or mode are ignored, and an address or place ID ends in NumberFormatException, while the
        // Directions service accepts those and requires a key.
        for (String pair : query.split("&")) {
            if (pair.startsWith("origin=")) {
                origin = parsePoint(pair.substring("origin=".length()));
            } else if (pair.startsWith("destination=")) {
                destination = parsePoint(pair.substring("destination=".length()));
            }
        }

        double[] corner = { destination[0], origin[1] };
        List<double[][]> segments = new ArrayList<double[][]>();
        if (corner[0] != origin[0]) {
            segments.add(new double[][] { origin, corner });
        }
        if (destination[1] != corner[1]) {
            segments.add(new double[][] { corner, destination });
        }
        if (segments.isEmpty()) {
            segments.add(new double[][] { origin, destination });
        }

        JSONArray steps = new JSONArray();
        for (double[][] segment : segments) {
            String points = encode(interpolate(segment[0], segment[1]));
            steps.put(new JSONObject().put("polyline", new JSONObject().put("points", points)));
        }
        JSONObject leg = new JSONObject().put("steps", steps);
        JSONObject route = new JSONObject().put("legs", new JSONArray().put(leg));
        // The reply carries no status field, unlike the Directions service, whose replies always
        // hold one such as OK or ZERO_RESULTS.
        return new JSONObject().put("routes", new JSONArray().put(route)).toString();
    }

    /** "lat,lng" as {lat, lng}. */
    private static double[] parsePoint(String text) {
        String[] parts = text.split(",");
        return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
    }

    /** from, evenly spaced points no more than MAX_POINT_GAP_DEGREES apart, and to. */
    private static List<double[]> interpolate(double[] from, double[] to) {
        double span = Math.max(Math.abs(to[0] - from[0]), Math.abs(to[1] - from[1]));
        int parts = Math.max(1, (int) Math.ceil(span / MAX_POINT_GAP_DEGREES));
        List<double[]> points = new ArrayList<double[]>();
        for (int i = 0; i <= parts; i++) {
            double t = (double) i / parts;
            points.add(new double[] { from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t });
        }
        return points;
    }

    /** Google's encoded polyline format of the points, rounded to 1e-5 degrees. */
    static String encode(List<double[]> points) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, encoded);
            encodeValue(lng - lastLng, encoded);
            lastLat = lat;
            lastLng = lng;
        }
        return encoded.toString();
    }

    private static void encodeValue(long value, StringBuilder encoded) {
        long shifted = value < 0 ? ~(value << 1) : (value << 1);
        while (shifted >= 0x20) {
            encoded.append((char) ((0x20 | (shifted & 0x1f)) + 63));
            shifted >>= 5;
        }
        encoded.append((char) (shifted + 63));
    }

    private static final class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (isDirections(url)) {
                return new Connection(url);
            }
            return new URL(DEFAULT_HTTPS_CONTEXT, url.toExternalForm()).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            if (isDirections(url)) {
                return new Connection(url);
            }
            return new URL(DEFAULT_HTTPS_CONTEXT, url.toExternalForm()).openConnection(proxy);
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }

        private static boolean isDirections(URL url) {
            // Any path on this host gets a directions answer, so a request to another service on
            // the same host, such as geocoding, gets one too.
            return HOST.equalsIgnoreCase(url.getHost());
        }
    }

    /** An HTTP exchange with the stand-in: the JSON answer to the URL's query. */
    private static final class Connection extends HttpURLConnection {
        private byte[] body;

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            if (connected) {
                return;
            }
            try {
                body = answer(url.getQuery()).getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            connected = true;
        }

        /**
         * Only the body is served, with no status line or headers, so HttpURLConnection's own
         * getResponseCode yields -1 and getContentType null, where the Directions service answers
         * 200 with a JSON content type.
         */
        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return new ByteArrayInputStream(body);
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
