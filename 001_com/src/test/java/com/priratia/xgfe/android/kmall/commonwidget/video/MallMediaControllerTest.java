/*
 * Robolectric tests of MallMediaController over Player, a MediaPlayerControl whose only mutable
 * state is two fields. In the full style, show(0) displays the controller and fills its seek bar,
 * the pause button toggles playback, drags on the bar seek, and hide makes it GONE. In the float
 * style, hide leaves the controller visible without its pause button, and the close button runs
 * the action given to setFloatCloseAction.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallMediaControllerTest {

    /** A video player at 30 s of 120 s with 40% buffered. */
    static class Player implements MediaController.MediaPlayerControl {
        boolean playing;
        int position = 30000;

        @Override public void start() { playing = true; }
        @Override public void pause() { playing = false; }
        @Override public int getDuration() { return 120000; }
        @Override public int getCurrentPosition() { return position; }
        @Override public void seekTo(int pos) { position = pos; }
        @Override public boolean isPlaying() { return playing; }
        @Override public int getBufferPercentage() { return 40; }
        @Override public boolean canPause() { return true; }
        @Override public boolean canSeekBackward() { return true; }
        @Override public boolean canSeekForward() { return true; }
        @Override public int getAudioSessionId() { return 0; }
    }

    @Test
    public void theFullControllerShowsProgressPlaysPausesSeeksAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MallMediaController controller = new MallMediaController(activity);
        Player player = new Player();
        controller.setPlayerStyle("full");
        controller.setMediaPlayer(player);

        // A timeout of 0 is passed, and the controller is still showing right after.
        controller.show(0);
        assertTrue(controller.isShowing());
        assertEquals(View.VISIBLE, controller.getVisibility());
        SeekBar bar = controller.findViewById(R.id.mediacontroller_progress);
        // The seek bar counts in thousandths. 30 000 of 120 000 ms gives 250, and 40% buffered
        // gives a secondary progress of 400.
        assertEquals(250, bar.getProgress());
        assertEquals(400, bar.getSecondaryProgress());

        // Player starts out not playing, so the first click plays and the second pauses.
        controller.findViewById(R.id.pause).performClick();
        assertTrue(player.playing);
        controller.findViewById(R.id.pause).performClick();
        assertFalse(player.playing);

        // a drag to the middle of the bar seeks to the middle of the video
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        // 500 thousandths of 120 000 ms is 60 000 ms. Passing fromUser as true marks the change as
        // a drag.
        assertEquals(60000, player.position);

        controller.hide();
        assertEquals(View.GONE, controller.getVisibility());
    }

    @Test
    public void theFloatingControllerStaysUpAndItsCloseRunsTheCloseAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MallMediaController controller = new MallMediaController(activity);
        controller.setPlayerStyle("float");
        controller.setMediaPlayer(new Player());
        boolean[] closed = {false};
        // A one-element array lets the lambda set a flag that the test reads afterwards.
        controller.setFloatCloseAction(() -> closed[0] = true);

        // In the float style, hide() leaves the controller visible.
        controller.hide();
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertEquals(View.GONE, controller.findViewById(R.id.pause).getVisibility());
        controller.findViewById(R.id.iv_float_close).performClick();
        assertTrue(closed[0]);
    }
}
