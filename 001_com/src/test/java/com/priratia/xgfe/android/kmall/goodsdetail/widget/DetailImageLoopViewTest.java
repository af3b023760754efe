/*
 * Drives the goods image banner through bindGoodsDetail and the main looper, then reads its
 * RecyclerView pages, page index text, quality report entry and the route a tap opens. setUp
 * reports a connected Wi-Fi network before the view is built. It then puts the view in an activity
 * so its children are attached and laid out. Each test calls idle after binding, scrolling,
 * ticking or clicking, so the work the view queued has finished before anything is read. The
 * detail helper fixes csuId 3001 and spu code "7", and the viewer intent's extras are checked
 * against these.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.holder.ImageViewHolder;
import com.priratia.xgfe.android.kmall.goodsdetail.holder.VideoHolder;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

/** The goods detail's image banner: the goods video first, pages that scroll on, a tapped image opening the viewer. */
@RunWith(RobolectricTestRunner.class)
public class DetailImageLoopViewTest {

    /**
     * The viewer's videoData extra is checked to contain this exact string.
     */
    private static final String VIDEO = "https://video.example/goods/7.mp4";

    private DetailImageLoopView view;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the view is constructed, so any connectivity check made while building or
        // binding it sees a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new DetailImageLoopView(activity);
        // Attaching the view gives its RecyclerView a window, so findViewHolderForAdapterPosition
        // can return bound holders.
        activity.setContentView(view);
    }

    @Test
    public void theVideoPageLeadsAndATappedImageOpensTheViewerAtItsPageWithTheVideo() {
        KMGoodsDetail.GoodsVideo video = new KMGoodsDetail.GoodsVideo();
        video.videoUrl = VIDEO;
        video.videoPicUrl = "https://img.example/cover.jpg";
        KMGoodsDetail detail = detail("https://img.example/1.jpg", "https://img.example/2.jpg");
        detail.setGoodsVideo(video);
        view.bindGoodsDetail(detail);
        idle();

        RecyclerView pages = view.findViewById(R.id.rvGoods);
        TextView index = view.findViewById(R.id.pageIndex);
        // One video and two pictures make three pages, with the video page counted as page 1 of 3.
        assertEquals("1/3", index.getText().toString());
        RecyclerView.ViewHolder first = pages.findViewHolderForAdapterPosition(0);
        assertTrue(first instanceof VideoHolder);
        // The shared vVideoPlay view is expected to sit directly inside the first page's
        // video_play_content container.
        assertSame(first.itemView.findViewById(R.id.video_play_content), view.findViewById(R.id.vVideoPlay).getParent());

        pages.scrollToPosition(2);
        idle();
        ((ImageViewHolder) pages.findViewHolderForAdapterPosition(2)).ivGoods.performClick();
        idle();
        Intent viewer = OpenedRoutes.opened("/mall/page/imageViewer");
        // Both ids come from the detail helper: csuId 3001, and the spu code string "7" read back
        // as the long 7.
        assertEquals(3001L, viewer.getLongExtra("csuId", 0));
        assertEquals(7L, viewer.getLongExtra("spuCode", 0));
        assertTrue(viewer.getStringExtra("imageData").contains("\"index\":2"));
        assertTrue(viewer.getStringExtra("videoData").contains(VIDEO));
    }

    @Test
    public void theReportEntryShowsOnTheFirstPageOnlyAndARebindReplacesThePictures() {
        KMGoodsDetail detail = detail("https://img.example/1.jpg", "https://img.example/2.jpg");
        detail.setQualityReportLink("https://report.example/7");
        view.bindGoodsDetail(detail);
        idle();
        View report = view.findViewById(R.id.llQualityReport);
        TextView index = view.findViewById(R.id.pageIndex);
        assertEquals(View.VISIBLE, report.getVisibility());
        assertEquals("1/2", index.getText().toString());

        // an auto scroll tick moves one page on, off the report's page
        view.onAutoScrollTick(0L);
        idle();
        assertEquals("2/2", index.getText().toString());
        assertEquals(View.INVISIBLE, report.getVisibility());

        // a second goods: only its one picture, no page index, no report entry
        view.bindGoodsDetail(detail("https://img.example/9.jpg"));
        idle();
        RecyclerView pages = view.findViewById(R.id.rvGoods);
        // The adapter count drops from 2 to 1. The new detail has no report link, so the report
        // entry stays INVISIBLE.
        assertEquals(1, pages.getAdapter().getItemCount());
        assertEquals(View.GONE, index.getVisibility());
        assertEquals(View.INVISIBLE, report.getVisibility());
    }

    @Test
    public void aRebindWithoutAVideoShowsItsPicturesFromTheFirstPage() {
        KMGoodsDetail.GoodsVideo video = new KMGoodsDetail.GoodsVideo();
        video.videoUrl = VIDEO;
        video.videoPicUrl = "https://img.example/cover.jpg";
        KMGoodsDetail withVideo = detail("https://img.example/1.jpg");
        withVideo.setGoodsVideo(video);
        view.bindGoodsDetail(withVideo);
        idle();

        view.bindGoodsDetail(detail("https://img.example/8.jpg", "https://img.example/9.jpg"));
        idle();
        RecyclerView pages = view.findViewById(R.id.rvGoods);
        // After a detail with a video, a rebind without one must not leave a VideoHolder at
        // position 0.
        assertTrue(pages.findViewHolderForAdapterPosition(0) instanceof ImageViewHolder);
    }

    /**
     * picUrls becomes a fixed-size Arrays.asList view over the varargs. No video or report link is
     * set, so each test adds its own.
     */
    private static KMGoodsDetail detail(String... pictures) {
        KMGoodsDetail detail = new KMGoodsDetail();
        detail.csuId = 3001L;
        detail.setSpuCode("7");
        detail.picUrls = Arrays.asList(pictures);
        return detail;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted binds, scroll moves and click
        // handling are done before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
