package collect;

import java.util.ArrayList;
import java.util.Collection;

public final class ValueList extends ArrayList {
    public static ValueList copyOf(Collection values) {
        ValueList list = new ValueList();
        list.addAll(values);
        return list;
    }
}
