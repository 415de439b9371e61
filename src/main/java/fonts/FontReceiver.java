/*
 * Callback contract receiving a loaded Typeface.
 */
package fonts;

import android.graphics.Typeface;

public interface FontReceiver {
    void onFontLoaded(Typeface typeface);
}
