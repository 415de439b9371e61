package work;

import workmodel.EventArgs;

public interface ObserverListener {
    void onEvent(EventArgs data, boolean replay);
}
