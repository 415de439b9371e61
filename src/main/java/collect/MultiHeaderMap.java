package collect;

import app.task.MultiValue;

import java.util.Map;

public final class MultiHeaderMap {
    public final MultiValue entries;

    public MultiHeaderMap(MultiValue entries) {
        this.entries = entries;
    }

    public ValueList getValues(String normalizedName) {
        ValueList values = (ValueList) ((Map) entries.first).get(normalizedName);
        return values == null ? new ValueList() : values;
    }
}
