/*
 * Feeds the directions parser a hand-built answer with one route of two legs and checks how the
 * points come out. Every step's polyline in that route is flattened into one list of "lat"/"lng"
 * string maps, in leg order and then step order.
 */
package parser;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectionsJsonParserTest {

    /**
     * Google's documented example "_p~iF~ps|U_ulLnnqC_mqNvxq`@" is (38.5,-120.2), (40.7,-120.95),
     * (43.252,-126.453); here its first two points are one step, its third point (encoded on its
     * own) a second step, and a second leg's step holds the first point again.
     */
    @Test
    public void legsAndStepsDecodedInOrder() throws Exception {
        JSONObject answer = new JSONObject("{\"status\":\"OK\",\"routes\":[{\"legs\":["
                + "{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"}},"
                + "{\"polyline\":{\"points\":\"_t~fGfzxbW\"}}]},"
                + "{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U\"}}]}]}]}");

        // The result holds one point list per route, so a single route gives size 1.
        List<List<HashMap<String, String>>> routes = new DirectionsJsonParser().parse(answer);

        assertEquals(1, routes.size());
        // Coordinates are compared as strings, so the parser's number formatting is fixed here
        // too, for example "-120.95".
        String[][] expected = {{"38.5", "-120.2"}, {"40.7", "-120.95"}, {"43.252", "-126.453"},
                {"38.5", "-120.2"}};
        List<HashMap<String, String>> points = routes.get(0);
        // The size check catches extra or missing points before the values are compared index by
        // index.
        assertEquals(expected.length, points.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], points.get(i).get("lat"));
            assertEquals(expected[i][1], points.get(i).get("lng"));
        }
    }
}
