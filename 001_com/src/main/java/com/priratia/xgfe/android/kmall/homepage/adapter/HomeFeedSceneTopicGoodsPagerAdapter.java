/*
 * Shows a list of goods as ViewPager pages, each bound together with one shared SceneTopicData and
 * scene index. Item views come from a pool of up to three, and destroyItem releases them back to
 * it. The setters only change state used by later binds. With getItemPosition returning
 * POSITION_NONE, notifyDataSetChanged rebinds all pages with the new values.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.annotation.SuppressLint;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.homepage.widget.view.BaseSceneTopicGoodsItemView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeFeedSceneTopicGoodsItemView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeFeedSceneTopicGoodsItemViewV2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.List;

public class HomeFeedSceneTopicGoodsPagerAdapter extends PagerAdapter {

    private Pools.Pool<BaseSceneTopicGoodsItemView> itemPool = new Pools.SimplePool<>(3);
    private List<OftenBuyGoodsData> goods;
    private SceneTopicData topicData;
    private int sceneIndex;
    /**
     * Read only when a new view is created, so it has to be set before the first pages are
     * instantiated; pooled views keep the variant they were built as.
     */
    private boolean useV2;

    public HomeFeedSceneTopicGoodsPagerAdapter(List<OftenBuyGoodsData> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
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
    @SuppressLint({"IndexOutOfBoundsDetector"}) @Override public Object instantiateItem(ViewGroup container, int position) {
        BaseSceneTopicGoodsItemView objectView = itemPool.acquire();
        if (objectView == null) {
            // Both variants extend BaseSceneTopicGoodsItemView, so one pool and one bindData call
            // serve either of them.
            objectView = useV2 ? new HomeFeedSceneTopicGoodsItemViewV2(container.getContext()) : new HomeFeedSceneTopicGoodsItemView(container.getContext());
        }
        // Out of range, the code only logs and adds the view unbound; a reused view then keeps its
        // previous goods.
        if (position >= 0 && position < goods.size()) {
            objectView.bindData(goods.get(position), topicData, sceneIndex);
        } else {
            showError("数组越界: " + position);
        }
        container.addView(objectView);
        return objectView;
    }

    /*
     * 回收
     */
    @SuppressLint({"TypeForceCastDetector"}) @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // The base-class check matches both variants, so either kind is removed and pooled.
        if (object instanceof BaseSceneTopicGoodsItemView) {
            container.removeView(((BaseSceneTopicGoodsItemView) object));
            itemPool.release((BaseSceneTopicGoodsItemView) object);
        }
    }

    private void showError(String msg) {
        LogUtils2.logInfo("HomeAdBannerPagerAdapter, " + msg);
    }

    public void setSceneIndex(int sceneIndex) {
        this.sceneIndex = sceneIndex;
    }

    public void setUseV2(boolean useV2) {
        this.useV2 = useV2;
    }

    public void setTopicData(SceneTopicData topicData) {
        this.topicData = topicData;
    }
}
