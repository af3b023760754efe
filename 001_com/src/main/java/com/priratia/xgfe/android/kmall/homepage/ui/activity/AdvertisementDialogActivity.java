/*
 * Shows a home page advert popup for one KMBanner passed in through the router. onCreate sets the
 * layout, binds the two image views and injects the banner from the intent. bindUI2 then loads the
 * image and wires the clicks, and view tracking runs last. Closing the popup and tapping the
 * advert each report a click under its own event id and then finish the activity. Tapping the
 * advert also opens the banner's link first.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlBuilder;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;
import com.squareup.picasso.Picasso;

/**
 * 首页弹层广告
 */

@Route(path = "/mall/activity/advertisementDialog")
public class AdvertisementDialogActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.ivClose)
    public ImageView ivClose;

    @BindView(R.id.ad_img)
    public ImageView ivAD;

    /**
     * Stays null until ActivityRouter.inject runs in onCreate.
     */
    @ParamInject(key = "AdvertisementDialogActivity.banner")
    public KMBanner banner;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logInfo("FlowCheckTag:AdvertisementDialogActivity");

        setContentView(R.layout.activity_index_pop_act_dialog);

        // Both the view binding and the banner injection must happen before bindUI2, which reads
        // the views and the banner.
        ButterKnife.bind(this);
        ActivityRouter.getInstance().inject(this);
        bindUI2();
        // finish does not end onCreate, so this still runs after bindUI2 closed the popup for a
        // null banner, with banner passed as null.
        StatisticsReporter.trackBannerView(this, "b_lifjj1kp", "page_csu_list", 0, banner, null);
    }

    private void bindUI2() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"a38dfbccb864f65e9f35ab3b363bfe73",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"a38dfbccb864f65e9f35ab3b363bfe73");
            return;
        }
        // Without a banner there is nothing to show or open, so the popup closes itself and no
        // click listeners are set.
        if (banner == null) {
            LogUtils2.logInfo("AdvertisementDialogActivity bindUI() error, banner is null");
            finish();
            return;
        }
        // The image URL is first sized to the screen by buildImageUrl before Picasso loads it into
        // the advert view.
        Picasso.with(this).load(
               buildImageUrl(
                        banner.getUrl(), this)).into(ivAD);
        ivClose.setOnClickListener(this::onCloseClick);
        ivAD.setOnClickListener(this::onAdClick);
    }

    private void onCloseClick(View view) {
        if(PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect,false,"9f3608e234a19911653cdc531e5f6de3",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{view},this,changeQuickRedirect,false,"9f3608e234a19911653cdc531e5f6de3");
            return;
        }
        // The close button reports an event id different from the advert tap's, so the two actions
        // can be told apart.
        StatisticsReporter.trackBannerClick(this, "b_hwfp64n6", "page_csu_list", 0, banner, null);
        finish();
    }

    private void onAdClick(View view) {
        if(PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect,false,"26fe7cc5fb7c53323f5cea7bee0c1371",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{view},this,changeQuickRedirect,false,"26fe7cc5fb7c53323f5cea7bee0c1371");
            return;
        }
        // The link is opened before finish, so this activity is still the context that starts the
        // target screen.
        LinkUtils.openBanner(this, banner, 0);
        StatisticsReporter.trackBannerClick(this, "b_l6qwuiwk", "page_csu_list", 0, banner, null);
        finish();
    }

    public static String buildImageUrl(String url, Context context) {
        if (PatchProxy.isSupport(new Object[]{url, context},null,changeQuickRedirect,true,"b86dabfa77cc348d15e3918b0ff31188",4611686018427387904L)){
           return  (String) PatchProxy.accessDispatch(new Object[]{url, context},null,changeQuickRedirect,true,"b86dabfa77cc348d15e3918b0ff31188");
        }
        // The width is the screen width minus 24dp of margin on each side. For example, on a
        // 1080px screen at density 3, 24dp is 72px, so the width is 1080 - 144 = 936.
        int width = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 24.0F) * 2);
        int heightRatio = 100;
        return ImageUrlBuilder.build(url, width, heightRatio);
    }
}
