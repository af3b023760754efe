/*
 * A Robolectric test of NewMallVideoController driving a real BasePlayer on ShadowMediaPlayer. The
 * media info registered for the URI makes a 120 s video. Idling the looper prepares the player,
 * and setMediaPlayer is expected to start playback. Advancing the looper's clock stands in for
 * both play time and the controller's hide timeout.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The media detail's video controls over a player: play/pause, progress and times, the hide timeout. */
@RunWith(RobolectricTestRunner.class)
public class NewMallVideoControllerTest {

    private static final String VIDEO = "https://video.example/goods/9.mp4";

    @Test
    public void thePauseButtonTogglesThePlayerAndTheControlsShowItsTimesUntilTheyHide() {
        Context context = RuntimeEnvironment.getApplication();
        // Without this entry ShadowMediaPlayer knows nothing about the source. The arguments are a
        // duration of 120000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        BasePlayer player = new BasePlayer(context);
        player.setVideoUri(Uri.parse(VIDEO));
        // Lets the player finish preparing before the controller is attached.
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NewMallVideoController controller = new NewMallVideoController(page);
        page.setContentView(controller);
        controller.setMediaPlayer(player);
        assertTrue(player.isPlaying());

        // 30 s of simulated time pass on the main looper, advancing the shadow player's position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.findViewById(R.id.pause).performClick();
        assertFalse(player.isPlaying());
        assertTrue(controller.isShowing());
        assertEquals(View.VISIBLE, controller.getVisibility());
        // The total time is shown after a slash as mm:ss, so 120 s reads /02:00.
        assertEquals("/02:00", ((TextView) controller.findViewById(R.id.time)).getText().toString());
        assertEquals("00:30", ((TextView) controller.findViewById(R.id.time_current)).getText().toString());
        // the bar stands at the played share in thousandths (about 30 s of 120 s)
        assertEquals(1000L * player.getCurrentPosition() / 120000,
                ((SeekBar) controller.findViewById(R.id.mediacontroller_progress)).getProgress());

        // five seconds after the tap the controls hide; a second tap plays on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The controls are expected to hide five seconds after the tap.
        assertFalse(controller.isShowing());
        assertEquals(View.GONE, controller.getVisibility());
        controller.findViewById(R.id.pause).performClick();
        assertTrue(player.isPlaying());
    }
}
