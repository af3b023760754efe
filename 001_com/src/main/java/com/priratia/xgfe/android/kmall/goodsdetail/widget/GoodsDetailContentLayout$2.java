/*
 * Derives the title bar's alpha from how far the goods detail list has scrolled. onScrolled passes
 * the RecyclerView through a chain of function objects built from this listener, the list and
 * titleLayout, and the chain ends in an action on titleLayout. The public static helpers below
 * hold the arithmetic for the offset, the zero-height check, the fade progress and the alpha.
 * Taken together, computeFadeProgress and computeBarAlpha keep alpha at 0 until the offset reaches
 * 0.75 × list width − bar height, and reach 1 once the offset hits 0.75 × list width.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.MathUtils;

/**
 * 商详列表滚动时根据滚动偏移更新标题栏透明度
 */
public class GoodsDetailContentLayout$2 extends RecyclerView.OnScrollListener {
    /**
     * When PatchProxy.isSupport accepts this redirect, each guarded method below skips its own
     * body and returns what accessDispatch gives instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owner that setTitleHolder stores the title holder on.
     */
    public final GoodsDetailContentLayout contentLayout;
    /**
     * Title bar whose height sets the length of the fade and whose alpha is written.
     */
    public final GoodsDetailTitleLayout titleLayout;

    public GoodsDetailContentLayout$2(GoodsDetailContentLayout contentLayout, GoodsDetailTitleLayout titleLayout) {
        this.contentLayout = contentLayout;
        this.titleLayout = titleLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // The chain is rebuilt on every scroll callback, so alpha is recomputed from the current
        // offset each time rather than from the deltas i and i2.
        super.onScrolled(recyclerView, i, i2);
        // 由第一个子 View 的滚动偏移计算标题栏透明度
        com.annimon.stream.f optional = com.annimon.stream.f.b(recyclerView)
                .a(LayoutManagerFunction.INSTANCE)
                .a(new TitleHolderFunction(this))
                .a(FirstChildViewFunction.INSTANCE)
                .a(new ScrollOffsetFunction(recyclerView))
                .a(new BarHeightPredicate(this.titleLayout))
                .a(new FadeProgressFunction(recyclerView, this.titleLayout))
                .a(new BarAlphaFunction(this.titleLayout))
                .a(new ResetBarAlphaAction(this.titleLayout));
        optional.a(SetBarAlphaAction.create(this.titleLayout));
    }

    /**
     * Hands titleHolder to GoodsDetailContentLayout.setTitleHolder and returns it unchanged, so it
     * can act as a pass-through step that records the value while passing it on.
     */
    public final RecyclerView.g setTitleHolder(RecyclerView.g titleHolder) {
        if (PatchProxy.isSupport(new Object[]{titleHolder}, this, changeQuickRedirect, false, "11d96d204c26cbd6fa3b475727c31095", 4611686018427387904L)) {
            return (RecyclerView.g) PatchProxy.accessDispatch(new Object[]{titleHolder}, this, changeQuickRedirect, false, "11d96d204c26cbd6fa3b475727c31095");
        }
        GoodsDetailContentLayout.setTitleHolder(this.contentLayout, titleHolder);
        return titleHolder;
    }

    public static final View getFirstChildView(RecyclerView.g title) {
        if (PatchProxy.isSupport(new Object[]{title}, null, changeQuickRedirect, true, "95e15c7452d77ace64bc372640086379", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{title}, null, changeQuickRedirect, true, "95e15c7452d77ace64bc372640086379");
        }
        return title.c(0);
    }

    /**
     * Reads the list's own computeVerticalScrollOffset, the total pixels scrolled from the top,
     * and boxes it as an Integer.
     */
    public static final Integer getScrollOffset(RecyclerView recyclerView, View view) {
        return PatchProxy.isSupport(new Object[]{recyclerView, view}, null, changeQuickRedirect, true, "af4a8dddc06bcb7e8814cd3e9bc7ba57", 4611686018427387904L) ? (Integer) PatchProxy.accessDispatch(new Object[]{recyclerView, view}, null, changeQuickRedirect, true, "af4a8dddc06bcb7e8814cd3e9bc7ba57") : Integer.valueOf(recyclerView.computeVerticalScrollOffset());
    }

    /**
     * True only for a nonzero bar height, which matters because computeBarAlpha divides by that
     * height.
     */
    public static final boolean hasBarHeight(GoodsDetailTitleLayout goodsDetailTitleLayout, Integer num) {
        return (PatchProxy.isSupport(new Object[]{goodsDetailTitleLayout, num}, null, changeQuickRedirect, true, "e865a9a146706481b4c21598b58b951f", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{goodsDetailTitleLayout, num}, null, changeQuickRedirect, true, "e865a9a146706481b4c21598b58b951f") : Boolean.valueOf(goodsDetailTitleLayout.getBarHeight() != 0)).booleanValue();
    }

    /**
     * Shifts the offset so that it reaches 0 when the list has scrolled 0.75 of its width minus
     * the bar height. Example: width 1080, bar 150, offset 700 gives 700 − 810 + 150 = 40.
     */
    public static final Float computeFadeProgress(RecyclerView recyclerView, GoodsDetailTitleLayout goodsDetailTitleLayout, Integer num) {
        return PatchProxy.isSupport(new Object[]{recyclerView, goodsDetailTitleLayout, num}, null, changeQuickRedirect, true, "8221211939f9bc4020ef93ed35e84b7f", 4611686018427387904L) ? (Float) PatchProxy.accessDispatch(new Object[]{recyclerView, goodsDetailTitleLayout, num}, null, changeQuickRedirect, true, "8221211939f9bc4020ef93ed35e84b7f") : Float.valueOf(num.intValue() - (recyclerView.getWidth() * 0.75f) + goodsDetailTitleLayout.getBarHeight());
    }

    /**
     * Negative progress maps to a fully transparent 0. Otherwise progress is divided by the bar
     * height through MathUtils.safeDivide, with 0 as its fallback, and capped at 1. Continuing the
     * example, 40 / 150 ≈ 0.27, and any progress of 150 or more gives 1.
     */
    public static final Float computeBarAlpha(GoodsDetailTitleLayout goodsDetailTitleLayout, Float progress) {
        if (PatchProxy.isSupport(new Object[]{goodsDetailTitleLayout, progress}, null, changeQuickRedirect, true, "668ed80b24c0e2b23f73f451e3e2111f", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{goodsDetailTitleLayout, progress}, null, changeQuickRedirect, true, "668ed80b24c0e2b23f73f451e3e2111f");
        }
        if (progress < 0.0f) {
            return 0.0f;
        }
        return Math.min(1.0f, MathUtils.safeDivide(progress.floatValue(), goodsDetailTitleLayout.getBarHeight(), 0.0f));
    }

    /**
     * Forces the title bar fully opaque at alpha 1.
     */
    public static final void resetBarAlpha(GoodsDetailTitleLayout goodsDetailTitleLayout) {
        if (PatchProxy.isSupport(new Object[]{goodsDetailTitleLayout}, null, changeQuickRedirect, true, "f63161423f9d31577c6ee0b2306b0bd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetailTitleLayout}, null, changeQuickRedirect, true, "f63161423f9d31577c6ee0b2306b0bd4");
        } else {
            goodsDetailTitleLayout.setBarAlpha(1.0f);
        }
    }
}
