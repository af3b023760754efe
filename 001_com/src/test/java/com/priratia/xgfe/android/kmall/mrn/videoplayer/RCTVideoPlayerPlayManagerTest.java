/*
 * Exercises RCTVideoPlayerPlayManager the way React Native uses it: the manager creates the view,
 * its URL prop is set, and commands are sent by the ids from getCommandsMap. The view's started
 * flag records the effect of each command, and a second test checks the name under which the
 * player-state event is exported.
 */
package com.priratia.xgfe.android.kmall.mrn.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.priratia.xgfe.android.kmall.commonwidget.video.VideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** JS drives the MRN video player through its view manager's commands. */
@RunWith(RobolectricTestRunner.class)
public class RCTVideoPlayerPlayManagerTest {

    @Test
    public void commandsByNamePlayAndPauseTheViewTheManagerMade() {
        RCTVideoPlayerPlayManager manager = new RCTVideoPlayerPlayManager();
        ReactApplicationContext app = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        VideoPlayerView view = manager.createViewInstance(new ThemedReactContext(app, RuntimeEnvironment.getApplication()));
        Map<String, Integer> commands = manager.getCommandsMap();
        manager.setVideoUrl(view, "file:///sdcard/goods.mp4");

        // Command ids come from the exported map, so the test follows whatever numbering the
        // manager assigns.
        manager.receiveCommand(view, commands.get("play"), null);
        assertTrue(view.started);

        // 99 is taken to be outside the map; an unknown id must leave the view as it was.
        manager.receiveCommand(view, 99, null);
        assertTrue("an unknown command changes nothing", view.started);

        manager.receiveCommand(view, commands.get("pause"), null);
        assertFalse(view.started);

        // setup starts playback as play does, and stop clears started as pause does.
        manager.receiveCommand(view, commands.get("setup"), null);
        assertTrue(view.started);
        manager.receiveCommand(view, commands.get("stop"), null);
        assertFalse(view.started);
    }

    @Test
    public void thePlayerStateEventIsExportedUnderItsOwnName() {
        // React Native finds a direct event handler by its registrationName, so this name has to
        // match the prop the JS side uses.
        Map<String, Object> events = new RCTVideoPlayerPlayManager().getExportedCustomDirectEventTypeConstants();
        assertEquals("onPlayerStateChange",
                ((Map<?, ?>) events.get("onPlayerStateChange")).get("registrationName"));
    }
}
