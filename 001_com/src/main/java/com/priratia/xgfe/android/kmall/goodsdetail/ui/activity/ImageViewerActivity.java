/*
 * Full-screen viewer that pages through goods images, with an optional video player on the first
 * page. onCreate injects the route arguments, binds the views and builds the pager. The pager
 * adapter takes the page count and URLs from imageData and uses videoData for page 0, keeping that
 * page's player in videoPlayer so that leaving page 0 or destroying the activity pauses it.
 * showPageIndex rewrites the index label at start and on every page change. Tapping an image or
 * pressing back finishes the activity with a custom exit animation.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.senab.photoview.PhotoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayoutWithBg;
import com.priratia.xgfe.android.kmall.commonwidget.video.VideoPlayerPlayNativeView;
import com.priratia.xgfe.android.kmall.commonwidget.video.VideoPlayerView;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.ArrayList;

@Route(path = "/mall/page/imageViewer")
public class ImageViewerActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the long extra by the route injector and passed to the player on every page.
     */
    @ParamInject(key = "csuId")
    public long csuId;
    @ParamInject(key = "spuCode")
    public long spuCode;
    @BindView(R.id.downloadImage)
    public View btnDownloadImage;
    /**
     * Null when the extra is absent or cannot be deserialized; the pager then has zero pages and
     * the label reads 0/0.
     */
    @Nullable
    @ParamInject(key = "imageData")
    public ImageData imageData;
    /**
     * When non-null, page 0 shows a video player on top of its image; the pager still needs
     * imageData, because with no image URLs there are no pages at all.
     */
    @Nullable
    @ParamInject(key = "videoData")
    public KMGoodsDetail.GoodsVideo videoData;
    @BindView(R.id.pageIndex)
    public TextView tvImageIndex;
    @BindView(R.id.photoViewPager)
    public ViewPager viewPager;
    /**
     * Player of page 0 when videoData exists, kept so it can be paused on page change and in
     * onDestroy; null until that page is instantiated.
     */
    public VideoPlayerPlayNativeView videoPlayer;

    // Lets the page listener update the index label.
    public static void updatePageIndex(ImageViewerActivity activity, int index) {
        activity.showPageIndex(index);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the hold and alp_out animations as the exit transition; it has to follow
        // super.finish to take effect.
        this.overridePendingTransition(R.anim.hold, R.anim.alp_out);
    }

    @Override
    @SuppressLint({"IndexOutOfBoundsDetector"})
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logInfo("FlowCheckTag:ImageViewerActivity", new Object[0]);
        this.setContentView(R.layout.activity_image_viewer);
        // Order matters: inject fills imageData and videoData, and bind sets viewPager and
        // tvImageIndex, all of which setupViewPager reads.
        ActivityRouter.getInstance().inject(this);
        ButterKnife.bind(this);
        this.setupViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when there is no video or page 0 was never created, hence the check.
        if (this.videoPlayer != null) {
            this.videoPlayer.pause();
        }
    }

    private void setupViewPager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7846ee1ce8c5c9485346fbfc7a068ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7846ee1ce8c5c9485346fbfc7a068ac");
        } else {
            // The adapter must be set before setCurrentItem, otherwise the pager has no pages to
            // move to.
            this.viewPager.setAdapter(new ImageViewerActivity.ImagePagerAdapter());
            if (this.imageData != null) {
                // Starts on the requested page; for example, index 2 with 5 URLs opens the third
                // page and the label reads 3/5.
                this.viewPager.setCurrentItem(this.imageData.getIndex());
                this.showPageIndex(this.imageData.getIndex());
            } else {
                this.viewPager.setCurrentItem(0);
                // Passing -1 makes the label read 0/0, matching the zero count when imageData is
                // null.
                this.showPageIndex(-1);
            }
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2160171273aaeb5f415fa30565225481", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2160171273aaeb5f415fa30565225481");
                    } else {
                        updatePageIndex(ImageViewerActivity.this, position);
                        // The video exists only on page 0, so selecting any other page pauses it.
                        if (position != 0 && ImageViewerActivity.this.videoPlayer != null) {
                            ImageViewerActivity.this.videoPlayer.pause();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private void showPageIndex(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "934d1676e8702ded310c108072d514bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "934d1676e8702ded310c108072d514bd");
        } else {
            // Uses the same count as the adapter's getCount, so the label's total matches the
            // number of pages.
            int imageCount = this.imageData != null ? this.imageData.getImageUrls().size() : 0;
            // Converts the zero-based position to one-based; position 0 of 4 images gives 1/4.
            this.tvImageIndex.setText(String.format("%d/%d", index + 1, imageCount));
        }
    }

    /**
     * Argument object deserialized from the imageData extra, holding the image URLs and the
     * zero-based starting page.
     */
    public static final class ImageData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ArrayList<String> imageUrls;
        public int index;

        public ImageData(ArrayList<String> imageUrls, int index) {
            if (PatchProxy.isSupport(new Object[]{imageUrls, new Integer(index)}, this, changeQuickRedirect, false, "e24b78e7e2045184776aa4c920124a63", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{imageUrls, new Integer(index)}, this, changeQuickRedirect, false, "e24b78e7e2045184776aa4c920124a63");
            } else {
                this.imageUrls = imageUrls;
                this.index = index;
            }
        }

        public ArrayList<String> getImageUrls() {
            return this.imageUrls;
        }

        public int getIndex() {
            return this.index;
        }
    }

    /**
     * Creates one page per image URL; page 0 also gets a visible video player when videoData is
     * set.
     */
    class ImagePagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImagePagerAdapter() {
            if (PatchProxy.isSupport(new Object[]{ImageViewerActivity.this}, this, changeQuickRedirect, false, "e04d75715025fee769a2fb06c1c3e182", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{ImageViewerActivity.this}, this, changeQuickRedirect, false, "e04d75715025fee769a2fb06c1c3e182");
            }
        }

        @Override
        public int getCount() {
            return ImageViewerActivity.this.imageData != null ? ImageViewerActivity.this.imageData.getImageUrls().size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own inflated view, because instantiateItem returns that view.
            return PatchProxy.isSupport(new Object[]{view, object}, this, changeQuickRedirect, false, "63a68d0e222e1efea8efae45274f4eff", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{view, object}, this, changeQuickRedirect, false, "63a68d0e222e1efea8efae45274f4eff") : view == object;
        }

        @Override
        @SuppressLint({"IndexOutOfBoundsDetector"})
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "7140ec3552b00d602a9b8efbd966afcf", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "7140ec3552b00d602a9b8efbd966afcf");
            } else {
                // Inflated without attaching; the view is added to the container below, which is
                // what PagerAdapter expects from instantiateItem.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_image_viewer, container, false);
                PhotoView anImageView = (PhotoView) view.findViewById(R.id.photoView);
                GoodsCardTagLayoutWithBg goodsTagLayout = (GoodsCardTagLayoutWithBg) view.findViewById(R.id.goods_tag_layout);
                // Every page's layout holds a player and gets csuId, but the player is shown only
                // on page 0 with video; other pages hide it with GONE.
                VideoPlayerPlayNativeView videoPlayer = (VideoPlayerPlayNativeView) view.findViewById(R.id.videoView);
                videoPlayer.setCsuId(csuId);
                if (videoData != null && position == 0) {
                    // Remembers this player for later pausing; if page 0 is created again, the
                    // field points to the newest player.
                    ImageViewerActivity.this.videoPlayer = videoPlayer;
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.setPlayerStyle("full");
                    videoPlayer.loadVideo(videoData.getVideoUrl(), spuCode, null);
                    videoPlayer.setup(spuCode);
                    // The date tag shows only when the video carries one; on other pages the tag
                    // layout keeps the visibility set in the layout.
                    if (videoData.getVideoDateTag() != null) {
                        goodsTagLayout.setVisibility(View.VISIBLE);
                        goodsTagLayout.bindTag(videoData.getVideoDateTag());
                    } else {
                        goodsTagLayout.setVisibility(View.GONE);
                    }
                } else {
                    videoPlayer.setVisibility(View.GONE);
                }
                // Tapping the image closes the viewer through onBackClicked and onBackPressed,
                // which ends in the custom finish.
                ClickLintUtils.setOnClick(anImageView, RxLogger.wrap(this::onBackClicked));
                // Positions run from 0 to getCount minus 1, so get(position) stays within
                // imageUrls as long as the list is not changed.
                ImageLoadStrategy.load(anImageView, imageData != null ? imageData.getImageUrls().get(position) : null, ImageLoadStrategy.VIEWER_IMAGE);
                container.addView(view);
                return view;
            }
        }

        public final void onBackClicked(Void unused) {
            if (PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, false, "e17a8789d9668363ba04e04a145c7dc1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, false, "e17a8789d9668363ba04e04a145c7dc1");
            } else {
                ImageViewerActivity.this.onBackPressed();
            }
        }

        @Override
        @SuppressLint({"TypeForceCastDetector"})
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "8dcea6c07687daae472f49519553526f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "8dcea6c07687daae472f49519553526f");
                return;
            }
            // Calls hide on the page's player before the view is removed; the instanceof check
            // also skips the call when the id is not found.
            View pageVideoView = ((View) object).findViewById(R.id.videoView);
            if (pageVideoView instanceof VideoPlayerPlayNativeView) {
                ((VideoPlayerPlayNativeView) pageVideoView).hide();
            }
            container.removeView((View) object);
        }
    }
}
