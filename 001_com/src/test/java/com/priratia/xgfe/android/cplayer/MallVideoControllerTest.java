/*
 * Tests MallVideoController, a media controller view, against an in-memory player with a fixed 200
 * s duration, 30 percent buffered and a settable position. The first test shows the controller in
 * an activity and checks a 0 to 1000 progress bar, mm:ss times, a pause button that toggles
 * playback and hiding after a delay. The second calls the seek bar listener through its shadow. It
 * checks that dragging maps bar progress back to a player position and that the scale button
 * reports full screen to the orientation callback.
 */
package com.priratia.xgfe.android.cplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MallVideoControllerTest {

    /** A player at 50 s of a 200 s video, 30% buffered. */
    private static class Player implements MediaController.MediaPlayerControl {
        /**
         * Starts paused; start and pause only flip this flag, which isPlaying reports.
         */
        boolean playing;
        /**
         * In milliseconds; seekTo overwrites it, so a test can read where the controller sent the
         * player.
         */
        int position = 50000;

        @Override public void start() { playing = true; }
        @Override public void pause() { playing = false; }
        @Override public int getDuration() { return 200000; }
        @Override public int getCurrentPosition() { return position; }
        @Override public void seekTo(int pos) { position = pos; }
        @Override public boolean isPlaying() { return playing; }
        @Override public int getBufferPercentage() { return 30; }
        @Override public boolean canPause() { return true; }
        @Override public boolean canSeekBackward() { return true; }
        @Override public boolean canSeekForward() { return true; }
        @Override public int getAudioSessionId() { return 0; }
    }

    @Test
    public void showsProgressTogglesPlaybackAndHidesAfterTheDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MallVideoController controller = new MallVideoController(activity);
        activity.setContentView(controller);
        Player player = new Player();
        controller.setMediaPlayer(player);
        controller.showDefault();

        SeekBar bar = controller.findViewById(R.id.mediacontroller_progress);
        // 50000 * 1000 / 200000 = 250 on the bar, and the 30 percent buffer becomes 300 as
        // secondary progress.
        assertEquals("50 s of 200 s in thousandths", 250, bar.getProgress());
        assertEquals(300, bar.getSecondaryProgress());
        // The 200000 ms duration is 3 min 20 s, so the total reads /03:20.
        assertEquals("00:50", ((TextView) controller.findViewById(R.id.time_current)).getText().toString());
        assertEquals("/03:20", ((TextView) controller.findViewById(R.id.time)).getText().toString());

        ImageButton pause = controller.findViewById(R.id.pause);
        // The same button starts a paused player and pauses a playing one.
        pause.performClick();
        assertTrue(player.isPlaying());
        pause.performClick();
        assertFalse(player.isPlaying());

        assertEquals(View.VISIBLE, controller.getVisibility());
        // Advancing the main looper just past five seconds runs the pending hide, so the view is
        // GONE and isShowing is false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));
        assertEquals(View.GONE, controller.getVisibility());
        assertFalse(controller.isShowing());
    }

    @Test
    public void seekingFollowsTheBarAndReportsTheOrientation() {
        // Built on the application context without an activity and shown with a timeout of 0.
        MallVideoController controller = new MallVideoController(RuntimeEnvironment.getApplication());
        Player player = new Player();
        controller.setMediaPlayer(player);
        boolean[] fullScreen = new boolean[1];
        controller.setOnOrientationChange(isFullScreen -> fullScreen[0] = isFullScreen);
        controller.show(0);

        // The scale image is set to the full-screen state, and the click passes true to the
        // orientation callback.
        controller.setScaleButtonImg(true);
        controller.findViewById(R.id.scale).performClick();
        assertTrue(fullScreen[0]);

        SeekBar bar = controller.findViewById(R.id.mediacontroller_progress);
        // The listener is taken from the shadow and called by hand, so start, change and stop
        // arrive in the order of a real drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(1000);
        // With fromUser true the change seeks: 1000 of 1000 maps to 200000 ms, the full duration.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1000, true);
        assertEquals(200000, player.getCurrentPosition());
        // Stopping the drag at the end leaves the controller hidden.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertFalse("dragged to the end", controller.isShowing());
    }
}
