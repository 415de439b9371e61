package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.HandlerThread;
import android.view.View;
import android.widget.FrameLayout;

import audio.AudioState;
import cache.CacheEntry;
import connection.ConnectionRequest;
import filepicker.FilePickerResult;
import filepicker.PickerHandler;
import navigation.OnBackDispatcher;
import plugin.EventResultSink;
import requests.SessionRequestHolder;
import work.ItemRequest;
import work.ObserverHub;
import work.ObserverListener;
import workdispatch.PlayerHolder;
import workmodel.EventArgs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleJobsTest {
    private final List<Object> got = new ArrayList<>();

    private static void run(int kind, Object first, Object second) {
        new DispatchRunnable(kind, first, second).run();
    }

    @Test
    public void providerAndComparator() {
        HandlerThread async = (HandlerThread) new HandlerThreadProvider(2, 0).get();
        HandlerThread queueing = (HandlerThread) new HandlerThreadProvider(3, 1).get();
        assertEquals("ExoPlayer:MediaCodecAsyncAdapter:2", async.getName());
        assertEquals("ExoPlayer:MediaCodecQueueingThread:3", queueing.getName());
        assertFalse(async.isAlive());
        List<Object> items = new ArrayList<>(Arrays.asList("a", "ccc", "bb"));
        items.sort(new DescendingComparator(item -> ((String) item).length()));
        assertEquals(Arrays.asList("ccc", "bb", "a"), items);
    }

    @Test
    public void endsViewTransition() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(context);
        View child = new View(context);
        container.addView(child);
        container.startViewTransition(child);
        container.removeView(child);
        assertSame(container, child.getParent());
        run(2, container, child);
        assertNull(child.getParent());
    }

    @Test
    public void callbacksGetTheirValues() {
        run(3, (fonts.FontReceiver) got::add, Typeface.DEFAULT);
        FilePickerResult picker = new FilePickerResult() {
            public void onSuccess(String path) { got.add(path); }
            public void onError(String code, String message) { got.add(code + ": " + message); }
        };
        run(5, picker, Uri.parse("file:///data/saved.txt"));
        run(6, picker, new IOException("disk full"));
        SessionRequestHolder holder = new SessionRequestHolder();
        holder.callback = got::add;
        ArrayList maps = new ArrayList();
        run(15, holder, maps);
        run(17, (common.Consumer) got::add, "value");
        ConnectionRequest request = new ConnectionRequest();
        run(18, (events.EventSink) got::add, request);
        PlayerHolder playerHolder = new PlayerHolder();
        ItemRequest item = new ItemRequest();
        playerHolder.player = (loaded, flags) -> got.add(Arrays.asList(loaded, flags));
        run(22, playerHolder, item);
        assertEquals(Arrays.asList(Typeface.DEFAULT, "/data/saved.txt", "Error while saving file: disk full", maps,
                "value", request, Arrays.asList(item, 3)), got);
    }

    @Test
    public void pickerSinkGetsDataOrOutOfMemory() {
        PickerHandler handler = new PickerHandler();
        handler.sink = new EventResultSink() {
            public void success(Object event) {
                if (event == null) throw new OutOfMemoryError();
                got.add(event);
            }
            public void error(String code, String message, Object details) { got.add(code); }
        };
        run(7, handler, "data");
        run(7, handler, null);
        assertEquals(Arrays.asList("data", "out_of_memory"), got);
    }

    @Test
    public void newestBackCallbackGetsThePress() {
        OnBackDispatcher dispatcher = new OnBackDispatcher();
        run(13, dispatcher, (navigation.BackCallback) () -> got.add("old"));
        run(13, dispatcher, (navigation.BackCallback) () -> got.add("new"));
        dispatcher.onBackPressed();
        assertEquals(Arrays.asList("new"), got);
    }

    @Test
    public void releasesAfterTaskAlsoWhenItThrows() {
        resources.Releasable releasable = () -> got.add("released");
        run(14, (Runnable) () -> got.add("ran"), releasable);
        try {
            run(19, releasable, (Runnable) () -> { throw new IllegalStateException(); });
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(Arrays.asList("ran", "released", "released"), got);
    }

    @Test
    public void deletesOnlyFilesDirectlyInTheEntry() throws IOException {
        File dir = Files.createTempDirectory("cache").toFile();
        File direct = new File(dir, "a");
        File nested = new File(dir, "sub/b");
        File outside = new File(dir.getParentFile(), dir.getName() + "-out");
        nested.getParentFile().mkdirs();
        for (File file : Arrays.asList(direct, nested, outside)) file.createNewFile();
        run(16, new CacheEntry(dir), Arrays.asList(direct.getPath(), nested.getPath(), dir + "/../" + outside.getName()));
        assertFalse(direct.exists());
        assertTrue(nested.exists() && outside.exists());
        outside.delete();
    }

    @Test
    public void everyPresentObserverGetsTheEvent() {
        ObserverHub hub = new ObserverHub();
        EventArgs event = new EventArgs();
        ObserverListener late = (data, replay) -> got.add("late");
        hub.observers.add((ObserverListener) (data, replay) -> { got.add(data); hub.observers.add(late); });
        hub.observers.add((ObserverListener) (data, replay) -> got.add(data));
        run(20, hub, event);
        assertEquals(Arrays.asList(event, event), got);
    }

    @Test
    public void audioManagerIsSetBeforeOnReady() {
        Context context = RuntimeEnvironment.getApplication();
        AudioState.audioManager = null;
        run(21, context, (common.LifecycleHandler) () -> got.add(AudioState.audioManager));
        assertEquals(Arrays.asList(context.getSystemService(Context.AUDIO_SERVICE)), got);
    }
}
