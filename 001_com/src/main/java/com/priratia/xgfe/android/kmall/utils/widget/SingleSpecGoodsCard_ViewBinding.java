/*
 * Binds the views of a SingleSpecGoodsCard to its fields, attaches a click handler to its click
 * area, and clears all of it on unbind. The two-argument constructor resolves every view by id
 * under the source view, casting each to its field type, and throws if one is missing or has the
 * wrong type. Only click_area gets a listener, which forwards to onSingleSpecGoodsCardClick. The
 * binding keeps a second reference to that view so unbind can detach the listener after nulling
 * the card's fields, and calling unbind twice throws.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.MidEllipsisView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget.ArrivalNoticeButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.ListCartButton;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.GoodsImageView;

public class SingleSpecGoodsCard_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SingleSpecGoodsCard target;

    /**
     * Same view as target.clickArea, held separately because unbind nulls that card field before
     * it removes the listener.
     */
    private View clickAreaView;

    /**
     * Debounced forwarder to onSingleSpecGoodsCardClick; taps that arrive before the debounce
     * re-enables clicks are ignored.
     */
    static class ClickAreaClickListener extends DebouncingOnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final SingleSpecGoodsCard target;

        ClickAreaClickListener(SingleSpecGoodsCard target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // When a patch is installed, it handles the click instead of the card.
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7600eceb311e695dc4c27e7556086d38", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7600eceb311e695dc4c27e7556086d38", new Class[]{View.class}, void.class);
                return;
            }
            this.target.onSingleSpecGoodsCardClick();
        }
    }

    /**
     * Passes the card as both target and source, so lookups search the card's own children; the
     * patch check here runs after binding and never returns early.
     */
    public SingleSpecGoodsCard_ViewBinding(SingleSpecGoodsCard target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "4d63ae46c02a20299a11d61d47b597f4", 4611686018427387904L, new Class[]{SingleSpecGoodsCard.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "4d63ae46c02a20299a11d61d47b597f4", new Class[]{SingleSpecGoodsCard.class}, void.class);
        }
    }

    /**
     * A patch taking over returns before target is set, which leaves the binding with no card.
     */
    public SingleSpecGoodsCard_ViewBinding(SingleSpecGoodsCard target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "c6f3fb302b2f9f6a5ff50b5afd664bb1", 4611686018427387904L, new Class[]{SingleSpecGoodsCard.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "c6f3fb302b2f9f6a5ff50b5afd664bb1", new Class[]{SingleSpecGoodsCard.class, View.class}, void.class);
            return;
        }
        this.target = target;
        // click_area is bound first and gets its listener at once, so that listener is already
        // attached if a later lookup throws.
        View view = Utils.findRequiredView(source, R.id.click_area, "field 'clickArea' and method 'onSingleSpecGoodsCardClick'");
        target.clickArea = view;
        this.clickAreaView = view;
        view.setOnClickListener(new ClickAreaClickListener(target));
        target.replaceGoodsInfoView = Utils.findRequiredViewAsType(source, R.id.vReplaceInfo, "field 'replaceGoodsInfoView'", MidEllipsisView.class);
        // vTriangle accepts any View type, since this lookup does no cast.
        target.vTriangle = Utils.findRequiredView(source, R.id.vTriangle, "field 'vTriangle'");
        target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.ivGoodsImg, "field 'ivGoodsImg'", GoodsImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tvGoodsUnit, "field 'tvGoodsUnit'", TextView.class);
        // Both price fields, tvPrice and tvPriceOrigin, are cast to RmbView rather than TextView,
        // so those ids must point at RmbView instances.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", RmbView.class);
        target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tvPriceUnit, "field 'tvPriceUnit'", TextView.class);
        target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tvPriceOrigin, "field 'tvPriceOrigin'", RmbView.class);
        target.vCartButton = Utils.findRequiredViewAsType(source, R.id.vCartButton, "field 'vCartButton'", ListCartButton.class);
        // csu_assist_tag feeds firstTagView and csu_promotion_tag feeds secondTagView; each id
        // must hold the matching tag layout class, or its cast throws.
        target.firstTagView = Utils.findRequiredViewAsType(source, R.id.csu_assist_tag, "field 'firstTagView'", GoodsListAssistTagLayout.class);
        target.secondTagView = Utils.findRequiredViewAsType(source, R.id.csu_promotion_tag, "field 'secondTagView'", GoodsListPromotionTagLayout.class);
        target.priceAndUnit = Utils.findRequiredViewAsType(source, R.id.priceAndUnit, "field 'priceAndUnit'", LinearLayout.class);
        target.tvVisibleForLogin = Utils.findRequiredViewAsType(source, R.id.visibleForLogin, "field 'tvVisibleForLogin'", UnLoginTextView.class);
        target.pkgContainer = Utils.findRequiredViewAsType(source, R.id.pkg_container, "field 'pkgContainer'", PkgContainerLayout.class);
        target.arrivalNoticeButton = Utils.findRequiredViewAsType(source, R.id.btn_arrival_notice, "field 'arrivalNoticeButton'", ArrivalNoticeButton.class);
    }

    @Override
    public void unbind() {
        // Clears target first through a local copy, so a repeated call sees null and throws; the
        // card's fields are then nulled in the order they were bound.
        SingleSpecGoodsCard target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.clickArea = null;
        target.replaceGoodsInfoView = null;
        target.vTriangle = null;
        target.ivGoodsImg = null;
        target.tvGoodsName = null;
        target.tvGoodsUnit = null;
        target.tvPrice = null;
        target.tvPriceUnit = null;
        target.tvPriceOrigin = null;
        target.vCartButton = null;
        target.firstTagView = null;
        target.secondTagView = null;
        target.priceAndUnit = null;
        target.tvVisibleForLogin = null;
        target.pkgContainer = null;
        target.arrivalNoticeButton = null;
        // Removing the listener ends the last link from the click area back to the card.
        this.clickAreaView.setOnClickListener(null);
        this.clickAreaView = null;
    }
}
