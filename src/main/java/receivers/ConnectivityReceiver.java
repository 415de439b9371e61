package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.task.DispatchRunnable;

/** kind 2, the connectivity form, is the only form here. */
public final class ConnectivityReceiver extends BroadcastReceiver {
    /** A common.ConnectivityMonitor. */
    public final Object monitor;

    public ConnectivityReceiver(int kind, Object monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new DispatchRunnable(25, this, context).run();
    }
}
