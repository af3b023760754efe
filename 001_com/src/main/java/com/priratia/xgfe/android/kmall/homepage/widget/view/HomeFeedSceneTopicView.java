/*
 * Configures a home-feed scene-topic card: it names its layout, sizes itself to a given height,
 * sets spacing for the main title and the see-more label, and applies background colors. Both
 * margin setters use isLargeScreen, which compares the bottom view's width with
 * HomeLayoutUtils.getWidthThreshold, so they switch between compact and large spacing at the same
 * width. The background-image and goods-margin hooks are left empty. mainTitleLY and seeMoreTV are
 * inherited from BaseHomeFeedSceneTopicView. Every non-trivial method first gives PatchProxy the
 * chance to run a replacement and returns early when one does.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.HomeLayoutUtils;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;

public class HomeFeedSceneTopicView extends BaseHomeFeedSceneTopicView {
    /**
     * PatchRedirect
     */
    public static ChangeQuickRedirect patchRedirect;

    public HomeFeedSceneTopicView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "86806264e8f10dd9ebb5cd79385c3f7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "86806264e8f10dd9ebb5cd79385c3f7b");
        }
    }

    public HomeFeedSceneTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "0188884ece61cb80083f7c4d05db1303", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "0188884ece61cb80083f7c4d05db1303");
        }
    }

    public HomeFeedSceneTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "268f650025b9d236bdf599d7a5aaa2af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "268f650025b9d236bdf599d7a5aaa2af");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_scene_topic;
    }

    @Override
    public void setViewHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, patchRedirect, false, "0626ac3c0f794a174c8f5aa94c616fc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, patchRedirect, false, "0626ac3c0f794a174c8f5aa94c616fc0");
            return;
        }
        // Only FrameLayout params are changed; with any other params type, or with none, the
        // height argument is ignored.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            // Width is forced to MATCH_PARENT on every call, so only the height varies between
            // calls.
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
            // Setting the params again makes the view request a layout pass at the new size.
            setLayoutParams(layoutParams);
        }
    }

    /** This card has no background image. */
    @Override
    public void setBgImg(String bgImg) {
    }

    @Override
    public void setGoodsViewMargin(boolean bgStubIsNull) {
        // 此处不需要设置margin
    }

    @Override
    public void setMainTitleMargin(int bottomViewWidth) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bottomViewWidth)}, this, patchRedirect, false, "576e2853c6d706c42097636300848cb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bottomViewWidth)}, this, patchRedirect, false, "576e2853c6d706c42097636300848cb7");
            return;
        }
        // The cast assumes mainTitleLY's params are ConstraintLayout params; any other type throws
        // ClassCastException.
        ConstraintLayout.LayoutParams mainTitleLYMP = (ConstraintLayout.LayoutParams) mainTitleLY.getLayoutParams();
        // The top margin is 15 dp above the threshold and 8 dp at or below it. For example, with a
        // 300 px threshold, a width of 300 gives 8 dp and a width of 301 gives 15 dp.
        mainTitleLYMP.topMargin = isLargeScreen(bottomViewWidth) ? DensityUtils.dp2px(getContext(), 15.0f) : DensityUtils.dp2px(getContext(), 8.0f);
        mainTitleLY.setLayoutParams(mainTitleLYMP);
    }

    @Override
    public void setSeeMoreMargin(int bottomViewWidth) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bottomViewWidth)}, this, patchRedirect, false, "0dd4e4a63b6a922be7b1cd4349de97f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bottomViewWidth)}, this, patchRedirect, false, "0dd4e4a63b6a922be7b1cd4349de97f2");
            return;
        }
        ConstraintLayout.LayoutParams seeMoreTVMP = (ConstraintLayout.LayoutParams) seeMoreTV.getLayoutParams();
        // Uses the same width test as the title: a 12 dp bottom margin for wide cards and 9 dp
        // otherwise. The cast has the same ConstraintLayout requirement.
        seeMoreTVMP.bottomMargin = isLargeScreen(bottomViewWidth)? DensityUtils.dp2px(getContext(), 12.0f) : DensityUtils.dp2px(getContext(), 9.0f);
        seeMoreTV.setLayoutParams(seeMoreTVMP);
    }

    @Override
    public void setBgColor(String[] bgColors) {
        if (PatchProxy.isSupport(new Object[]{bgColors}, this, patchRedirect, false, "5c45db098e58b7aa49b664f95d7f3def", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bgColors}, this, patchRedirect, false, "5c45db098e58b7aa49b664f95d7f3def");
            return;
        }
        // Parsing and applying the color strings are left to PriceFormatter.applyBgColors, which
        // receives this view as the target together with the constant 6.
        PriceFormatter.applyBgColors(getContext(), this, bgColors, 6);
    }

    /**
     * Always returns false and has no PatchProxy check; nothing in this class reads it.
     */
    public boolean isNeedPadding() {
        return false;
    }

    /**
     * 判断宽度是否需要适配（需要和临界值做比较）
     */
    private boolean isLargeScreen(int bottomViewWidth) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bottomViewWidth)}, this, patchRedirect, false, "e20d124bc86740e6612b61a78682afd8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(bottomViewWidth)}, this, patchRedirect, false, "e20d124bc86740e6612b61a78682afd8");
        }
        // The test is strictly greater than, so a width exactly equal to the threshold counts as
        // not large.
        return bottomViewWidth > HomeLayoutUtils.getWidthThreshold(getContext());
    }
}
