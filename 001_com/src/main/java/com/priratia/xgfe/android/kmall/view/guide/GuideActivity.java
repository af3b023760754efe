/*
 * Four-page onboarding screen registered with ARouter at /mall/page/guide. onCreate sets the
 * layout, binds guidePageView, injects routeUrl from the intent, and builds one image page per
 * drawable for the pager. It then attaches a GuideFinishListener built with this activity.
 * finishGuide passes routeUrl to Router.navigate and then closes the activity. Back presses are
 * ignored.
 */
package com.priratia.xgfe.android.kmall.view.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.module.view.GuidePageView;
import com.priratia.xgfe.android.module.view.GuideViewPagerAdapter;
import com.priratia.xgfe.android.router.api.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/mall/page/guide")
public class GuideActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Destination handed to Router.navigate when the guide ends; it is filled by the injector from
     * the KEY_ROUTE_URL extra and stays null when that extra is absent.
     */
    @Autowired(name = "KEY_ROUTE_URL")
    public String routeUrl = null;

    /**
     * Pager bound by ButterKnife in onCreate; it is null before then.
     */
    @BindView(R.id.guideViewPager)
    public GuidePageView guidePageView;

    public GuideActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efbee0b865849f7472fd414f912722bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efbee0b865849f7472fd414f912722bc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3a7570ab321b23ddc4c73cacef65907", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3a7570ab321b23ddc4c73cacef65907", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, otherwise guidePageView cannot be
        // found and initUI fails on a null field.
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Injection fills routeUrl here, before initUI attaches the finish listener, so the value
        // is in place by the time finishGuide can run.
        ARouter.getInstance().inject(this);
        initUI();
    }

    private void initUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50fb4357a2a4a1e7336d70e10f1d030f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50fb4357a2a4a1e7336d70e10f1d030f", new Class[0], Void.TYPE);
            return;
        }
        final List<Integer> imageIds = Arrays.asList(R.drawable.guide_first,
                R.drawable.guide_second, R.drawable.guide_third, R.drawable.guide_forth);

        final List<String> titles = Arrays.asList("采购 - 放心", "价格 - 实惠", "配送 - 省心", "利润 - 更多");

        List<View> pageViews = new ArrayList<>();
        // The loop runs while both lists have an entry, so 4 images and 4 titles make 4 pages; an
        // extra entry in either list would be ignored.
        for (int i = 0; i < imageIds.size() && i < titles.size(); i++) {
            // With a null root, the layout_ attributes on fragment_guide's root view are not
            // applied at inflation.
            View pageView = LayoutInflater.from(this).inflate(R.layout.fragment_guide, null, false);
            ImageView imageView = (ImageView) ButterKnife.findById(pageView, R.id.activity_guide_imageView);
            imageView.setImageResource(imageIds.get(i));
            pageViews.add(pageView);
        }

        // The adapter receives the page views in the same order as the drawables.
        guidePageView.setGuideAdapter(new GuideViewPagerAdapter(pageViews)).setOnFinishListener(new GuideFinishListener(this));
    }


    /**
     * Empty override: the default finish on back is never reached, so the back key cannot dismiss
     * the guide.
     */
    @Override
    public void onBackPressed() {}

    public final void finishGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "436c00dc5625424f7c536341e2fd74a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "436c00dc5625424f7c536341e2fd74a3", new Class[0], Void.TYPE);
            return;
        }
        // Router is called while the activity is still alive, and only then is the guide closed;
        // routeUrl may be null here.
        Router.navigate(0, this.routeUrl, this);
        finish();
    }
}
