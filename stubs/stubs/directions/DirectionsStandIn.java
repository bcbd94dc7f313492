/*
 * Stand-in for Google's Directions web service (https://maps.googleapis.com/maps/api/directions/json),
 * because the real service needs the internet and an API key, which a test or a run on this host
 * does not have. It answers the request MapsActivity builds (origin=lat,lng&destination=lat,lng)
 * with a route in the Directions JSON format: one route, one leg, and up to two steps (first along
 * the meridian to the destination's latitude, then along that parallel to the destination), each
 * with an encoded polyline. It knows no roads.
 *
 * A host installs it with DirectionsStandIn.install() (JVM-wide https handler); other https URLs
 * still go to the JDK's own handler. Or it passes handler() to new URL(null, spec, handler()).
 */
package stubs.directions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DirectionsStandIn {
    public static final String HOST = "maps.googleapis.com";
    public static final String PATH = "/maps/api/directions/json";

    /** Assumed travel speed for the durations: 50 km/h. */
    private static final double METRES_PER_SECOND = 50 / 3.6;
    private static final double EARTH_RADIUS_METRES = 6371008.8;
    /** Largest gap, in degrees, between two points of a step's polyline. */
    private static final double MAX_POINT_GAP_DEGREES = 0.01;

    /** Made before any factory of ours, so it carries the JDK's own https handler. */
    private static final URL DEFAULT_HTTPS_CONTEXT = defaultHttpsContext();
    private static final URLStreamHandler HANDLER = new Handler();
    private static boolean installed;

    private DirectionsStandIn() {
    }

    /**
     * Makes every new URL("https://...") in this JVM use handler(). Safe to call more than once.
     * A JVM takes one URL stream handler factory only: if another of this class's copies (an
     * earlier Robolectric sandbox) installed it, that one keeps serving; any other factory is an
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

    /** The https handler: Directions requests are answered here, other URLs by the JDK. */
    public static URLStreamHandler handler() {
        return HANDLER;
    }

    /**
     * The JSON body answered for a query string such as
     * "origin=47.1,8.5&destination=47.2,8.6&sensor=false".
     */
    public static String answer(String query) {
        try {
            return buildAnswer(parseQuery(query)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isServedByStandIn() {
        try {
            URLConnection connection = new URL("https://" + HOST + PATH).openConnection();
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

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> parameters = new HashMap<String, String>();
        if (query == null) {
            return parameters;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) {
                continue;
            }
            try {
                parameters.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return parameters;
    }

    /** "lat,lng" as {lat, lng}, or null when it is not two numbers. */
    private static double[] parsePoint(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JSONObject buildAnswer(Map<String, String> parameters) throws JSONException {
        JSONObject answer = new JSONObject();
        String originText = parameters.get("origin");
        String destinationText = parameters.get("destination");
        if (originText == null || destinationText == null) {
            answer.put("routes", new JSONArray());
            answer.put("status", "INVALID_REQUEST");
            answer.put("error_message", "Invalid request. Missing the 'origin' or 'destination' parameter.");
            return answer;
        }
        double[] origin = parsePoint(originText);
        double[] destination = parsePoint(destinationText);
        if (origin == null || destination == null) {
            // This stand-in geocodes nothing; only "lat,lng" points are found.
            answer.put("routes", new JSONArray());
            answer.put("status", "NOT_FOUND");
            return answer;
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
        List<double[]> allPoints = new ArrayList<double[]>();
        double legMetres = 0;
        for (int i = 0; i < segments.size(); i++) {
            double[] from = segments.get(i)[0];
            double[] to = segments.get(i)[1];
            List<double[]> points = interpolate(from, to);
            double metres = distanceMetres(from, to);
            legMetres += metres;
            if (!allPoints.isEmpty()) {
                points.remove(0);
            }
            allPoints.addAll(points);

            JSONObject step = new JSONObject();
            step.put("distance", distance(metres));
            step.put("duration", duration(metres));
            step.put("start_location", location(from));
            step.put("end_location", location(to));
            step.put("html_instructions", (i == 0 ? "Head <b>" : "Turn toward <b>") + heading(from, to) + "</b>");
            step.put("polyline", new JSONObject().put("points", encode(interpolate(from, to))));
            step.put("travel_mode", "DRIVING");
            steps.put(step);
        }

        JSONObject leg = new JSONObject();
        leg.put("distance", distance(legMetres));
        leg.put("duration", duration(legMetres));
        leg.put("start_address", originText);
        leg.put("end_address", destinationText);
        leg.put("start_location", location(origin));
        leg.put("end_location", location(destination));
        leg.put("steps", steps);
        leg.put("traffic_speed_entry", new JSONArray());
        leg.put("via_waypoint", new JSONArray());

        JSONObject bounds = new JSONObject();
        bounds.put("northeast", location(new double[] {
                Math.max(origin[0], destination[0]), Math.max(origin[1], destination[1]) }));
        bounds.put("southwest", location(new double[] {
                Math.min(origin[0], destination[0]), Math.min(origin[1], destination[1]) }));

        JSONObject route = new JSONObject();
        route.put("bounds", bounds);
        route.put("copyrights", "Directions stand-in, no map data");
        route.put("legs", new JSONArray().put(leg));
        route.put("overview_polyline", new JSONObject().put("points", encode(allPoints)));
        route.put("summary", "");
        route.put("warnings", new JSONArray());
        route.put("waypoint_order", new JSONArray());

        JSONArray waypoints = new JSONArray();
        waypoints.put(new JSONObject().put("geocoder_status", "OK"));
        waypoints.put(new JSONObject().put("geocoder_status", "OK"));
        answer.put("geocoded_waypoints", waypoints);
        answer.put("routes", new JSONArray().put(route));
        answer.put("status", "OK");
        return answer;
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

    private static double distanceMetres(double[] from, double[] to) {
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(to[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to[1] - from[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String heading(double[] from, double[] to) {
        if (to[0] > from[0]) {
            return "north";
        } else if (to[0] < from[0]) {
            return "south";
        } else if (to[1] < from[1]) {
            return "west";
        }
        return "east";
    }

    private static JSONObject location(double[] point) throws JSONException {
        return new JSONObject().put("lat", point[0]).put("lng", point[1]);
    }

    private static JSONObject distance(double metres) throws JSONException {
        long value = Math.round(metres);
        String text = value < 1000 ? value + " m" : String.format(Locale.US, "%.1f km", value / 1000.0);
        return new JSONObject().put("text", text).put("value", value);
    }

    private static JSONObject duration(double metres) throws JSONException {
        long seconds = Math.round(metres / METRES_PER_SECOND);
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        return new JSONObject().put("text", minutes + (minutes == 1 ? " min" : " mins")).put("value", seconds);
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
            return HOST.equalsIgnoreCase(url.getHost());
        }
    }

    /** An HTTP exchange with the stand-in: 200 and the JSON answer, or 404 for another path. */
    private static final class Connection extends HttpURLConnection {
        private byte[] body;

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
            if (connected) {
                return;
            }
            if (PATH.equals(url.getPath())) {
                responseCode = HTTP_OK;
                responseMessage = "OK";
                body = answer(url.getQuery()).getBytes(StandardCharsets.UTF_8);
            } else {
                responseCode = HTTP_NOT_FOUND;
                responseMessage = "Not Found";
                body = new byte[0];
            }
            connected = true;
        }

        @Override
        public int getResponseCode() {
            connect();
            return responseCode;
        }

        @Override
        public String getResponseMessage() {
            connect();
            return responseMessage;
        }

        @Override
        public String getContentType() {
            return "application/json; charset=UTF-8";
        }

        @Override
        public String getHeaderField(String name) {
            return "Content-Type".equalsIgnoreCase(name) ? getContentType() : null;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            if (responseCode != HTTP_OK) {
                throw new FileNotFoundException(url.toString());
            }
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
