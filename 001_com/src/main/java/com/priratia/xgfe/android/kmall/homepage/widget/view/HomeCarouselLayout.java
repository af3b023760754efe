/*
 * Renders an auto-scrolling image carousel with indicator dots and reports each item the first
 * time it is shown. initView builds an UltraViewPager whose HomeFeedLoopBannerPagerAdapter wraps
 * the banners list. bindBanner refills that same list in place, sizes the view from the banner
 * ratio, rebuilds the dots, turns infinite looping on or off and refreshes the pager. On each page
 * change, onPageSelected maps the pager position to a list index, reports that item once using its
 * hasReported flag and highlights the matching dot. A carousel with a single item is reported
 * directly from bindBanner, with index 1.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.adapter.HomeFeedLoopBannerPagerAdapter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.CarouselBanner;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeCarouselLayout extends FrameLayout implements ViewPager.OnPageChangeListener, Reportable {

    public static ChangeQuickRedirect redirectTarget;
    /**
     * Stored by initView and used for dp conversions, screen width and creating the indicator
     * ImageViews.
     */
    private Context context;

    private CarouselBanner banner;
    /**
     * The same list object is given to loopAdapter in initView; bindBanner clears and refills it
     * but never replaces it.
     */
    private List<CarouselBanner.CarouselBean> banners;
    /**
     * Auto-scroll period in milliseconds. It defaults to 3000 and is replaced by carouselTime ×
     * 1000 only when that product is positive.
     */
    private int autoScrollInterval;
    /**
     * Passed to the adapter's view mode and to every carousel report.
     */
    private int bannerPosition;

    private LinearLayout indicatorContainer;
    /**
     * Holds one dot per banner when there are at least two banners; otherwise it is null.
     */
    private ImageView[] indicators;

    private UltraViewPager viewPager;
    private UltraViewPagerAdapter pagerAdapter;
    private HomeFeedLoopBannerPagerAdapter loopAdapter;

    public HomeCarouselLayout(Context context) {
        super(context);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "78db388a2d7bc3265c5fa8b2911c3970", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "78db388a2d7bc3265c5fa8b2911c3970");
        } else {
            // The list and interval are set before initView because initView hands the list to the
            // adapter and the interval to the pager.
            banners = new ArrayList<>();
            autoScrollInterval = 3000;
            initView(context);
        }
    }

    public HomeCarouselLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = new Object[]{context, attrs};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ef6197925cdc40cd3662d53f69945bec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ef6197925cdc40cd3662d53f69945bec");
        } else {
            banners = new ArrayList<>();
            autoScrollInterval = 3000;
            initView(context);
        }
    }

    public HomeCarouselLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = new Object[]{context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e5c956c9e1cd24f54169036c6276142b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e5c956c9e1cd24f54169036c6276142b");
        } else {
            banners = new ArrayList<>();
            autoScrollInterval = 3000;
            initView(context);
        }
    }

    private void initView(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bbf120b1a45b2bfefe2255402f262d03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bbf120b1a45b2bfefe2255402f262d03");
            return;
        }
        // The layout is attached to this view first, so the indicator container can be looked up
        // right after.
        LayoutInflater.from(context).inflate(R.layout.layout_carouse, this, true);
        this.context = context;
        indicatorContainer = (LinearLayout) findViewById(R.id.ll_indicator_container);

        viewPager = new UltraViewPager(context);
        loopAdapter = new HomeFeedLoopBannerPagerAdapter(banners);
        pagerAdapter = new UltraViewPagerAdapter(loopAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setAutoScroll(autoScrollInterval);
        viewPager.setCurrentItem(0);
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        viewPager.setOnPageChangeListener(this);
        // Inserting the pager at child index 0 places it beneath the inflated children, so the
        // indicator container is drawn on top of the images.
        addView(viewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindBanner(CarouselBanner banner, int bannerPosition) {
        Object[] objArr = new Object[]{banner, Integer.valueOf(bannerPosition)};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a9ef101af9d29e5e85addc2a58630635", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a9ef101af9d29e5e85addc2a58630635");
            return;
        }
        // A null banner or an empty list is ignored, and the previously bound content stays on
        // screen.
        if (banner == null || !ListUtils.isNotEmpty(banner.list)) {
            return;
        }
        this.bannerPosition = bannerPosition;
        this.banner = banner;
        setLayoutHeight(banner.bannerRatio);
        loopAdapter.setViewMode(bannerPosition);
        banners.clear();
        // For example, a carouselTime of 5 gives 5000 ms; a value of 0 or below keeps the previous
        // interval.
        if (banner.carouselTime * 1000 > 0) {
            autoScrollInterval = banner.carouselTime * 1000;
            viewPager.setAutoScroll(autoScrollInterval);
        }
        // Null entries are dropped, so list indices, the dot count and the loop decision all count
        // only the real items.
        Stream.of(banner.list).filter(bean -> bean != null).forEach(banners::add);
        updateIndicators();
        updateInfiniteLoop();
        startAutoScroll();

        // With only one item the carousel has a single page, so the item is reported here at index
        // 1 and then flagged so it is never reported again.
        if (ListUtils.size(banners) == 1 && !banners.get(0).hasReported) {
            HomeReporter.reportCarouselItem(this, banners.get(0), 1, bannerPosition);
            banners.get(0).hasReported = true;
        }
    }

    private void setLayoutHeight(double bannerRatio) {
        Object[] objArr = new Object[]{Double.valueOf(bannerRatio)};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "73677d94ab4e4112ae8d1ee69438eaf9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "73677d94ab4e4112ae8d1ee69438eaf9");
            return;
        }
        // The existing layout params object is modified in place rather than replaced.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 未配置比例时使用默认值
        if (bannerRatio == 0) {
            bannerRatio = 1.333;
        }
        // Height is half the screen width after two 6dp margins and a 5dp gap, times the ratio.
        // For example, on a 1080px screen with 6dp = 12px and 5dp = 10px: (1080 - 24 - 10) / 2 =
        // 523, and 523 × 1.333 ≈ 697.
        params.height = (int) Math.round(((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 6.0F) * 2 - DensityUtils.dp2px(context, 5.0F)) / 2) * bannerRatio);
    }

    private void updateIndicators() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b4529fae09980befad743ac42a47c9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b4529fae09980befad743ac42a47c9d");
            return;
        }
        // With fewer than two banners the dots are removed and the array is nulled, so
        // setIndicatorWhenScroll returns early.
        if (banners.size() < 2) {
            indicatorContainer.removeAllViews();
            indicators = null;
            return;
        }
        createIndicators();
    }

    private void createIndicators() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee89b5cc32e28df180fc5236e03eb017", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee89b5cc32e28df180fc5236e03eb017");
            return;
        }
        // Dots are rebuilt only when the count changes; if the count matches, the existing dots
        // are kept with whatever highlight they already show.
        if (indicators == null || indicators.length != banners.size()) {
            indicatorContainer.removeAllViews();
            indicators = new ImageView[banners.size()];
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(context);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DensityUtils.dp2px(context, 3.0F);
                imageView.setLayoutParams(layoutParams);
                imageView.setBackgroundResource(i == 0 ?
                        R.drawable.bg_home_feed_banner_indicator_focused : R.drawable.bg_home_feed_banner_indicator_normal);
                indicators[i] = imageView;
                indicatorContainer.addView(imageView);
            }
        }
        indicatorContainer.setVisibility(View.VISIBLE);
    }

    private void updateInfiniteLoop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ddba3d2c8651efdeb73407812d1bbbf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ddba3d2c8651efdeb73407812d1bbbf1");
            return;
        }
        // Looping is enabled only for more than one banner, so a single image does not wrap onto
        // itself.
        viewPager.setInfiniteLoop(banners.size() > 1);
    }

    private void startAutoScroll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "72eba0693f2ea75533acda85b20b90a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "72eba0693f2ea75533acda85b20b90a3");
        } else {
            // Runs last in bindBanner, after the list, the loop flag and the interval have been
            // updated.
            viewPager.refresh();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Object[] objArr = new Object[]{position};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c2ef32893dd025825fc8b609d9880f35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c2ef32893dd025825fc8b609d9880f35");
            return;
        }

        // Looped pager positions run past the list size, so the modulo folds them back; for
        // example, with 3 banners, position 7 maps to index 1.
        int realPosition = position % banners.size();
        if (realPosition < 0 || realPosition >= banners.size()) {
            return;
        }
        CarouselBanner.CarouselBean bean = banners.get(realPosition);
        if (bean != null) {
            if (!bean.hasReported) {
                // The report uses the 0-based realPosition as the item index, and the flag on the
                // bean prevents repeats as the loop comes back around.
                HomeReporter.reportCarouselItem(this, bean, realPosition, bannerPosition);
                bean.hasReported = true;
            }
            setIndicatorWhenScroll(realPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void reportExposure() {
    }

    @Override
    public boolean isReported() {
        // Returns false until bindBanner has stored a banner, and after that reflects the banner's
        // own hasReported flag.
        return banner != null && banner.hasReported;
    }

    private void setIndicatorWhenScroll(int position) {
        Object[] objArr = new Object[]{position};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b605c648aad2d87d250056a147291f2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b605c648aad2d87d250056a147291f2a");
            return;
        }

        // There are no dots when fewer than two banners are bound.
        if (indicators == null || indicators.length == 0) {
            return;
        }
        for (int i = 0; i < indicators.length; i++) {
            // Exactly one dot, the one at the selected index, gets the focused background, and
            // every other dot is reset to normal.
            indicators[i].setBackgroundResource(i == position ?
                    R.drawable.bg_home_feed_banner_indicator_focused : R.drawable.bg_home_feed_banner_indicator_normal);
        }

    }

}
