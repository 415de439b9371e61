/*
 * Builds an insertion-ordered map from a flat array of alternating names and values.
 */
package collect;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HeaderBuilder {
    /** Maps the first 2 * pairs names and values in order; the last argument is not used. */
    public static Map create(int pairs, Object[] namesAndValues, Object unused) {
        Map headers = new LinkedHashMap();
        // For example, pairs 1 with {"Range", "npt=0.000-"} gives one entry; array items past 2 *
        // pairs are ignored, and a repeated name overwrites the value but keeps its first
        // position.
        for (int i = 0; i < pairs; i++) {
            headers.put(namesAndValues[2 * i], namesAndValues[2 * i + 1]);
        }
        return headers;
    }
}
