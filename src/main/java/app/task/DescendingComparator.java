package app.task;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    public final KeyFunction keyFunction;

    public DescendingComparator(KeyFunction keyFunction) {
        this.keyFunction = keyFunction;
    }

    /**
     * Higher keys sort first: keys 5 and 2 give 2 - 5 = -3, so 5 precedes 2.
     */
    @Override
    public final int compare(Object first, Object second) {
        KeyFunction keyFunction = this.keyFunction;
        int secondKey = keyFunction.key(second);
        return secondKey - keyFunction.key(first);
    }
}
