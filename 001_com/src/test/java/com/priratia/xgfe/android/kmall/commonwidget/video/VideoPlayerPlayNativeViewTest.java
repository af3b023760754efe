/*
 * Robolectric tests of VideoPlayerPlayNativeView, with ShadowMediaPlayer holding a 60 s video for
 * one URI. loaded creates a view, sets its style and loads the video under a key. Views that share
 * a key hand playback over through setup, and the static viewsByKey map tracks them. Each test
 * sets the network type and power-save mode through shadowed system services. Idling the main
 * looper lets preparation finish, and the view then decides whether to start on its own.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The goods video view: when a prepared video starts by itself, and how views of one video hand over. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerPlayNativeViewTest {

    private static final String VIDEO = "https://video.example/goods/8.mp4";
    /**
     * The application context, taken in setUp and used for both the views and the system services.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Makes a connected network of the given ConnectivityManager type the active one. The tests
     * expect that type to decide whether a prepared video starts on its own.
     */
    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The style is set before loadVideo. The third argument is null in every call here.
     */
    private VideoPlayerPlayNativeView loaded(long key, String style) {
        VideoPlayerPlayNativeView view = new VideoPlayerPlayNativeView(context);
        view.setPlayerStyle(style);
        view.loadVideo(VIDEO, key, null);
        return view;
    }

    @Test
    public void aPreparedVideoStartsByItselfOnlyOnWifiWithoutPowerSavingAndNeverInTheFloat() {
        // On mobile data the video is prepared (in playback state) but does not start.
        network(ConnectivityManager.TYPE_MOBILE);
        VideoPlayerPlayNativeView onMobile = loaded(101L, VideoPlayStyle.PLAY_FULL);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onMobile.player.isInPlaybackState());
        assertFalse(onMobile.player.isPlaying());

        network(ConnectivityManager.TYPE_WIFI);
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Wifi with power saving on still gives no start.
        shadowOf(power).setIsPowerSaveMode(true);
        VideoPlayerPlayNativeView saving = loaded(102L, VideoPlayStyle.PLAY_FULL);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saving.player.isPlaying());

        shadowOf(power).setIsPowerSaveMode(false);
        // Both views are loaded before one shared idle, so both are prepared on wifi with power
        // saving off. Only the full style is expected to start.
        VideoPlayerPlayNativeView floating = loaded(103L, VideoPlayStyle.PLAY_FLOAT);
        VideoPlayerPlayNativeView full = loaded(104L, VideoPlayStyle.PLAY_FULL);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(floating.player.isPlaying());
        assertTrue(full.player.isPlaying());
    }

    @Test
    public void setupOfAnotherViewOfTheVideoPausesThePlayingOneAndGoesOnFromItsPosition() {
        network(ConnectivityManager.TYPE_WIFI);
        // A half-style view on wifi. setup with the same key follows, then 5 s of play.
        VideoPlayerPlayNativeView first = loaded(201L, VideoPlayStyle.PLAY_HALF);
        shadowOf(Looper.getMainLooper()).idle();
        first.setup(201L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(first.player.isPlaying());

        // A second view under key 201. Its setup is expected to pause the first view's player and
        // clear the first view's playing field, then go on from about 5000 ms, give or take 100
        // ms.
        VideoPlayerPlayNativeView second = loaded(201L, VideoPlayStyle.PLAY_FULL);
        second.setup(201L);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.player.isPlaying());
        assertFalse(first.playing);
        assertTrue(second.player.isPlaying());
        assertEquals(5000, second.player.getCurrentPosition(), 100);

        // the float close of its controls stops and hides it
        second.controlView.findViewById(R.id.iv_float_close).performClick();
        // After the float close, the view reports hidden, is GONE, and its player has left
        // playback state.
        assertTrue(second.isHidden());
        assertEquals(View.GONE, second.getVisibility());
        assertFalse(second.player.isInPlaybackState());
    }

    @Test
    public void aViewScrolledAwayPlaysAgainAndTheViewOfAClosedPageLeavesItsVideo() {
        network(ConnectivityManager.TYPE_WIFI);
        // The ActivityController is kept so the page can later be driven through pause, stop and
        // destroy.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        VideoPlayerPlayNativeView view = new VideoPlayerPlayNativeView(page.get());
        view.setPlayerStyle(VideoPlayStyle.PLAY_HALF);
        view.loadVideo(VIDEO, 301L, null);
        page.get().setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // The view is paused before it is detached and attached again below.
        view.pause();

        page.get().setContentView(new View(page.get()));
        page.get().setContentView(view);
        // Calling setup after reattaching is expected to resume playback.
        view.setup(301L);
        assertTrue(view.player.isPlaying());

        page.get().finish();
        // Finishing and then destroying the page is expected to drop key 301 from viewsByKey and
        // take the player out of playback state.
        page.pause().stop().destroy();
        assertNull(VideoPlayerPlayNativeView.viewsByKey.get(301L));
        assertFalse(view.player.isInPlaybackState());
    }
}
