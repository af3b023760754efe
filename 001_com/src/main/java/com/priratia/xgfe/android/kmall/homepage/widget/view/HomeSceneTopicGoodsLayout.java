/*
 * FrameLayout that builds an UltraViewPager in code and adds it as a full-size child. The pager is
 * fed from goodsList through a HomeFeedSceneTopicGoodsPagerAdapter wrapped in an
 * UltraViewPagerAdapter. Every constructor creates goodsList before calling initViewPager, because
 * the goods adapter is built from it. The layout also registers itself as the pager's page-change
 * listener.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.homepage.adapter.HomeFeedSceneTopicGoodsPagerAdapter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeSceneTopicGoodsLayout extends FrameLayout implements ViewPager.OnPageChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created empty in every constructor, then handed to the goods adapter in initViewPager.
     */
    public List<OftenBuyGoodsData> goodsList;

    public UltraViewPager viewPager;
    public UltraViewPagerAdapter pagerAdapter;
    public HomeFeedSceneTopicGoodsPagerAdapter goodsAdapter;

    public HomeSceneTopicGoodsLayout(@NonNull Context context) {
        super(context);
        goodsList = new ArrayList<>();
        initViewPager();
    }

    public HomeSceneTopicGoodsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        goodsList = new ArrayList<>();
        initViewPager();
    }

    public HomeSceneTopicGoodsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        goodsList = new ArrayList<>();
        initViewPager();
    }

    private void initViewPager() {
        viewPager = new UltraViewPager(getContext());
        goodsAdapter = new HomeFeedSceneTopicGoodsPagerAdapter(goodsList);
        // The goods adapter is wrapped rather than set directly; the wrapper is what the pager
        // receives.
        pagerAdapter = new UltraViewPagerAdapter(goodsAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Pages advance automatically every 3000 ms.
        viewPager.setAutoScroll(3000);
        viewPager.setOnPageChangeListener(this);
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        // The pager fills the whole layout in both directions.
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(viewPager, params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
