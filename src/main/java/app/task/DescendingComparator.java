package app.task;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    public final KeyFunction keyFunction;

    public DescendingComparator(KeyFunction keyFunction) {
        this.keyFunction = keyFunction;
    }

    /**
     * Higher keys sort first: keys 5 and 2 compare 2 with 5 and give -1, so 5 precedes 2.
     */
    @Override
    public final int compare(Object first, Object second) {
        KeyFunction keyFunction = this.keyFunction;
        int secondKey = keyFunction.key(second);
        return Integer.compare(secondKey, keyFunction.key(first));
    }
}
