/*
 * Robolectric tests of VideoPlayerPlayView inside a minimal React Native host. HostContext
 * supplies a UIManagerModule, and the test listens to that module's event dispatcher.
 * ShadowArguments makes event maps Java-only, so no native library is loaded. Dispatched events
 * are replayed into RecordingEmitter to read their target tag, event name and map. The static
 * instances list is cleared before each test, because every view constructed joins it until it is
 * detached.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The MRN player container reports its state changes to its JS component. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayerPlayViewTest.ShadowArguments.class)
public class VideoPlayerPlayViewTest {
    /** React Native's native maps need its JNI library, which the JVM hasn't: event data are Java maps here. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        protected static WritableMap createMap() {
            // JavaOnlyMap is a pure-Java WritableMap, so getString and hasKey work on event data
            // inside the JVM.
            return new JavaOnlyMap();
        }
    }

    /** A React context whose UI manager is made here, as the RN host would hand it over. */
    static class HostContext extends ReactApplicationContext {
        /**
         * Created in the constructor with no view managers, since only its event dispatcher is
         * used.
         */
        final UIManagerModule uiManager;

        HostContext() {
            super(RuntimeEnvironment.getApplication());
            uiManager = new UIManagerModule(this, Collections.<ViewManager>emptyList(), 0);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
            // Only the UI manager is provided; a request for any other module gets null.
            return nativeModuleInterface == UIManagerModule.class ? (T) uiManager : null;
        }

        /** The test runs on the main looper, which is the UI queue here. */
        @Override
        public boolean isOnUiQueueThread() {
            // Answering true lets code that requires the UI queue thread run inline during the
            // test.
            return true;
        }
    }

    /** Stands where JS receives the events. */
    static class RecordingEmitter implements RCTEventEmitter {
        /**
         * Each entry holds target tag, event name and event map, kept in arrival order.
         */
        final List<Object[]> received = new ArrayList<>();

        @Override
        public void receiveEvent(int targetTag, String eventName, WritableMap event) {
            received.add(new Object[]{targetTag, eventName, event});
        }

        @Override
        public void receiveTouches(String eventName, WritableArray touches, WritableArray changedIndices) {
        }
    }

    /**
     * Every event posted to the dispatcher, in order, captured before any delivery to an emitter.
     */
    private final List<Event> dispatched = new ArrayList<>();
    private VideoPlayerPlayView view;

    @Before
    public void setUp() {
        // Removes views left by earlier tests, so the instance counts below start from zero.
        VideoPlayerPlayView.instances.clear();
        // The event dispatcher relies on ReactChoreographer, which has to be initialised in a
        // plain JVM test.
        ReactChoreographer.initialize();
        HostContext context = new HostContext();
        context.uiManager.getEventDispatcher().addListener(dispatched::add);
        view = new VideoPlayerPlayView(context);
        // Id 42 becomes the target tag on events this view sends to JS.
        view.setId(42);
    }

    @Test
    public void closingStopsHidesAndTellsJsItClosed() {
        // This URL is not registered with ShadowMediaPlayer, and close is called before any
        // preparation.
        view.setVideoUrl("file:///sdcard/goods.mp4");
        view.close();

        assertEquals(View.GONE, view.getVisibility());
        // Exactly one event is expected: the close.
        assertEquals(1, dispatched.size());
        RecordingEmitter emitter = new RecordingEmitter();
        dispatched.get(0).dispatch(emitter);
        Object[] event = emitter.received.get(0);
        assertEquals(42, event[0]);
        assertEquals("onPlayerStateChange", event[1]);
        assertEquals("closed", ((WritableMap) event[2]).getString("state"));
        // The closed state carries no payload key.
        assertFalse(((WritableMap) event[2]).hasKey("payload"));
    }

    @Test
    public void aViewOutsideReactSendsNothingAndEveryViewIsListedUntilDetached() {
        // A view built on the plain application context has no React context, so its close
        // dispatches nothing.
        VideoPlayerPlayView plain = new VideoPlayerPlayView(RuntimeEnvironment.getApplication());
        plain.close();
        assertTrue(dispatched.isEmpty());
        // Two instances: the view from setUp and this one.
        assertEquals(2, VideoPlayerPlayView.instances.size());

        // Detaching removes only the detached view from the list.
        plain.onDetachedFromWindow();
        assertEquals(1, VideoPlayerPlayView.instances.size());
        assertTrue(VideoPlayerPlayView.instances.contains(view));
    }

    @Test
    public void aVideoThatStartedOnceReadyPausesWhenAnotherOnePlays() {
        String video = "https://video.example/goods/9.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        view.setVideoUrl(video);
        shadowOf(Looper.getMainLooper()).idle();
        // Events from loading and starting are dropped, so only the ones caused by the next play
        // are counted.
        dispatched.clear();

        // A second view's play is expected to pause the first. The new view has no React context,
        // so the only event left is "paused" from the first view.
        new VideoPlayerPlayView(RuntimeEnvironment.getApplication()).play();
        RecordingEmitter emitter = new RecordingEmitter();
        for (Event event : dispatched) {
            event.dispatch(emitter);
        }
        assertEquals(1, emitter.received.size());
        assertEquals("paused", ((WritableMap) emitter.received.get(0)[2]).getString("state"));
    }
}
