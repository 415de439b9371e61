/*
 * Runs one of about thirty unrelated small actions, picked by the integer kind, on two untyped
 * values fixed at construction. The run method switches on kind: some kinds do their work inline,
 * and the rest call private helpers that cast first and second to the types that kind expects.
 * Callers must pair each kind with values of the right types, or the casts throw
 * ClassCastException when the runnable runs. The largest branch handles one parsed RTSP message,
 * either a response to a pending request or a request from the peer, and updates the shared
 * RtspClientSession. Other branches cover task queues, cache files, connectivity, wake locks, file
 * pickers and callbacks into a Flutter engine.
 */
package app.task;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.media.session.DartCallback;
import android.support.v4.media.session.EngineInjector;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.RtspSessionError;

import audio.AudioState;

import cache.CacheEntry;
import cache.CacheLock;

import channels.ChannelHolder;

import collect.HeaderBuilder;
import collect.MultiHeaderMap;

import com.google.android.gms.internal.cast.RtspChannel;
import com.google.android.gms.internal.cast.RtspReply;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import common.ConnectivityMonitor;
import common.Consumer;
import common.HandlerWrapper;
import common.LifecycleHandler;
import common.NetworkSettingsLauncher;
import common.StateUpdater;
import common.StreamConstants;
import common.ValueUpdateTask;
import common.WakeLockHolder;

import connection.ConnectionRequest;

import coroutines.ResultCallback;
import coroutines.ResultHolder;

import dart.MessengerHandle;

import engine.ChannelFactory;

import events.EventSink;

import filepicker.FilePickerResult;
import filepicker.PickerHandler;

import fonts.FontReceiver;

import io.flutter.view.FlutterCallbackInformation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import media.Listener;
import media.RtspParseException;

import messaging.ChannelEndpoint;

import methodchannel.MethodChannelWrapper;

import navigation.BackCallback;
import navigation.OnBackDispatcher;

import playback.ErrorEvent;
import playback.Function;
import playback.PlaybackInfo;

import player.ListenerOwner;
import player.ServiceContext;

import plugin.EventResultSink;

import power.WakeLockController;

import prefs.PrefsStore;

import receivers.ConnectivityReceiver;

import requests.SessionRequestHolder;

import resources.Releasable;

import rtsp.ErrorReporter;
import rtsp.KeepAliveTask;
import rtsp.PendingRequest;
import rtsp.RtpInfoParser;
import rtsp.RtpRange;
import rtsp.RtspAddress;
import rtsp.RtspClientSession;
import rtsp.RtspMessage;
import rtsp.RtspOutputWriter;
import rtsp.RtspParser;
import rtsp.RtspSessionParser;
import rtsp.RtspTransportError;

import rtsptask.RtspRequestTask;

import scheduler.PendingTask;
import scheduler.TaskHandle;
import scheduler.TaskNode;
import scheduler.TaskQueueRegistry;
import scheduler.TaskScheduler;

import session.SessionInfo;

import verify.Assertions;

import work.ItemRequest;
import work.ObserverHub;
import work.ObserverListener;

import workdispatch.PlayerHolder;

import workmodel.EventArgs;

