/*
 * Turns each DailyActivity of a list into its own HomeFeedDailyActivityView page of a ViewPager.
 * Pages are built fresh in instantiateItem and only removed in destroyItem, with no pooling. Since
 * getItemPosition is not overridden, the PagerAdapter default keeps existing pages in place on
 * notifyDataSetChanged.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.homepage.data.bean.DailyPromotionData;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeFeedDailyActivityView;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.List;

public class HomeFeedDailyPromotionPagerAdapter extends android.support.v4.view.PagerAdapter {

    @Override
    public int getCount() {
        return ListUtils.size(items);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private List<DailyPromotionData.DailyActivity> items;

    public HomeFeedDailyPromotionPagerAdapter(List<DailyPromotionData.DailyActivity> list) {
        this.items = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An out-of-range position hands an IllegalStateException to UiUtils.rethrowRunnable and
        // runs the result, then defers to the base PagerAdapter implementation instead of indexing
        // the list.
        if (position < 0 || position >= ListUtils.size(items)) {
            UiUtils.rethrowRunnable(new IllegalStateException("HomeFeedDailyPromotionPagerAdapter 数据不合法，出现越界"))
            .run();
            return super.instantiateItem(container, position);
        }
        HomeFeedDailyActivityView feedDailyActivityView = new HomeFeedDailyActivityView(container.getContext());
        DailyPromotionData.DailyActivity dailyActivity = items.get(position);
        feedDailyActivityView.bindData(dailyActivity);
        container.addView(feedDailyActivityView);
        return feedDailyActivityView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed views are not kept; the next instantiateItem creates a new one.
        if (object instanceof HomeFeedDailyActivityView) {
            container.removeView(((HomeFeedDailyActivityView) object));
        }
    }
}
