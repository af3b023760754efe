/*
 * Runs ExoPlayerActivity on Robolectric's shadow media player and advances the main looper's clock
 * to move playback forward. The first test registers a ten-second video and routes to the page
 * through XGRouter. It then follows playback across a pause and resume, to the end of the video
 * and through a replay. The second test starts with a video that has no registered media info. It
 * swaps the RxJava computation scheduler for a TestScheduler to control the five-second retries,
 * and registers the video between two retries.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The full-screen video page (/mall/activity/exoPlayer): plays the routed video, offers a replay at the end, retries a failed one. */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerActivityTest {

    private static final String VIDEO = "https://video.example/goods/full.mp4";

    @Test
    public void theRoutedVideoPlaysOffersAReplayAtItsEndAndGoesOnAfterThePageComesBack() {
        Context context = RuntimeEnvironment.getApplication();
        // MediaInfo(10000, 0) describes a 10 000 ms video that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        RouteData route = new RouteData("/mall/activity/exoPlayer");
        route.putString("KEY_URL", VIDEO);
        XGRouter.getInstance().navigation(route, context);
        Intent page = OpenedRoutes.opened("/mall/activity/exoPlayer");
        // setup drives the activity through create, start and resume.
        ActivityController<ExoPlayerActivity> controller = Robolectric.buildActivity(ExoPlayerActivity.class, page).setup();
        ExoPlayerActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // movieUrl holds the KEY_URL value passed through the route.
        assertEquals(VIDEO, activity.movieUrl);
        View loading = activity.findViewById(R.id.video_loading);
        View replay = activity.findViewById(R.id.play_repeat_layout);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, replay.getVisibility());
        assertTrue(activity.mediaController.isShowing());

        // leaving the page releases the player; coming back prepares it again and plays on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause();
        controller.resume();
        // Right after resume the loading view shows while the player prepares again. Idling
        // completes the zero-delay preparation and hides it.
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        // The position survives the pause and resume: 3 000 ms played shows as 00:03.
        assertEquals("00:03", ((TextView) activity.mediaController.findViewById(R.id.time_current)).getText().toString());

        // at its end the replay shows; a tap on it plays the video again from the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, replay.getVisibility());
        activity.findViewById(R.id.play_repeat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, replay.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        activity.findViewById(R.id.btnExoPlayerClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoThatFailsIsTriedAgainEveryFiveSecondsUntilItPlays() {
        Context context = RuntimeEnvironment.getApplication();
        String video = "https://video.example/goods/later.mp4";
        TestScheduler clock = new TestScheduler();
        // Timers on the computation scheduler now wait on clock, so the retries run only when
        // advanceTimeBy moves it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            // A plain intent with the KEY_URL extra also opens the page, without going through the
            // router.
            Intent page = new Intent(context, ExoPlayerActivity.class).putExtra("KEY_URL", video);
            ExoPlayerActivity activity = Robolectric.buildActivity(ExoPlayerActivity.class, page).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View loading = activity.findViewById(R.id.video_loading);
            // No media info is registered for this video yet, so the loading view stays up.
            assertEquals(View.VISIBLE, loading.getVisibility());

            // After five seconds the first retry, still without media info, leaves loading
            // visible.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, loading.getVisibility());

            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video)),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
            // With the media info now registered, the retry at ten seconds prepares the video and
            // playback starts.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, loading.getVisibility());
            assertTrue(activity.mediaController.isShowing());
        } finally {
            // The hooks are reset in finally so the replaced scheduler cannot reach other tests,
            // even after a failed assertion.
            RxJavaHooks.reset();
        }
    }
}
