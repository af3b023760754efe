/*
 * Serves the "/mall/page/csuDetail" route as a hop to another page. onCreate puts saved route
 * extras back into the intent and injects them into the annotated fields. It then opens the MMP
 * detail URL built from csuCode and goodsPosition and finishes at once. A video player can be
 * handed in through setVideoView, and it is paused whenever the activity pauses.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.video.VideoPlayerPlayNativeView;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/csuDetail")
public class GoodsDetailActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ParamInject(key = "csuCode")
    public long csuCode;

    @ParamInject(key = "openSource")
    public int openSource; //商详页入口来源

    @ParamInject(key = "fromWeb")
    public boolean fromWeb;

    @ParamInject(key = "goodsPosition")
    public int goodsPosition;

    static {
        com.meituan.android.paladin.b.c(-8249786763700157413L);
    }

    /**
     * openSource starts at 0, and the injector keeps this value when the intent has no
     * "openSource" extra.
     */
    public GoodsDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8052795)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8052795);
            return;
        }
        this.openSource = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7396011)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7396011);
            return;
        }
        super.onCreate(savedInstanceState);
        // After recreation, the extras saved under "bundle" are merged into the intent before
        // injection, so the injector reads them along with the launch extras.
        if (savedInstanceState != null) {
            Bundle routerBundle = savedInstanceState.getBundle("bundle");
            if (routerBundle != null) {
                getIntent().putExtras(routerBundle);
            }
        }
        // Injection must come before the URL is built, because csuCode and goodsPosition are read
        // from the injected fields; with no extras they stay 0.
        RouteInjector.getInstance().inject(this);
        // 跳转 MMP 商详
        String spuCode = "";
        // The spu code is always an empty string here, so only csuCode and goodsPosition carry
        // values from the intent into the URL.
        String mmpHomeUrl = MMPUrlBuilder.csuDetailUrl(csuCode, goodsPosition, spuCode);
        Router.getInstance().open(this, mmpHomeUrl);
        finish();
    }

    /** The detail banner's player, handed over while it shows the goods video; it pauses with this page. */
    public VideoPlayerPlayNativeView videoView;

    public void setVideoView(VideoPlayerPlayNativeView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is optional, so with none handed over, pausing does nothing extra.
        if (videoView != null) {
            videoView.pause();
        }
    }
}
