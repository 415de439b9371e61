package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.support.v4.media.session.DartCallback;
import android.support.v4.media.session.EngineInjector;

import app.task.DispatchRunnable;
import channels.ChannelHolder;
import coroutines.ResultHolder;
import io.flutter.view.FlutterCallbackInformation;
import methodchannel.MethodChannelWrapper;
import prefs.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbackChannelTest {
    private static final String HANDLE_KEY = "com.bbflight.background_downloader.callbackDispatcherRawHandle";
    private final Context context = RuntimeEnvironment.getApplication();

    private static final class CountingHolder extends ResultHolder {
        int completions;

        @Override
        public void complete(Object value) {
            completions++;
            super.complete(value);
        }
    }

    private Object channelFor(Context context) throws InterruptedException {
        CountingHolder result = new CountingHolder();
        new DispatchRunnable(4, context, result).run();
        assertEquals(1, result.completions);
        return result.await();
    }

    @Test
    public void registeredCallbackGetsTheBackgroundChannel() throws InterruptedException {
        FlutterCallbackInformation information = new FlutterCallbackInformation("callbackDispatcher");
        FlutterCallbackInformation.register(42L, information);
        PrefsStore.prefs(context).edit().putLong(HANDLE_KEY, 42L).commit();
        MethodChannelWrapper channel = (MethodChannelWrapper) channelFor(context);
        assertEquals("com.bbflight.background_downloader.callbacks", channel.name);
        assertSame(ChannelHolder.backgroundChannel, channel);
        DartCallback callback = channel.messenger.endpoint.callback;
        assertSame(context.getAssets(), callback.assets);
        assertEquals(EngineInjector.instance().loaderSettings.assetPaths.bundlePath, callback.bundlePath);
        assertSame(information, callback.callbackInformation);
    }

    @Test
    public void failuresCompleteWithNull() throws InterruptedException {
        assertNull(channelFor(context));
        assertFalse(ShadowLog.getLogsForTag("Callbacks").isEmpty());
        PrefsStore.prefs(context).edit().putLong(HANDLE_KEY, 43L).commit();
        assertNull(channelFor(context));
        FlutterCallbackInformation.register(43L, new FlutterCallbackInformation("callbackDispatcher"));
        assertNull(channelFor(new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }
        }));
    }
}
