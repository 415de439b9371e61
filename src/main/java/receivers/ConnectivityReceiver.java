/*
 * Broadcast receiver holding a ConnectivityMonitor; each broadcast is handed, with its context, to
 * a kind 25 DispatchRunnable.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.task.DispatchRunnable;

import common.ConnectivityMonitor;

/** kind 2, the connectivity form, is the only form here. */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final ConnectivityMonitor monitor;

    public ConnectivityReceiver(int kind, ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // run is called directly, not posted, so the work finishes inside onReceive on the
        // receiving thread.
        new DispatchRunnable(25, this, context).run();
    }
}
