package power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import app.task.DispatchRunnable;
import app.task.RtspController;
import common.ConnectivityMonitor;
import common.HandlerWrapper;
import common.StateUpdater;
import common.WakeLockHolder;
import playback.PlaybackInfo;
import player.ListenerOwner;
import player.ServiceContext;
import receivers.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class WakeLockAndNetworkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> got = Collections.synchronizedList(new ArrayList<>());

    private static void run(int kind, Object first, Object second) {
        new DispatchRunnable(kind, first, second).run();
    }

    private WakeLockController heldController() {
        WakeLockController controller = new WakeLockController();
        PowerManager.WakeLock lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        lock.acquire();
        controller.wakeLock = lock;
        return controller;
    }

    private static boolean held(WakeLockController controller) {
        return ((PowerManager.WakeLock) controller.wakeLock).isHeld();
    }

    @Test
    public void wakeLockIsTakenForTheTimeoutAndReleasedByTheFlag() throws InterruptedException {
        RtspController rtsp = new RtspController();
        WakeLockController controller = new WakeLockController();
        controller.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        rtsp.timeoutMs = 1000;
        run(1, rtsp, controller);
        assertTrue(held(controller));
        assertEquals(SystemClock.elapsedRealtime() + 1000, rtsp.pendingResult.get());
        rtsp.timeoutMs = 2000;
        run(1, rtsp, controller);
        assertEquals(SystemClock.elapsedRealtime() + 2000, rtsp.pendingResult.get());

        WakeLockHolder holder = new WakeLockHolder();
        holder.controller = heldController();
        run(26, holder, new AtomicBoolean(false));
        Thread.sleep(50);
        assertTrue(held(holder.controller));
        run(26, holder, new AtomicBoolean(true));
        for (int i = 0; i < 500 && held(holder.controller); i++) {
            Thread.sleep(10);
        }
        assertFalse(held(holder.controller));

        run(27, new WakeLockController(), new AtomicBoolean(true));
    }

    @Test
    public void listenerJoinsOwnerAndTimeoutReachesErrorEvent() {
        WakeLockController controller = new WakeLockController();
        ListenerOwner owner = new ListenerOwner();
        controller.wakeLock = owner;
        media.Listener listener = (range, infos) -> { };
        run(28, controller, listener);
        assertEquals(Arrays.asList(listener), owner.listeners);

        ServiceContext service = new ServiceContext();
        service.info = new PlaybackInfo();
        service.info.owner = new RtspController();
        service.info.owner.timeoutMs = 5000;
        run(99, service, (playback.ErrorEvent) got::add);
        assertEquals(Arrays.asList(5000L), got);
    }

    @Test
    public void stateUpdateReachesListenerOnHandlerThread() throws InterruptedException {
        HandlerThread thread = new HandlerThread("updates");
        thread.start();
        StateUpdater updater = new StateUpdater();
        updater.state = 1;
        updater.holder = new HandlerWrapper(new Handler(thread.getLooper()));
        updater.listener = value -> got.add(Arrays.asList(value, Thread.currentThread()));
        playback.Function increment = value -> (Integer) value + 1;
        run(23, updater, increment);
        assertEquals(2, updater.state);
        shadowOf(thread.getLooper()).idle();
        assertEquals(Arrays.asList(Arrays.asList(2, thread)), got);

        thread.quit();
        thread.join();
        run(23, updater, increment);
        assertEquals(3, updater.state);
        assertEquals(1, got.size());
    }

    private void setNetwork(int type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void broadcastReachesRegisteredReceiver() {
        ConnectivityMonitor monitor = new ConnectivityMonitor();
        setNetwork(ConnectivityManager.TYPE_ETHERNET, 0);
        run(24, monitor, context);
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, monitor.type);
    }

    @Test
    public void networkTypesAreMappedAndChangesReported() {
        ConnectivityMonitor monitor = new ConnectivityMonitor();
        monitor.listeners.add(got::add);
        ConnectivityReceiver receiver = new ConnectivityReceiver(2, monitor);
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        int[][] networks = {{1, 0}, {-1, 0}, {9, 0}, {0, 2}, {0, 3}, {0, 20}, {0, 16}, {0, 16}, {0, 13}, {0, 13}};
        for (int i = 0; i < networks.length; i++) {
            setNetwork(networks[i][0], networks[i][1]);
            int override = i == 8 ? TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA : TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE;
            telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, override));
            receiver.onReceive(context, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(2, 1, 7, 3, 4, 9, 6, 9, 5), got);
        assertEquals(5, monitor.type);
    }
}
