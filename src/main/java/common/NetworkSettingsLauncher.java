/*
 * Registers a one-shot telephony display-info callback, which reports 9 to the monitor when the
 * override is an NR type and 5 otherwise, then unregisters itself. If registration throws a
 * RuntimeException, 5 is reported at once, so the monitor still gets a type.
 */
package common;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

/** From API 31: refines a 4G type (5) by the display info's override, where NR gives 9. */
public final class NetworkSettingsLauncher {
    public static void launch(Context context, ConnectivityMonitor monitor) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getMainExecutor runs the callback on the main thread.
            telephony.registerTelephonyCallback(context.getMainExecutor(), new DisplayInfoCallback(telephony, monitor));
        } catch (RuntimeException e) {
            monitor.notifyType(5);
        }
    }

    private static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        private final TelephonyManager telephony;
        private final ConnectivityMonitor monitor;

        DisplayInfoCallback(TelephonyManager telephony, ConnectivityMonitor monitor) {
            this.telephony = telephony;
            this.monitor = monitor;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
            // For example, an NR_ADVANCED override reports 9, while OVERRIDE_NETWORK_TYPE_NONE or
            // an LTE override reports 5.
            int override = info.getOverrideNetworkType();
            boolean nr = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                    || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
            monitor.notifyType(nr ? 9 : 5);
            // Unregistering after the first event makes this a one-shot refinement; later display
            // changes are not reported.
            telephony.unregisterTelephonyCallback(this);
        }
    }
}
