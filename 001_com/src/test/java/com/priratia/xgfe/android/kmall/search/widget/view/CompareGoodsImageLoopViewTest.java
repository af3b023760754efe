/*
 * Sets up a connected Wi-Fi network and a playable video in the shadow media player, binds goods
 * cards to the banner inside an activity, and drains the main looper before each check. With a
 * video and its cover, the video page leads and holds the card's started player. A video without a
 * cover is left out of the pages. A tapped image stops the player and opens the image viewer
 * route. Rebinding replaces the pages.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.holder.ImageViewHolder;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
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

import java.util.Arrays;
import java.util.Collections;

/** A compare card's image banner: its pages, the goods video on the first, a tap opening the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class CompareGoodsImageLoopViewTest {

    /**
     * The shadow media player is told about this source in setUp, so the video view can prepare it
     * without a network.
     */
    private static final String VIDEO = "https://video.example/goods/7.mp4";

    private CompareGoodsImageLoopView view;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the source with a duration of 20000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network, which the first case relies on for the video to
        // start by itself.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CompareGoodsImageLoopView(activity);
        view.setCid("c_search");
        view.setGroupId(11L);
        activity.setContentView(view);
    }

    @Test
    public void theVideoPageLeadsAndPlaysOnWifiAndATappedImageOpensTheViewerAtItsPage() {
        KMGoodsDetail.GoodsVideo video = new KMGoodsDetail.GoodsVideo();
        video.videoUrl = VIDEO;
        video.videoPicUrl = "https://img.example/cover.jpg";
        view.bindGoodsCard(card(video, "https://img.example/1.jpg", "https://img.example/2.jpg"));
        idle();

        RecyclerView pages = view.goodsImgRV;
        assertEquals(View.VISIBLE, view.indicatorTV.getVisibility());
        // Three pages, the video's plus two pictures, so the indicator reads 1/3.
        assertEquals("1/3", view.indicatorTV.getText().toString());
        // the first page is the video's: it hosts the card's player, which starts on Wi-Fi
        RecyclerView.ViewHolder first = pages.findViewHolderForAdapterPosition(0);
        assertTrue(first instanceof VideoViewHolder);
        // The card's single video view is a child of the first page's play container.
        assertSame(first.itemView.findViewById(R.id.video_play_content), view.videoView.getParent());
        assertTrue(view.videoView.started);

        // Scrolls so that position 2 has a holder; it is the second picture, as the viewer's index
        // of 2 shows.
        pages.scrollToPosition(2);
        idle();
        ImageViewHolder second = (ImageViewHolder) pages.findViewHolderForAdapterPosition(2);
        second.ivGoods.performClick();
        idle();
        assertFalse(view.videoView.started);
        Intent viewer = OpenedRoutes.opened("/mall/page/imageViewer");
        assertEquals(7L, viewer.getLongExtra("spuCode", 0));
        // Index 2 counts the video page, and the cover url is part of the image data, so the
        // viewer's pages line up with the banner's.
        assertTrue(viewer.getStringExtra("imageData").contains("\"index\":2"));
        assertTrue(viewer.getStringExtra("imageData").contains("https://img.example/cover.jpg"));
        assertTrue(viewer.getStringExtra("videoData").contains(VIDEO));
    }

    @Test
    public void aVideoWithoutItsCoverIsLeftOutAndOnePictureHidesTheIndicatorOnRebind() {
        KMGoodsDetail.GoodsVideo coverless = new KMGoodsDetail.GoodsVideo();
        coverless.videoUrl = VIDEO;
        view.bindGoodsCard(card(coverless, "https://img.example/1.jpg", "https://img.example/2.jpg"));
        idle();
        // The coverless video is dropped, leaving only the two pictures, so an image holder comes
        // first and the indicator reads 1/2.
        assertEquals(2, view.imageUrls.size());
        assertTrue(view.goodsImgRV.findViewHolderForAdapterPosition(0) instanceof ImageViewHolder);
        assertEquals("1/2", view.indicatorTV.getText().toString());

        // a second card over the same list takes the banner over
        view.bindGoodsCard(card(null, "https://img.example/9.jpg"));
        idle();
        // imageUrls holds only the new card's picture; the earlier two pictures are gone.
        assertEquals(Collections.singletonList("https://img.example/9.jpg"), view.imageUrls);
        assertEquals(1, view.goodsImgRV.getAdapter().getItemCount());
        assertEquals(View.GONE, view.indicatorTV.getVisibility());
    }

    /**
     * spuCode is set as the string 7 and reaches the viewer as the long 7.
     */
    private static KMGoodsCard.SpuGoodsCard card(KMGoodsDetail.GoodsVideo video, String... pictures) {
        KMGoodsCard.SpuGoodsCard card = new KMGoodsCard.SpuGoodsCard();
        card.spuCode = "7";
        card.defaultCsuCode = 3001L;
        card.goodsVideo = video;
        card.picUrls = Arrays.asList(pictures);
        return card;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
