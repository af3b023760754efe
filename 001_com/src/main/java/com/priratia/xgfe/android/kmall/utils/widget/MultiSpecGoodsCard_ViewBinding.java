/*
 * Binds the child views of a MultiSpecGoodsCard to its fields, wires three click handlers, and
 * undoes all of it on unbind. The two-argument constructor looks up each view by resource id under
 * a source view and assigns it to the card. It also keeps its own references to the three
 * clickable views so that unbind can detach their listeners. Clicks on the content layout and on
 * the bottom promotion tag both call onMultiSpecGoodsCardClick, while the option button area calls
 * showOrHideSubSpecGoodsList. unbind works once after a full binding, and a second call throws.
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
import com.priratia.xgfe.android.kmall.goodsdetail.widget.GoodsImageView;

public class MultiSpecGoodsCard_ViewBinding implements Unbinder {
    /**
     * Patch redirect consulted by PatchProxy.isSupport in the guarded methods; when a patch takes
     * over, it runs through accessDispatch in place of the body that follows the check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Card whose fields get filled; unbind sets this to null, and that null is how a repeated
     * unbind is detected.
     */
    private MultiSpecGoodsCard target;

    /**
     * Kept only so unbind can remove the listener set on this view; bottomTagView and
     * optBtnAreaView serve the same purpose for their views.
     */
    private View layoutContentView;
    private View bottomTagView;
    private View optBtnAreaView;

    /**
     * Routes a click on the content layout to the card; as a DebouncingOnClickListener, doClick is
     * skipped for clicks that arrive before the debounce re-enables clicking.
     */
    static class LayoutContentClickListener extends DebouncingOnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MultiSpecGoodsCard target;

        LayoutContentClickListener(MultiSpecGoodsCard target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // If a patch is installed for this method, the patched code handles the click and the
            // card method is not called.
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "669cc030991139358e3937452d594dc5", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "669cc030991139358e3937452d594dc5", new Class[]{View.class}, void.class);
                return;
            }
            this.target.onMultiSpecGoodsCardClick();
        }
    }

    /**
     * Calls the same card method as the content layout, so tapping the bottom promotion tag
     * behaves like tapping the card body.
     */
    static class BottomTagClickListener extends DebouncingOnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MultiSpecGoodsCard target;

        BottomTagClickListener(MultiSpecGoodsCard target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ef1f69093c721797e6e2c32d87da04dc", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ef1f69093c721797e6e2c32d87da04dc", new Class[]{View.class}, void.class);
                return;
            }
            this.target.onMultiSpecGoodsCardClick();
        }
    }

    /**
     * Unlike the other two listeners, this one toggles the sub-spec goods list instead of calling
     * the card click method.
     */
    static class OptBtnAreaClickListener extends DebouncingOnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MultiSpecGoodsCard target;

        OptBtnAreaClickListener(MultiSpecGoodsCard target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7db835d364e2dd344d0e67dc1d639179", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7db835d364e2dd344d0e67dc1d639179", new Class[]{View.class}, void.class);
                return;
            }
            this.target.showOrHideSubSpecGoodsList();
        }
    }

    /**
     * Uses the card itself as the root view to search, so every id must be in the card's own
     * hierarchy; the patch check runs only after the full binding has finished, and it has no
     * early return.
     */
    public MultiSpecGoodsCard_ViewBinding(MultiSpecGoodsCard target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "0a7075820012f8a9bce080f1e9521b53", 4611686018427387904L, new Class[]{MultiSpecGoodsCard.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "0a7075820012f8a9bce080f1e9521b53", new Class[]{MultiSpecGoodsCard.class}, void.class);
        }
    }

    /**
     * target is stored before the lookups so unbind can find it later; each required lookup throws
     * if its id is absent under source, quoting the field or method text in the message, so a
     * layout missing any of these ids fails at bind time.
     */
    public MultiSpecGoodsCard_ViewBinding(MultiSpecGoodsCard target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "3844ebbe82c5cbac9e972c960c84c5ce", 4611686018427387904L, new Class[]{MultiSpecGoodsCard.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "3844ebbe82c5cbac9e972c960c84c5ce", new Class[]{MultiSpecGoodsCard.class, View.class}, void.class);
            return;
        }
        this.target = target;
        // layout_content is both a field and a click target, so the same view is stored on the
        // card and kept here for later listener removal.
        View view = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent' and method 'onMultiSpecGoodsCardClick'");
        target.layoutContent = view;
        this.layoutContentView = view;
        view.setOnClickListener(new LayoutContentClickListener(target));
        // findRequiredViewAsType also casts and throws when the view has another type, e.g.
        // vReplaceInfo must be a MidEllipsisView.
        target.replaceGoodsInfoView = Utils.findRequiredViewAsType(source, R.id.vReplaceInfo, "field 'replaceGoodsInfoView'", MidEllipsisView.class);
        // Bound as a plain View, so any view type with this id is accepted.
        target.vTriangle = Utils.findRequiredView(source, R.id.vTriangle, "field 'vTriangle'");
        target.ivGoodIcon = Utils.findRequiredViewAsType(source, R.id.iv_good_icon, "field 'ivGoodIcon'", GoodsImageView.class);
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
        target.vTopTagLayout = Utils.findRequiredViewAsType(source, R.id.spu_assist_tag, "field 'vTopTagLayout'", GoodsListAssistTagLayout.class);
        // Looked up untyped first so the raw View can be kept for its listener, then cast
        // separately into the promotion tag field; a failed cast throws before the listener is
        // attached.
        View view2 = Utils.findRequiredView(source, R.id.spu_promotion_tag, "field 'vBottomTagLayout' and method 'onMultiSpecGoodsCardClick'");
        target.vBottomTagLayout = Utils.castView(view2, R.id.spu_promotion_tag, "field 'vBottomTagLayout'", GoodsListPromotionTagLayout.class);
        this.bottomTagView = view2;
        view2.setOnClickListener(new BottomTagClickListener(target));
        target.tvGoodSpec = Utils.findRequiredViewAsType(source, R.id.tv_good_spec, "field 'tvGoodSpec'", TextView.class);
        target.vMinRmbView = Utils.findRequiredViewAsType(source, R.id.min_rmb_view, "field 'vMinRmbView'", RmbView.class);
        target.tvRmbDivider = Utils.findRequiredViewAsType(source, R.id.tv_price_divider, "field 'tvRmbDivider'", TextView.class);
        target.vMaxRmbView = Utils.findRequiredViewAsType(source, R.id.max_rmb_view, "field 'vMaxRmbView'", RmbView.class);
        target.tvSkuUnit = Utils.findRequiredViewAsType(source, R.id.tv_sku_unit, "field 'tvSkuUnit'", TextView.class);
        target.tvOptHint = Utils.findRequiredViewAsType(source, R.id.tv_opt_hint, "field 'tvOptHint'", TextView.class);
        target.priceAndUnit = Utils.findRequiredViewAsType(source, R.id.priceAndUnit, "field 'priceAndUnit'", LinearLayout.class);
        target.tvVisibleForLogin = Utils.findRequiredViewAsType(source, R.id.visibleForLogin, "field 'tvVisibleForLogin'", UnLoginTextView.class);
        target.subGoodsContainer = Utils.findRequiredViewAsType(source, R.id.sub_goods_container, "field 'subGoodsContainer'", LinearLayout.class);
        target.pkgContainer = Utils.findRequiredViewAsType(source, R.id.pkg_container, "field 'pkgContainer'", PkgContainerLayout.class);
        // opt_btn_area has no card field, so the binding holds the only reference here, which
        // unbind needs to detach the listener.
        View view3 = Utils.findRequiredView(source, R.id.opt_btn_area, "method 'showOrHideSubSpecGoodsList'");
        this.optBtnAreaView = view3;
        view3.setOnClickListener(new OptBtnAreaClickListener(target));
    }

    @Override
    public void unbind() {
        // Reads the target into a local so the card's fields can still be cleared after
        // this.target is nulled; if target is already null, unbind has run before and throws.
        MultiSpecGoodsCard target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.layoutContent = null;
        target.replaceGoodsInfoView = null;
        target.vTriangle = null;
        target.ivGoodIcon = null;
        target.tvGoodName = null;
        target.vTopTagLayout = null;
        target.vBottomTagLayout = null;
        target.tvGoodSpec = null;
        target.vMinRmbView = null;
        target.tvRmbDivider = null;
        target.vMaxRmbView = null;
        target.tvSkuUnit = null;
        target.tvOptHint = null;
        target.priceAndUnit = null;
        target.tvVisibleForLogin = null;
        target.subGoodsContainer = null;
        target.pkgContainer = null;
        // The listeners hold the card, so removing them drops the link from these views back to
        // the card before the view references are released.
        this.layoutContentView.setOnClickListener(null);
        this.layoutContentView = null;
        this.bottomTagView.setOnClickListener(null);
        this.bottomTagView = null;
        this.optBtnAreaView.setOnClickListener(null);
        this.optBtnAreaView = null;
    }
}
