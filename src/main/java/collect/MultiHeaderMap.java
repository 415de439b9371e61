/*
 * Read-only lookup over a kind 18 MultiValue, giving a header's values by its already normalized
 * name.
 */
package collect;

import app.task.MultiValue;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

public final class MultiHeaderMap {
    public final MultiValue entries;

    public MultiHeaderMap(MultiValue entries) {
        this.entries = entries;
    }

    public ImmutableList getValues(String normalizedName) {
        List values = (List) ((Map) entries.first).get(normalizedName);
        // An unknown name gives an empty list; a known name gives a copy, so callers cannot change
        // the stored values.
        return values == null ? ImmutableList.of() : ImmutableList.copyOf(values);
    }
}