/** Runnable whose action is selected by {@link #kind} and applied to two captured values. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run; 0 to 28 have their own branches and any other value reaches the
     * default branch.
     */
    public final int kind;
    /**
     * First operand; its runtime type depends on kind, for example a Runnable for kind 14 and a
     * Releasable for kind 19.
     */
    public final Object first;
    /**
     * Second operand, cast in the same way as first; for kind 26 it is the AtomicBoolean handed on
     * to the kind 27 runnable.
     */
    public final Object second;

    /**
     * Stores the three values as they are; nothing is checked until run casts them.
     */
    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs the task, then records its completion in the shared registry whether or not the task
     * throws.
     */
    private final void runAndDecrement() {
        Runnable task = (Runnable) this.first;
        TaskNode node = (TaskNode) this.second;
        try {
            task.run();
        } finally {
            // The decrement and taskFinished share one lock hold, so another thread holding
            // TaskQueueRegistry.lock never sees the count lowered before the node is marked
            // finished.
            synchronized (TaskQueueRegistry.lock) {
                TaskQueueRegistry.runningCount--;
                TaskQueueRegistry.taskFinished(node);
            }
        }
    }

    /**
     * Deletes the listed cache files under CacheLock.lock, so that other code holding the same
     * lock cannot work on the entry during the deletion.
     */
    private final void deleteFilesIn() {
        CacheEntry entry = (CacheEntry) this.first;
        Object paths = this.second;
        synchronized (CacheLock.lock) {
            try {
                File parent = entry.getFile();
                // Paths that fail to canonicalise are skipped one at a time, so one bad path does
                // not stop the deletion of the others.
                Iterator it = ((Iterable) paths).iterator();
                while (it.hasNext()) {
                    String path = (String) it.next();
                    try {
                        // Canonicalising resolves ".." parts and symbolic links first, so a path
                        // such as dir/../other/x gets compared by its real parent and not by its
                        // spelling.
                        File canonical = new File(path).getCanonicalFile();
                        // only files directly inside the entry's directory are deleted
                        if (Intrinsics.areEqual(canonical.getParentFile(), parent)) {
                            CacheEntry.delete(canonical);
                        }
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Hands second to the consumer unchanged; the Consumer is what checks the argument's type.
     */
    private final void acceptConsumer() {
        ((Consumer) this.first).accept(this.second);
    }

    private final void deliverEvent() {
        ((EventSink) this.first).dispatch((ConnectionRequest) this.second);
    }

    /**
     * Same order as kind 14 with the operands swapped: the release runs after the task, even if
     * the task throws.
     */
    private final void runWithRelease() {
        Releasable releasable = (Releasable) this.first;
        Runnable task = (Runnable) this.second;
        try {
            task.run();
        } finally {
            releasable.release();
        }
    }

    /**
     * Sends one EventArgs to every registered observer while holding the hub's lock, with false as
     * the second argument.
     */
    private final void notifyObservers() {
        ObserverHub hub = (ObserverHub) this.first;
        EventArgs data = (EventArgs) this.second;
        synchronized (hub.lock) {
            ArrayList observers = hub.observers;
            // The size is read once before the loop, so an observer that adds to the list while
            // being called is not itself called in this pass.
            int size = observers.size();
            int i = 0;
            while (i < size) {
                Object observer = observers.get(i);
                i++;
                ((ObserverListener) observer).onEvent(data, false);
            }
        }
    }

    /**
     * The audio manager is stored in the static field before onReady, so the handler can already
     * read AudioState.audioManager when it is notified.
     */
    private final void initAudioManager() {
        Context context = (Context) this.first;
        LifecycleHandler handler = (LifecycleHandler) this.second;
        AudioState.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        handler.onReady();
    }

    /**
     * Asks the holder's player to load the item, passing the fixed argument 3.
     */
    private final void attachPlayer() {
        PlayerHolder holder = (PlayerHolder) this.first;
        ItemRequest item = (ItemRequest) this.second;
        holder.player.load(item, 3);
    }

    /**
     * Applies function to the updater's current state and stores the result, then posts a
     * ValueUpdateTask that carries the new value to the updater's handler.
     */
    private final void updateState() {
        StateUpdater updater = (StateUpdater) this.first;
        Function function = (Function) this.second;
        // The state is replaced before the looper check below, so the new value is kept even when
        // no update task gets posted.
        Object result = updater.state = function.apply(updater.state);
        ValueUpdateTask task = new ValueUpdateTask(updater, result, 1);
        HandlerWrapper holder = updater.holder;
        Thread looperThread = holder.handler.getLooper().getThread();
        // If the handler's looper thread has ended, posting is skipped, because nothing would run
        // the task.
        if (!looperThread.isAlive()) {
            return;
        }
        holder.post(task);
    }

    /**
     * Registers a new receiver, built with kind 2 and this monitor, for connectivity change
     * broadcasts.
     */
    private final void registerConnectivityReceiver() {
        ConnectivityMonitor monitor = (ConnectivityMonitor) this.first;
        Context context = (Context) this.second;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new ConnectivityReceiver(2, monitor), intentFilter);
    }

    /**
     * Classifies the active network into an integer code and passes it to the monitor; on Android
     * S and later, code 5 opens network settings instead.
     */
    private final void reportNetworkType() {
        ConnectivityReceiver receiver = (ConnectivityReceiver) this.first;
        Context context = (Context) this.second;
        ConnectivityMonitor monitor = receiver.monitor;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays 0 when there is no ConnectivityManager or reading the active network throws
        // SecurityException; both cases leave the labelled block early.
        int connectionType = 0;
        detect:
        {
            if (manager != null) {
                NetworkInfo activeNetworkInfo;
                try {
                    // Reading the active network can throw SecurityException, so failure is caught
                    // and treated as unknown (code 0) instead of crashing the runnable.
                    activeNetworkInfo = manager.getActiveNetworkInfo();
                } catch (SecurityException e) {
                    break detect;
                }
                // A missing or unconnected network gives code 1; for example, flight mode with no
                // active network reports 1.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    int type = activeNetworkInfo.getType();
                    switch (type) {
                        case ConnectivityManager.TYPE_MOBILE:
                        case ConnectivityManager.TYPE_MOBILE_DUN:
                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                            // mobile networks are classified by their subtype below
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            connectionType = 2;
                            break detect;
                        case ConnectivityManager.TYPE_WIMAX:
                            connectionType = 5;
                            break detect;
                        case ConnectivityManager.TYPE_ETHERNET:
                            connectionType = 7;
                            break detect;
                        default:
                            connectionType = 8;
                            break detect;
                    }
                    // Only mobile networks reach here. Subtypes 1 and 2 give 3; the long list
                    // gives 4; 13 gives 5; 18 gives 2; any other subtype gives 6.
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                            connectionType = 3;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            connectionType = 4;
                            break;
                        case 13:
                            connectionType = 5;
                            break;
                        case 18:
                            connectionType = 2;
                            break;
                        case 20:
                            // Subtype 20 sets 9 only on Android Q or later; on older versions
                            // connectionType keeps its initial value of 0.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                connectionType = 9;
                            }
                            break;
                        default:
                            connectionType = 6;
                            break;
                    }
                } else {
                    // Connected to nothing, as opposed to unknown (0).
                    connectionType = 1;
                }
            }
        }
        // Code 5 can come from WiMAX or from mobile subtype 13. On Android S and later, both go to
        // the settings launcher and the monitor is not notified directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && connectionType == 5) {
            NetworkSettingsLauncher.launch(context, monitor);
        } else {
            monitor.notifyType(connectionType);
        }
    }

    /**
     * Starts a separate thread only while the flag is set; that thread runs a kind 27 runnable
     * with the same controller and flag.
     */
    private final void startWakeLockThread() {
        WakeLockHolder holder = (WakeLockHolder) this.first;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
        WakeLockController controller = holder.controller;
        if (atomicBoolean.get()) {
            // Sharing the same AtomicBoolean lets the owner clear it before the new thread runs,
            // in which case that thread releases nothing.
            new Thread(new DispatchRunnable(27, controller, atomicBoolean), "ExoPlayer:WakeLockManager").start();
        }
    }

    /**
     * Releases the controller's wake lock, if there is one, while holding the controller's
     * monitor.
     */
    private final void releaseWakeLock() {
        WakeLockController controller = (WakeLockController) this.first;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
        synchronized (controller) {
            // The flag is checked again inside the monitor, because it may have changed since kind
            // 26 started this thread.
            if (atomicBoolean.get()) {
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) controller.wakeLock;
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }
        }
    }

    /**
     * Here the controller's wakeLock field is read as a ListenerOwner, and the listener is added
     * to its list.
     */
    private final void addListener() {
        WakeLockController controller = (WakeLockController) this.first;
        Listener listener = (Listener) this.second;
        ((ListenerOwner) controller.wakeLock).listeners.add(listener);
    }

    @Override
    public final void run() {
        // Each case reads first and second as the types that kind expects; a value of the wrong
        // type throws ClassCastException here.
        switch (this.kind) {
            // Releases the task's gate before taking the queue lock, then drains the queue and
            // runs the inner runnable while still holding that lock.
            case 0: {
                SerialTask serialTask = (SerialTask) this.first;
                DispatchRunnable runnable = (DispatchRunnable) this.second;
                // The gate is released first, so it is not held while this thread waits for the
                // queue lock.
                serialTask.gate.release();
                SerialQueue queue = serialTask.queue;
                synchronized (queue.lock) {
                    queue.drain();
                    runnable.run();
                }
                return;
            }
            // Builds a result from the wake lock controller and the controller's timeout, with a
            // fixed third argument of 0, and stores it in pendingResult.
            case 1: {
                RtspController controller = (RtspController) this.first;
                WakeLockController wakeLockController = (WakeLockController) this.second;
                controller.pendingResult.set(controller.buildResult(wakeLockController, controller.timeoutMs, 0));
                return;
            }
            // Ends a view transition that the container started earlier, letting the container
            // finish removing that view.
            case 2: {
                ViewGroup container = (ViewGroup) this.first;
                Intrinsics.checkNotNullParameter(container, "$container");
                container.endViewTransition((View) this.second);
                return;
            }
            case 3:
                ((FontReceiver) this.first).onFontLoaded((Typeface) this.second);
                return;
            // Finds the background dispatcher callback saved in preferences, starts it on a new
            // engine channel, and completes the result with a method channel wrapper, or with
            // null.
            case 4: {
                Context context = (Context) this.first;
                ResultCallback result = (ResultHolder) this.second;
                try {
                    long rawHandle = PrefsStore.prefs(context).getLong("com.bbflight.background_downloader.callbackDispatcherRawHandle", -1L);
                    // -1 is both the default for a missing key and the value treated as
                    // unregistered, so the result completes with null without starting an engine.
                    if (rawHandle == -1L) {
                        Log.w("Callbacks", "getMethodChannel without registered callbackDispatcherRawHandle");
                        result.complete(null);
                        return;
                    }
                    // The channel is created before the callback lookup, so it also gets created
                    // when the lookup then fails.
                    ChannelEndpoint channel = new ChannelFactory(context, false).channel;
                    FlutterCallbackInformation flutterCallbackInfo = FlutterCallbackInformation.lookupCallbackInformation(rawHandle);
                    if (flutterCallbackInfo == null) {
                        Log.w("Callbacks", "invokeOnStartCallback failed to find callbackDispatcher");
                        result.complete(null);
                        return;
                    }
                    // The bundle path comes from the engine loader's settings and is passed with
                    // the assets to DartCallback, so the engine can load the Dart code that holds
                    // the callback.
                    String appBundlePath = EngineInjector.instance().loaderSettings.assetPaths.bundlePath;
                    AssetManager assets = context.getAssets();
                    channel.attach(new DartCallback(assets, appBundlePath, flutterCallbackInfo, 20));
                    MessengerHandle messenger = channel.messenger;
                    // The wrapper is also stored in the static ChannelHolder.backgroundChannel, so
                    // code outside this branch can reach the same channel.
                    result.complete(ChannelHolder.backgroundChannel = new MethodChannelWrapper(messenger, "com.bbflight.background_downloader.callbacks"));
                    return;
                } catch (Exception e) {
                    // Any exception thrown while building the channel ends here, and the result
                    // completes with null.
                    Log.e("Callbacks", "Error creating MethodChannel", e);
                    result.complete(null);
                    return;
                }
            }
            case 5:
                ((FilePickerResult) this.first).onSuccess(((Uri) this.second).getPath());
                return;
            case 6:
                ((FilePickerResult) this.first).onError("Error while saving file", ((IOException) this.second).getMessage());
                return;
            // Sends the picked data to the event sink; if doing so runs out of memory, an
            // out_of_memory error goes to the same sink instead.
            case 7: {
                EventResultSink eventSink = ((PickerHandler) this.first).sink;
                Object data = this.second;
                try {
                    eventSink.success(data);
                    return;
                } catch (OutOfMemoryError e) {
                    eventSink.error("out_of_memory", "Selected files are too large to load into memory.", null);
                    return;
                }
            }
            case 8: {
                RtspRequestTask task = (RtspRequestTask) this.first;
                ImmutableList response = (ImmutableList) this.second;
                RtspClientSession session = task.session;
                RtspChannel channel = session.channel;
                SparseArray pendingRequests = session.pending;
                Pattern responsePattern = RtspParser.responsePattern;
                // The pattern is matched a second time to get a Matcher whose groups can be read;
                // the checkState after it cannot fail if the first match succeeded.
                if (responsePattern.matcher((CharSequence) response.get(0)).matches()) {
                    Matcher status = responsePattern.matcher((CharSequence) response.get(0));
                    Assertions.checkState(status.matches());
                    int code = Integer.parseInt(status.group(1));
                    int payloadStart = response.indexOf("");
                    Assertions.checkState(payloadStart > 0);
                    List headerLines = response.subList(1, payloadStart);
                    MultiValue headerValues = new MultiValue(18);
                    headerValues.addLines(headerLines);
                    RtspMessage message = new RtspMessage(headerValues);
                    String payload = Joiner.on(RtspParser.lineSeparator).join(response.subList(payloadStart + 1, response.size()));
                    // A missing or non-numeric CSeq header makes parseInt throw here, before the
                    // try block below, so that failure is not turned into a session error.
                    int cseq = Integer.parseInt(message.getHeader("CSeq"));
                    ErrorReporter reporter = session.reporter;
                    // A response whose CSeq matches no pending request is dropped without an
                    // error. Otherwise the entry is removed, so a second response with the same
                    // CSeq is ignored.
                    PendingRequest pendingRequest = (PendingRequest) pendingRequests.get(cseq);
                    if (pendingRequest == null) {
                        return;
                    }
                    pendingRequests.remove(cseq);
                    int method = pendingRequest.method;
                    try {
                        // On 200, the method code of the original request picks the follow-up:
                        // some methods need nothing more, and others parse the body, send the next
                        // request or change session state.
                        if (code == 200) {
                            switch (method) {
                                // A 200 for any of these method codes needs no further action.
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;
                                case 2:
                                    // The body is parsed as a session description and passed, with
                                    // the response headers, to a new kind 15 request task.
                                    task.submit(new RtspRequestTask(message, RtspSessionParser.parse(payload), 15, false));
                                    return;
                                case 4: {
                                    // The Public header lists the methods the server accepts. An
                                    // empty list is taken as no information, and the request with
                                    // method code 2 is still sent.
                                    ImmutableList methods = ImmutableList.copyOf(RtspParser.parseMethods(message.getHeader("Public")));
                                    // If a keep-alive task already exists, this response is not
                                    // the first, and nothing more is sent.
                                    if (session.keepAlive != null) {
                                        return;
                                    }
                                    if (!methods.isEmpty() && !methods.contains(2)) {
                                        reporter.report("DESCRIBE not supported.", null);
                                        return;
                                    }
                                    // Sends a method 2 request for the session URI that accepts
                                    // only application/sdp bodies.
                                    channel.send(channel.newRequest(2, session.sessionId, HeaderBuilder.create(1, new Object[]{"Accept", "application/sdp"}, null),
                                            session.uri));
                                    return;
                                }
                                case 5:
                                    task.complete();
                                    return;
                                // Moves the session to state 2, starts a keep-alive if none
                                // exists, clears seekTime and hands the start position and
                                // RTP-Info entries to the media sink.
                                case 6: {
                                    String rangeHeader = message.getHeader("Range");
                                    // A missing Range header gives RtpRange.NONE, and an RTP-Info
                                    // header that fails to parse gives an empty list; neither one
                                    // fails the response.
                                    RtpRange range = rangeHeader == null ? RtpRange.NONE : RtpRange.parse(rangeHeader);
                                    ImmutableList rtpInfos = ImmutableList.of();
                                    try {
                                        String rtpInfo = message.getHeader("RTP-Info");
                                        if (rtpInfo != null) {
                                            rtpInfos = RtpInfoParser.parse(session.uri, rtpInfo);
                                        }
                                    } catch (RtspParseException e) {
                                    }
                                    ImmutableList rtpInfoList = ImmutableList.copyOf(rtpInfos);
                                    int state = session.state;
                                    // This response is accepted only in state 1 or 2; any other
                                    // state throws IllegalArgumentException, which the catch below
                                    // reports as a session error.
                                    Assertions.checkArgument(state == 1 || state == 2);
                                    session.state = 2;
                                    if (session.keepAlive == null) {
                                        // The keep-alive runs at half the session timeout; a
                                        // timeout of 60000 gives a delay of 30000.
                                        long delayMs = session.timeout / 2L;
                                        KeepAliveTask keepAliveTask = new KeepAliveTask(session, delayMs);
                                        session.keepAlive = keepAliveTask;
                                        if (!keepAliveTask.started) {
                                            keepAliveTask.started = true;
                                            keepAliveTask.handler.postDelayed(keepAliveTask, delayMs);
                                        }
                                    }
                                    // seekTime is reset before the start position is delivered, so
                                    // a later response does not apply an earlier seek.
                                    session.seekTime = -9223372036854775807L;
                                    session.mediaSink.deliver(StreamConstants.toRangeHeader(range.start), rtpInfoList);
                                    return;
                                }
                                // Saves the session id and timeout from the Session header, moves
                                // the session from any state except -1 to state 1, then calls
                                // finishSetup.
                                case 10: {
                                    String sessionHeader = message.getHeader("Session");
                                    String transport = message.getHeader("Transport");
                                    // Session and Transport are both required; if either is
                                    // missing, the parse exception thrown here is caught below and
                                    // reported as a session error.
                                    if (sessionHeader == null || transport == null) {
                                        throw RtspParseException.create("Missing mandatory session or transport header", null);
                                    }
                                    SessionInfo info = RtspParser.parseSession(sessionHeader);
                                    Assertions.checkArgument(session.state != -1);
                                    session.state = 1;
                                    session.sessionId = info.sessionId;
                                    session.timeout = info.timeout;
                                    session.finishSetup();
                                    return;
                                }
                                default:
                                    throw new IllegalStateException();
                            }
                        } else if (code == 401) {
                            // One authenticated retry is made: only when an address is known and
                            // no retry has happened yet. A second 401 falls through and is
                            // reported as an error.
                            if (session.address != null && !session.authRetried) {
                                ImmutableList authValues = message.headers.getValues(RtspMessage.normalizeName("WWW-Authenticate"));
                                if (authValues.isEmpty()) {
                                    throw RtspParseException.create("Missing WWW-Authenticate header in a 401 response.", null);
                                }
                                // take the first offered scheme, stopping early at scheme 2
                                for (int i = 0; i < authValues.size() && (session.auth = RtspParser.parseAuth((String) authValues.get(i))).scheme != 2; i++) {
                                }
                                // session.auth now holds the parsed scheme, so the resent request
                                // carries an Authorization built from it. authRetried stops a loop
                                // if the server answers 401 again.
                                channel.resendWithAuthorization();
                                session.authRetried = true;
                                return;
                            }
                            // Error text is the method name and the status code, separated by a
                            // space.
                            String errorMessage = RtspParser.methodName(method) + " " + code;
                            RtspClientSession.reportError(session, new RtspSessionError(errorMessage));
                            return;
                        } else if (code == 461) {
                            // Only a 461 for method 10 whose Transport header lacks "TCP" is
                            // reported as a transport error; other 461 responses are reported as
                            // session errors.
                            String errorMessage = RtspParser.methodName(method) + " " + code;
                            String transport = pendingRequest.request.getHeader("Transport");
                            RtspClientSession.reportError(session,
                                    method == 10 && !transport.contains("TCP") ? new RtspTransportError(errorMessage)
                                    : new RtspSessionError(errorMessage));
                            return;
                        } else if (code == 301 || code == 302) {
                            // A redirect returns the session to state 0 unless it is in state -1,
                            // which is kept.
                            if (session.state != -1) {
                                session.state = 0;
                            }
                            String location = message.getHeader("Location");
                            if (location == null) {
                                reporter.report("Redirection without new location.", null);
                                return;
                            }
                            // The Location header becomes the new session URI; the address is
                            // replaced only when one can be parsed from that URI, and otherwise
                            // the old address is kept.
                            RtspAddress address = RtspParser.parseAddress(session.uri = Uri.parse(location));
                            if (address != null) {
                                session.address = address;
                            }
                            channel.send(channel.newRequest(2, session.sessionId, HeaderBuilder.create(1, new Object[]{"Accept", "application/sdp"}, null),
                                    session.uri));
                            return;
                        } else {
                            // Any other status code is reported as a session error with the method
                            // name and code.
                            String errorMessage = RtspParser.methodName(method) + " " + code;
                            RtspClientSession.reportError(session, new RtspSessionError(errorMessage));
                            return;
                        }
                    } catch (RtspParseException e) {
                        // Parse failures and failed argument checks inside the try both become
                        // session errors, so the message is reported and not thrown out of run.
                        RtspClientSession.reportError(session, new RtspSessionError(e));
                        return;
                    } catch (IllegalArgumentException e) {
                        RtspClientSession.reportError(session, new RtspSessionError(e));
                        return;
                    }
                } else {
                    // A request line whose method fails validation or whose URI fails to parse
                    // throws here, before any reply is built.
                    Matcher request = RtspParser.requestPattern.matcher((CharSequence) response.get(0));
                    Assertions.checkState(request.matches());
                    String method = request.group(1);
                    RtspParser.validateMethod(method);
                    Uri.parse(request.group(2));
                    int payloadStart = response.indexOf("");
                    Assertions.checkState(payloadStart > 0);
                    List headerLines = response.subList(1, payloadStart);
                    MultiValue headerValues = new MultiValue(18);
                    headerValues.addLines(headerLines);
                    RtspMessage message = new RtspMessage(headerValues);
                    // The request body is joined as a response body would be, but the result is
                    // discarded.
                    Joiner.on(RtspParser.lineSeparator).join(response.subList(payloadStart + 1, response.size()));
                    int cseq = Integer.parseInt(message.getHeader("CSeq"));
                    RtspClientSession requestSession = channel.session;
                    String agent = requestSession.agent;
                    String sessionId = requestSession.sessionId;
                    // The reply echoes the request's CSeq and carries the session's agent and
                    // session id.
                    RtspMessage replyMessage = new RtspMessage(new MultiValue(cseq, agent, sessionId));
                    // incoming requests are always answered with 405
                    RtspReply reply = new RtspReply(405, replyMessage, "");
                    RtspMessage replyHeaders = reply.message;
                    int replyCode = reply.status;
                    // A reply must have a CSeq header; the status line and headers are built only
                    // after this check.
                    Assertions.checkState(replyHeaders.getHeader("CSeq") != null);
                    ImmutableList.Builder lines = ImmutableList.builderWithExpectedSize(4);
                    String reason;
                    // Only the listed codes have reason phrases; any other status code throws
                    // IllegalArgumentException.
                    switch (replyCode) {
                        case 200:
                            reason = "OK";
                            break;
                        case 301:
                            reason = "Move Permanently";
                            break;
                        case 302:
                            reason = "Move Temporarily";
                            break;
                        case 400:
                            reason = "Bad Request";
                            break;
                        case 401:
                            reason = "Unauthorized";
                            break;
                        case 404:
                            reason = "Not Found";
                            break;
                        case 405:
                            reason = "Method Not Allowed";
                            break;
                        case 454:
                            reason = "Session Not Found";
                            break;
                        case 455:
                            reason = "Method Not Valid In This State";
                            break;
                        case 456:
                            reason = "Header Field Not Valid";
                            break;
                        case 457:
                            reason = "Invalid Range";
                            break;
                        case 461:
                            reason = "Unsupported Transport";
                            break;
                        case 500:
                            reason = "Internal Server Error";
                            break;
                        case 505:
                            reason = "RTSP Version Not Supported";
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                    lines.add("RTSP/1.0 " + replyCode + " " + reason);
                    MultiHeaderMap headers = replyHeaders.headers;
                    // Each header value gets its own "name: value" line, so a name with two values
                    // produces two lines; Locale.US keeps the formatting independent of the device
                    // locale.
                    Iterator names = headers.entries.keySet().iterator();
                    while (names.hasNext()) {
                        String name = (String) names.next();
                        ImmutableList values = headers.getValues(name);
                        for (int i = 0; i < values.size(); i++) {
                            lines.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                        }
                    }
                    // The empty line ends the headers, and the body follows as the last element.
                    lines.add("");
                    lines.add(reply.body);
                    ImmutableList replyBody = lines.build();
                    requestSession.responseSink.write(replyBody);
                    // The next outgoing CSeq is moved past the peer's; with nextCseq 3 and an
                    // incoming CSeq of 7, it becomes 8, and a lower incoming CSeq leaves it as it
                    // is.
                    channel.nextCseq = Math.max(channel.nextCseq, cseq + 1);
                    return;
                }
            }
            case 9: {
                RtspOutputWriter output = (RtspOutputWriter) this.first;
                byte[] data = (byte[]) this.second;
                // A write failure is reported to the session that owns the writer.
                try {
                    output.out.write(data);
                    return;
                } catch (Exception e) {
                    RtspClientSession.reportError(output.session, new RtspSessionError(e));
                    return;
                }
            }
            // Runs the handle's cancel action first, then makes the handle the task's active one
            // and runs the start action, in that order.
            case 10: {
                PendingTask pendingTask = (PendingTask) this.first;
                TaskHandle handle = (TaskHandle) this.second;
                handle.cancelAction.run();
                pendingTask.activeHandle = handle;
                pendingTask.startAction.run();
                return;
            }
            // Under the scheduler's monitor, moves the task from waiting to running, drops its key
            // when its owner node cannot run, and then tries to start it and each previously
            // running task.
            case 11: {
                TaskScheduler scheduler = (TaskScheduler) this.first;
                PendingTask task = (PendingTask) this.second;
                synchronized (scheduler) {
                    if (!scheduler.shutdown) {
                        // The snapshot is taken before the task is added, so the loop below
                        // retries only tasks that were already running.
                        HashSet runningSnapshot = new HashSet<>(scheduler.running);
                        scheduler.waiting.remove(task);
                        scheduler.running.add(task);
                        TaskHandle taskHandle = task.activeHandle;
                        MultiValue owner;
                        // The key is removed when the task has no handle, the handle has no owner,
                        // or the owner's node is not runnable; a handle without a key leaves the
                        // keyed map as it is.
                        if (taskHandle == null || (owner = taskHandle.owner) == null || !((TaskNode) owner.first).isRunnable()) {
                            if (taskHandle != null && taskHandle.key() != null) {
                                scheduler.keyed.remove(taskHandle.key());
                            }
                        }
                        scheduler.tryStart(task);
                        for (PendingTask pending : (HashSet<PendingTask>) runningSnapshot) {
                            scheduler.tryStart(pending);
                        }
                    }
                }
                return;
            }
            // Kinds 12 and 16 to 28 call the private helpers above, one helper for each kind.
            case 12:
                runAndDecrement();
                return;
            case 13:
                OnBackDispatcher.addObserverForBackInvoker((OnBackDispatcher) this.first, (BackCallback) this.second);
                return;
            // Runs the task, then releases the resource even when the task throws.
            case 14: {
                Runnable task = (Runnable) this.first;
                Releasable releasable = (Releasable) this.second;
                try {
                    task.run();
                    return;
                } finally {
                    releasable.release();
                }
            }
            // Passes the collected request maps to the holder's callback as one list.
            case 15: {
                SessionRequestHolder holder = (SessionRequestHolder) this.first;
                ArrayList requestMaps = (ArrayList) this.second;
                holder.callback.onResult(requestMaps);
                return;
            }
            case 16:
                deleteFilesIn();
                return;
            case 17:
                acceptConsumer();
                return;
            case 18:
                deliverEvent();
                return;
            case 19:
                runWithRelease();
                return;
            case 20:
                notifyObservers();
                return;
            case 21:
                initAudioManager();
                return;
            case 22:
                attachPlayer();
                return;
            case 23:
                updateState();
                return;
            case 24:
                registerConnectivityReceiver();
                return;
            case 25:
                reportNetworkType();
                return;
            case 26:
                startWakeLockThread();
                return;
            case 27:
                releaseWakeLock();
                return;
            case 28:
                addListener();
                return;
            // Every kind not listed above ends here, so an unexpected kind is cast as a service
            // context and error event.
            default: {
                ServiceContext serviceContext = (ServiceContext) this.first;
                ErrorEvent error = (ErrorEvent) this.second;
                PlaybackInfo info = serviceContext.info;
                // Passes the timeout of the playback owner and the error to the static dispatch
                // method.
                WakeLockController.dispatch(info.owner.timeoutMs, error);
                return;
            }
        }
    }

    /**
     * Always builds a kind 9 runnable that writes data through output; the list argument is not
     * stored.
     */
    public DispatchRunnable(RtspOutputWriter output, byte[] data, List list) {
        this.kind = 9;
        this.first = output;
        this.second = data;
    }
}
