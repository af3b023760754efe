/*
 * Builds ViewPager pages for a carousel whose entries are either daily promotion cards or plain
 * banners, chosen per entry by its type field. Each kind has its own pool of up to three views.
 * instantiateItem acquires or creates the matching view, binds it with the entry, its position and
 * the current viewMode, and adds it. destroyItem removes the view and releases it to the pool of
 * its class. setViewMode only affects later binds; because getItemPosition returns POSITION_NONE,
 * calling notifyDataSetChanged after it rebinds every page.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.homepage.data.bean.CarouselBanner;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeFeedBannerView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeFeedDailyPromotionCardV2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.List;

public class HomeFeedLoopBannerPagerAdapter extends PagerAdapter {

    /**
     * Separate pools keep a pooled view from ever being bound to the other kind of entry.
     */
    private Pools.Pool<HomeFeedBannerView> bannerPool = new Pools.SimplePool<>(3);
    private Pools.Pool<HomeFeedDailyPromotionCardV2> cardPool = new Pools.SimplePool<>(3);
    /**
     * 要显示的广告banner列表
     */
    private List<CarouselBanner.CarouselBean> carousels;
    /**
     * Passed unchanged to every bind; zero until setViewMode is called.
     */
    private int viewMode;

    public HomeFeedLoopBannerPagerAdapter(List<CarouselBanner.CarouselBean> carousels) {
        this.carousels = carousels;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getCount() {
        return carousels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        /*
         * PagerAdapter的实现中，此方法总是返回POSITION_UNCHANGED，表示没变化。
         * 返回POSITION_NONE，表示需要刷新。
         * notifyDataSetChanged的源码中，会执行获取所有item的position的操作，如果返回POSITION_NONE，就会销毁并重建该item。
         */
        return POSITION_NONE;
    }

    /*
     * 创建
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
        View objectView = null;
        if (position < 0 || position > carousels.size() - 1) {
            showError("HomeFeedLoopBannerPagerAdapter " + "数组越界");
        }
        // Positions outside the list fall back to type 1, which takes the banner branch. For types
        // [1, 3, 2], position 1 gets a promotion card, and positions 0 and 2 get banner views.
        int type = (position >= 0 && position < carousels.size()) ? carousels.get(position).type : 1;
        if (type == 3) {
            HomeFeedDailyPromotionCardV2 homeFeedDailyPromotionCardV2 = cardPool.acquire();
            if (homeFeedDailyPromotionCardV2 == null) {
                homeFeedDailyPromotionCardV2 = new HomeFeedDailyPromotionCardV2(container.getContext());
            }
            objectView = homeFeedDailyPromotionCardV2;
            homeFeedDailyPromotionCardV2.bind(carousels.get(position), position, viewMode);
            container.addView(homeFeedDailyPromotionCardV2);
        } else {
            HomeFeedBannerView bannerView = bannerPool.acquire();
            if (bannerView == null) {
                bannerView = new HomeFeedBannerView(container.getContext());
            }
            bannerView.bindBanner(carousels.get(position), position, viewMode);
            container.addView(bannerView);
            objectView = bannerView;
        }
        return objectView;
    }

    /*
     * 回收
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Dispatching on the view class returns each view to the pool it came from; objects of
        // other classes are ignored.
        if (object instanceof HomeFeedBannerView) {
            container.removeView(((HomeFeedBannerView) object));
            bannerPool.release((HomeFeedBannerView) object);
        } else if (object instanceof HomeFeedDailyPromotionCardV2) {
            container.removeView(((HomeFeedDailyPromotionCardV2) object));
            cardPool.release((HomeFeedDailyPromotionCardV2) object);
        }
    }

    private void showError(String msg) {
        LogUtils2.logInfo("HomeAdBannerPagerAdapter, " + msg);
    }
}
