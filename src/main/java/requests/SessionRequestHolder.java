/*
 * Holds a callback that receives a list of request maps, null until assigned.
 */
package requests;

import java.util.ArrayList;

public final class SessionRequestHolder {
    public Callback callback;

    public interface Callback {
        void onResult(ArrayList requestMaps);
    }
}
