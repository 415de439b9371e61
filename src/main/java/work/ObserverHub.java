package work;

import java.util.ArrayList;

public final class ObserverHub {
    public final Object lock = new Object();
    /** ObserverListener instances; change them under lock. */
    public final ArrayList observers = new ArrayList();
}
