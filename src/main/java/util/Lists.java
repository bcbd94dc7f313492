package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Small list helpers.
 */
public final class Lists {

    private Lists() {
    }

    /**
     * Returns an unmodifiable list holding the given items in their order.
     */
    @SafeVarargs
    public static <T> List<T> of(T... items) {
        return Collections.unmodifiableList(new ArrayList<>(Arrays.asList(items)));
    }
}
