/*
 * Opens ImageViewerActivity through XGRouter with three image URLs, a start index of 1 and a goods
 * video. It then pages through the images and drives the video's controls. setUp registers the
 * video with the shadow media player as 20 000 ms long with no preparation delay, and reports an
 * active, connected Wi-Fi network. The test checks the page counter, that exactly one pager child
 * shows its video view, the player's play and pause states, and that tapping a picture closes the
 * viewer.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.video.VideoPlayerPlayNativeView;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The image viewer (/mall/page/imageViewer): pages through the images the route hands it, the goods video first. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    private static final String VIDEO = "https://video.example/goods/7.mp4";

    @Before
    public void setUp() {
        BoundClicks.enable();
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is built with state CONNECTED, type TYPE_WIFI, subtype 0, isAvailable
        // true and state CONNECTED.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void theRoutedImagesArePagedAndTheGoodsVideoPlaysAndPausesThroughItsControls() {
        RouteData route = new RouteData("/mall/page/imageViewer");
        route.putLong("csuId", 3001L);
        route.putLong("spuCode", 7L);
        // An index of 1 selects the second of three images, so the pager opens on item 1 and the
        // counter reads 2/3.
        route.putString("imageData", "{\"imageUrls\":[\"https://img.example/1.jpg\",\"https://img.example/2.jpg\","
                + "\"https://img.example/3.jpg\"],\"index\":1}");
        route.putString("videoData", "{\"videoUrl\":\"" + VIDEO + "\"}");
        XGRouter.getInstance().navigation(route, RuntimeEnvironment.getApplication());
        Intent page = OpenedRoutes.opened("/mall/page/imageViewer");
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.photoViewPager);
        TextView index = activity.findViewById(R.id.pageIndex);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based: position p of n pages shows as p+1/n.
        assertEquals("2/3", index.getText().toString());
        // With smoothScroll false the pager jumps straight to the page. Idling delivers the
        // page-change callback that rewrites the counter.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", index.getText().toString());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/3", index.getText().toString());

        // only the first page shows the video; on Wi-Fi it starts once prepared
        VideoPlayerPlayNativeView video = null;
        int videos = 0;
        // Scans the pages the pager currently holds as children and keeps the one whose videoView
        // is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoPlayerPlayNativeView player = pager.getChildAt(i).findViewById(R.id.videoView);
            if (player.getVisibility() == View.VISIBLE) {
                video = player;
                videos++;
            }
        }
        assertEquals(1, videos);
        assertNotNull(video);
        // Two things are checked: the shadow player's state and the view's own playing flag.
        assertTrue(video.player.isPlaying());
        assertTrue(video.playing);

        // the controls' pause button pauses it, and a second tap plays on
        View pause = video.controlView.findViewById(R.id.pause);
        pause.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same pause view toggles playback, so the two taps must be checked in this order.
        assertFalse(video.player.isPlaying());
        pause.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.player.isPlaying());

        // a tap on a picture closes the viewer
        View photo = pager.getChildAt(0).findViewById(R.id.photoView);
        photo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing is true once the viewer has called finish.
        assertTrue(activity.isFinishing());
    }
}
