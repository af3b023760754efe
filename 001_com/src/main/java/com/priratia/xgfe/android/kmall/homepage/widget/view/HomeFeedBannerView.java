/*
 * An image view that shows one carousel banner entry and opens its link when tapped. bindBanner
 * stores the entry's link, index, list size and bean in fields and starts a Picasso load of its
 * picture. The click listener set at construction reads those same fields at tap time, so a tap
 * navigates with and reports whatever was bound last.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlStrategy;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.CarouselBanner;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.squareup.picasso.Picasso;

/**
 * 运营图展示控件
 */
public class HomeFeedBannerView extends AppCompatImageView {

    private Context context;
    private String link;
    private int position;

    private int listSize;

    private CarouselBanner.CarouselBean bannerBean;


    public HomeFeedBannerView(Context context) {
        super(context);
        initView(context);
    }

    public HomeFeedBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFeedBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 初始化赋值context
    private void initView(Context context) {
        this.context = context;
        // The listener is registered once per instance and reads the fields only when tapped, so
        // rebinding changes what a later tap does.
        this.setOnClickListener(v -> onBannerClicked(context, v));
    }

    public void bindBanner(CarouselBanner.CarouselBean carouselBean, int position, int size) {
        // Returns before any field is touched, so the view keeps its earlier image and click data;
        // on a never-bound view a tap passes a null link to the router.
        if (carouselBean == null || TextUtils.isEmpty(carouselBean.picUrl)) {
            return;
        }
        link = carouselBean.link;
        this.position = position;
        this.listSize = size;
        this.bannerBean = carouselBean;
        String imgUrl = ImageUrlStrategy.buildUrl(carouselBean.picUrl, 80);
        // fit() waits until this view is measured and sizes the image to its bounds before
        // centerCrop and the corner transform; img_ph_banner shows while loading and on failure.
        Picasso.with(context).load(imgUrl).placeholder(R.drawable.img_ph_banner).error(R.drawable.img_ph_banner).fit().centerCrop()
                .transform(RoundCornerTransform.create(9)).into(this);

    }


    /**
     * Navigation runs before the click report.
     */
    public final void onBannerClicked(Context context, View v) {
        // 页面跳转
        XGRouterHelps.getInstance().jumpByUrl(context, link);
        // 上报点击坑位埋点
        HomeReporter.reportBannerClick(this, bannerBean, position, listSize);
    }


}
