/*
 * Walks the answer from routes to legs to steps and appends each step's decoded points to one flat
 * path per route, so leg boundaries are lost and a route with no steps yields an empty list.
 * Decoding keeps running integer sums in 1e-5 degree units and turns them into text only at the
 * end, so rounding never builds up. A missing key makes org.json throw JSONException, which parse
 * passes on to its caller.
 */
package parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a Google Directions answer into one list of points per route. The points of a route are
 * the decoded polylines of its legs' steps, in order; each point is a map with "lat" and "lng" as
 * decimal strings.
 */
public class DirectionsJsonParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
        JSONArray jRoutes = jObject.getJSONArray("routes");

        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");

            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");

                for (int k = 0; k < jSteps.length(); k++) {
                    String points = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    // Each step's polyline is decoded on its own, starting from zero. Its first
                    // point is therefore absolute, not relative to the previous step's last point.
                    path.addAll(decodePolyline(points));
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Decodes Google's encoded polyline format: each value is the difference to the previous one in
     * units of 1e-5 degrees, zigzag-signed and written in 5-bit chunks offset by 63, with 0x20
     * marking that another chunk follows.
     */
    private List<HashMap<String, String>> decodePolyline(String encoded) {
        List<HashMap<String, String>> points = new ArrayList<HashMap<String, String>>();
        int index = 0;
        int lat = 0;
        int lng = 0;

        // Each point takes two values, latitude then longitude. A string that ends after a
        // latitude makes decodeValue read past its end, and charAt throws
        // StringIndexOutOfBoundsException.
        while (index < encoded.length()) {
            int[] next = decodeValue(encoded, index);
            lat += next[0];
            next = decodeValue(encoded, next[1]);
            lng += next[0];
            index = next[1];

            HashMap<String, String> point = new HashMap<String, String>();
            point.put("lat", toDecimal(lat));
            point.put("lng", toDecimal(lng));
            points.add(point);
        }
        return points;
    }

    // Returns the decoded value and the index after it.
    private int[] decodeValue(String encoded, int index) {
        int result = 0;
        int shift = 0;
        int chunk;
        do {
            chunk = encoded.charAt(index++) - 63;
            // For example, the character '?' gives chunk 0: it adds nothing and ends the value, so
            // result and value are both 0.
            result |= (chunk & 0x1f) << shift;
            shift += 5;
        } while (chunk >= 0x20);
        // The low bit carries the sign. Result 3 gives ~(3 >> 1) = ~1 = -2, while result 4 gives 4
        // >> 1 = 2.
        int value = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
        return new int[] { value, index };
    }

    private String toDecimal(int e5) {
        // Scale 5 turns the sum into degrees, so 3850000 becomes 38.50000 and then 38.5 after
        // stripTrailingZeros. toPlainString keeps exponent notation out of the text.
        return BigDecimal.valueOf(e5, 5).stripTrailingZeros().toPlainString();
    }
}
