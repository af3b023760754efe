/*
 * Plays a clip through the stream-lake player on the test media player and checks the return
 * values, listener events and states it reports, then shows that choosing the KS engine makes a
 * play fail.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.sankuai.meituan.player.vodlibrary.PlayerStateListener;
import com.sankuai.meituan.player.vodlibrary.VodPlayerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamLakeVodPlayerTest {
    private static final String URL = "https://video.test/clip.mp4";

    /**
     * Without the KS engine the stream-lake player plays through the system player: prepared, then playing,
     * paused and resumed, with the events and states its listeners are told, while it reports itself as type 4.
     */
    @Test
    public void systemPlayerPlaysPausesAndResumes() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the clip with the shadow media player as 8000 ms long with no preparation
        // delay, so it prepares as soon as the main looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        StreamLakeVodPlayer player = new StreamLakeVodPlayer(context, URL);
        // A null config is accepted and leaves playback on the system player.
        player.setConfig(null);
        List<Integer> events = new ArrayList<>();
        List<Integer> states = new ArrayList<>();
        player.setPlayerEventListener((event, param) -> events.add(event));
        player.setPlayerStateListener(states::add);

        assertEquals(0, player.startPlay(URL));
        // Preparing finishes on the main looper; without idling it the player would not be playing
        // yet.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals(8000, player.getDuration());
        assertEquals(4, player.getPlayerType());
        assertEquals(3, player.getDebugInfo().get("playerType"));

        player.pause();
        assertFalse(player.isPlaying());
        player.start();
        assertTrue(player.isPlaying());
        assertEquals("[2013, 2004, 2004]", events.toString());
        // The state before the last is paused, so resuming added exactly one state after it.
        assertEquals(Integer.valueOf(PlayerStateListener.STATE_PAUSED), states.get(states.size() - 2));

        player.release();
        assertFalse(player.isPlaying());
        assertEquals(-1, player.startPlay(""));
    }

    /** With the KS engine chosen, a play is refused: the engine's licence can't be verified. */
    @Test
    public void ksPlayerIsRefused() {
        StreamLakeVodPlayer player = new StreamLakeVodPlayer(RuntimeEnvironment.getApplication(), URL);
        player.setConfig(new VodPlayerConfig().setKsPlayerEnabled(true));
        // The refusal is a -1 return, not an exception, and leaves the player stopped.
        assertEquals(-1, player.startPlay(URL));
        assertFalse(player.isPlaying());
    }
}
