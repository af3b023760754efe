/*
 * Shows a full-screen onboarding pager of four image pages. It then hands off to a router target
 * URL taken from the launching Intent. onCreate binds views, injects routeUrl, builds the pages,
 * and attaches a finish listener. It also queues a runnable to restyle the bottom controls, then
 * runs app initialization. Back presses and swipe-back are both disabled. jumpToRoute and
 * refreshStartUseBtn are public final hooks, callable from outside the class, that leave the
 * screen or re-apply the button styling.
 */
package com.priratia.xgfe.android.kmall.splash.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppInitializer;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.module.view.GuideDotView;
import com.priratia.xgfe.android.module.view.GuidePageView;
import com.priratia.xgfe.android.module.view.GuideViewPagerAdapter;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/mall/page/guide")
public class GuideActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.guideViewPager)
    public GuidePageView guidePageView;

    @ParamInject(key = "KEY_ROUTE_URL")
    public String routeUrl = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView; calling it afterwards throws
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // Binding and route injection must come before initGuidePages. That method uses
        // guidePageView, and jumpToRoute later relies on routeUrl.
        ButterKnife.bind(this);
        ActivityRouter.getInstance().inject(this);
        initGuidePages();
        AppInitializer.getInstance().init();
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void initGuidePages() {
        List<Integer> guideImages = Arrays.asList(R.drawable.guide_first,
                R.drawable.guide_second, R.drawable.guide_third, R.drawable.guide_forth);

        List<String> msgs =
                Arrays.asList("采购 - 放心", "价格 - 实惠", "配送 - 省心", "利润 - 更多");

        List<View> fragments = new ArrayList<>();
        // The loop stops at the shorter list, so lists of unequal length never index past the end.
        // Here both hold 4 entries, which gives 4 pages.
        for (int i = 0; i < guideImages.size() && i < msgs.size(); i++) {
            // Inflating with a null root drops the layout params of the page's root element, so
            // sizing is left to the pager.
            View inflate = LayoutInflater.from(this).inflate(R.layout.fragment_guide, null, false);
            ImageView imageView = ButterKnife.findById(inflate,
                    R.id.activity_guide_imageView);

            imageView.setImageResource(guideImages.get(i));
            fragments.add(inflate);
        }

        guidePageView.setAdapter(new GuideViewPagerAdapter(fragments))
                .setOnFinishListener(new GuidePageListener(this));

        // post defers the runnable to the view's message queue, so it runs after onCreate has
        // returned and the layout has been set.
        guidePageView.post(new StartUseBtnRunnable(this));
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Returning false, together with the empty onBackPressed, means the user can leave this
        // screen only through code such as jumpToRoute.
        return false;
    }


    @Override
    public void onBackPressed() {
        //禁止按back键，退出当前页面
    }

    public final void jumpToRoute() {
        // When a patch is registered for this method, PatchProxy runs the patch and the original
        // body is skipped. The same check guards setupStartUseBtnUi.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad7435037ae2945969b99a595a40307b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad7435037ae2945969b99a595a40307b");
            return;
        }
        Router.getInstance().route(routeUrl, this);
        // finish after routing removes the guide from the back stack, so Back from the target does
        // not return here.
        finish();
    }

    private void setupStartUseBtnUi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a41a1eee695323d858eb87e071588c40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a41a1eee695323d858eb87e071588c40");
            return;
        }
        // If any view lookup returns null or a resource call fails, the rest of the styling is
        // skipped. The Throwable is logged and not rethrown.
        try {
            View guideBottom = findViewById(R.id.guide_bottom);
            ViewGroup.LayoutParams layoutParams = guideBottom.getLayoutParams();
            // Each adjustment applies only when the parent is a FrameLayout; other parent types
            // are left as they are.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                ((FrameLayout.LayoutParams) layoutParams).bottomMargin = DensityUtils.dpToPx(this, 26.0F);
                guideBottom.setLayoutParams(layoutParams);
            }

            GuideDotView dotView = findViewById(R.id.guideDot);
            ViewGroup.LayoutParams dotViewLayoutParams = dotView.getLayoutParams();
            // These params are changed in place without setLayoutParams, so they take effect only
            // when a later layout pass reads them.
            if (dotViewLayoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) dotViewLayoutParams).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                ((FrameLayout.LayoutParams) dotViewLayoutParams).bottomMargin = DensityUtils.dpToPx(this, 10.0F);
            }

            TextView skipBtn = findViewById(R.id.activity_guide_jump);
            skipBtn.setBackgroundResource(R.drawable.bg_guide_skip_btn);
            skipBtn.setTextColor(ContextCompat.getColorStateList(this, R.color.color_ff3b0a));

            // The skip button's container is moved to the bottom-right corner with no bottom
            // margin. The start button below is centred 35dp above the bottom.
            ViewGroup.LayoutParams skipBtnLayoutParams = findViewById(R.id.activity_guide_jump_root).getLayoutParams();
            if (skipBtnLayoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) skipBtnLayoutParams).gravity = Gravity.BOTTOM | Gravity.RIGHT;
                ((FrameLayout.LayoutParams) skipBtnLayoutParams).bottomMargin = 0;
            }

            TextView startUseBtn = findViewById(R.id.activity_guide_openHome);
            ViewGroup.LayoutParams useBtnLayoutParams = startUseBtn.getLayoutParams();
            if (useBtnLayoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) useBtnLayoutParams).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                ((FrameLayout.LayoutParams) useBtnLayoutParams).bottomMargin = DensityUtils.dpToPx(this, 35.0F);
            }
            // The button gets 8dp of vertical and 32dp of horizontal padding, converted to pixels
            // for the current screen.
            int kbuyStartUseBtnPadding = DensityUtils.dpToPx(this, 8.0F);
            int kbuyStartUseBtnHorizontalPadding = DensityUtils.dpToPx(this, 32.0F);
            startUseBtn.setGravity(Gravity.CENTER);
            startUseBtn.setBackgroundResource(R.drawable.bg_white_corner_18);
            startUseBtn.setPadding(kbuyStartUseBtnHorizontalPadding, kbuyStartUseBtnPadding,
                    kbuyStartUseBtnHorizontalPadding, kbuyStartUseBtnPadding);
            startUseBtn.setText("开始使用");
            startUseBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            startUseBtn.setTextColor(ContextCompat.getColorStateList(this, R.color.color_ff3b0a));
            // Fake bold is used so the text looks bold without a bold typeface.
            if (startUseBtn.getPaint() != null) {
                startUseBtn.getPaint().setFakeBoldText(true);
            }
        } catch (Throwable e1) {
            LogUtils.logError("GuideActivity setupStartUseBtnUi() error, {0}", e1);
        }
    }

    public final void refreshStartUseBtn() {
        // Every value is set absolutely, so repeated calls give the same result.
        setupStartUseBtnUi();
    }
}
