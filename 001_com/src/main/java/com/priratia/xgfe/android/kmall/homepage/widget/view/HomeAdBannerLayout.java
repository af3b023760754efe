/*
 * Shows a home-page carousel of ad banners at a fixed size derived from screen width. The
 * constructor sizes the view and builds the pager around a banner list. bindData later refills
 * that list, then configures the indicator, looping and switch interval and refreshes the pager.
 * Page changes and single-banner binds report each banner's exposure once.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.annimon.stream.Stream;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.adapter.HomeAdBannerPagerAdapter;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResAdvertBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Banner广告位
 */
public class HomeAdBannerLayout extends FrameLayout implements ViewPager.OnPageChangeListener {

    private Rect padding;
    private UltraViewPager viewPager;
    private UltraViewPagerAdapter pagerAdapter;
    private List<KMBanner> banners;

    private int bannerWidth;
    private int bannerHeight;

    /**
     * Both shorter constructors delegate to the three-argument one, so sizing and pager setup
     * always run.
     */
    public HomeAdBannerLayout(Context context) {
        this(context, null);
    }

    public HomeAdBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both objects must exist before initSizes and initViewPager, which use them.
        padding = new Rect();
        banners = new ArrayList<>();
        initSizes();
        initViewPager();
    }

    private void initSizes() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width is 92% of the screen; e.g. 1080 px gives 993, and height 993 × 0.19710144 ≈ 195.7,
        // truncated to 195.
        bannerWidth = (int) (metrics.widthPixels * 0.92f);
        bannerHeight = (int) (bannerWidth * 0.19710144f);

        // Centres the banner: (1080 − 993) / 2 = 43.5, truncated to 43.
        int horizontalPadding = (int) ((metrics.widthPixels - bannerWidth) / 2.0f);
        int topPadding = DensityUtils.dp2px(getContext(), 10);

        // Applied as layout margins in onMeasure, not as view padding.
        padding.set(horizontalPadding, topPadding, horizontalPadding, 0);
    }

    private void initViewPager() {
        viewPager = new UltraViewPager(getContext());
        // The pager adapter is given the same list instance that bindData clears and refills.
        pagerAdapter = new UltraViewPagerAdapter(new HomeAdBannerPagerAdapter(banners));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        viewPager.setAutoScroll(3);  //自动轮播频率
        viewPager.setOnPageChangeListener(this);
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        addView(viewPager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Margins are written only when the parent supplies MarginLayoutParams.
        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).setMargins(padding.left, padding.top, padding.right, padding.bottom);
        }
        // The parent's specs are ignored; the view is always measured at exactly bannerWidth ×
        // bannerHeight.
        int hMeasureSpec = MeasureSpec.makeMeasureSpec(bannerWidth, MeasureSpec.EXACTLY);
        int vMeasureSpec = MeasureSpec.makeMeasureSpec(bannerHeight, MeasureSpec.EXACTLY);
        super.onMeasure(hMeasureSpec, vMeasureSpec);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range or already reported indices are filtered inside reportBannerExposure.
        reportBannerExposure(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void setupIndicator() {
        // With one banner or none there is nothing to page through, so the indicator is disabled.
        if (banners.size() > 1) {
            int bottomMargin = DensityUtils.dp2px(getContext(), 5);
            int rightMargin = DensityUtils.dp2px(getContext(), 10);
            // Dots sit at the bottom-right corner, 10 dp from the right edge and 5 dp from the
            // bottom, with 4 dp between dots.
            int size = DensityUtils.dp2px(getContext(), 4);
            viewPager.initIndicator().setGravity(Gravity.END | Gravity.BOTTOM)
                    .setFocusResId(R.drawable.bg_main_ad_banner_focused)
                    .setNormalResId(R.drawable.bg_main_ad_banner_normal)
                    .setIndicatorPadding(size).setMargin(0, 0, rightMargin, bottomMargin).build();
        } else {
            viewPager.disableIndicator();
        }
    }

    private void setupLoop() {
        // Looping is enabled only for two or more banners.
        viewPager.setInfiniteLoop(banners.size() > 1);
    }

    private void startAutoScroll() {
        // Called last in bindData, after the list and settings have changed.
        viewPager.refresh();
    }

    private void setAutoSwitchTime(int seconds) {
        // Enforces a 3-second minimum, so 0 or 2 becomes 3000 ms and 5 becomes 5000 ms.
        seconds = Math.max(3, seconds);
        viewPager.setAutoScroll(seconds  * 1000);
    }

    /**
     * Null entries are dropped before the size-dependent indicator and loop settings are applied.
     * The view becomes GONE when no banners remain.
     */
    public final void bindData(ABKMResAdvertBanner.Data data) {
        banners.clear();
        Stream.of(data.getBannerList()).filter(banner -> banner != null).forEach(banners::add);

        setupIndicator();
        setupLoop();
        setAutoSwitchTime(data.getCarouselTime());
        startAutoScroll();
        this.setVisibility(banners.isEmpty() ? GONE : VISIBLE);
        // With a single banner no page change fires, so its exposure is reported here.
        if (ListUtils.sizeOf(banners) == 1) {
            reportBannerExposure(0);
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportBannerExposure(int currentItem) {
        // Indices outside the current list are ignored.
        if (currentItem < 0 || currentItem >= banners.size()) {
            return;
        }

        KMBanner banner = banners.get(currentItem);
        // The flag is kept on the banner object, so each object is reported at most once; newly
        // bound objects report again.
        if (banner == null || banner.hasReported) {
            return;
        }

        // Marked before tracking, so a repeated call cannot report the same banner twice.
        banner.hasReported = true;
        //上报曝光
        StatisticsReporter.trackBannerView(this, "b_i06sq", "page_csu_list", currentItem, banner, "top");
    }
}
