/*
 * Binds the child views of a CartCsuGoodsView and wires their clicks. The two-argument constructor
 * looks up each required child of the source view by id, stores it in the target's fields, and
 * attaches click handlers on three views that call back into target methods. The binding keeps its
 * own references to those three clickable views so that unbind can detach their listeners later.
 * unbind then nulls all eighteen target fields and the held references. Every method and listener
 * first asks PatchProxy whether a replacement is registered and, if so, dispatches to it instead
 * of running its own body.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewCartCartButton;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.TagView;
import com.priratia.xgfe.android.kmall.utils.widget.GoodsListAssistTagLayout;

public class CartCsuGoodsView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only between a completed bind and unbind. unbind uses it as its guard, so a second
     * unbind does nothing.
     */
    private CartCsuGoodsView target;
    /**
     * Held only so unbind can clear the listener set on this view.
     */
    private View ivPickView;
    private View tvModifyActivityView;
    private View vGoodsLayoutView;

    /**
     * Uses the target as its own root view. The patch check here runs only after this(target,
     * target) has already finished the whole binding.
     */
    public CartCsuGoodsView_ViewBinding(CartCsuGoodsView target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "7162f33c272100f2914dbb015f7f2145", 4611686018427387904L, new Class[]{CartCsuGoodsView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "7162f33c272100f2914dbb015f7f2145", new Class[]{CartCsuGoodsView.class}, Void.TYPE);
        }
    }

    public CartCsuGoodsView_ViewBinding(final CartCsuGoodsView target, View source) {
        // When a patch handles the call, the method returns before any field is assigned, so
        // target stays null and a later unbind returns at once.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "e840570d5a288e73199ec53c4a5b02a8", 4611686018427387904L, new Class[]{CartCsuGoodsView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "e840570d5a288e73199ec53c4a5b02a8", new Class[]{CartCsuGoodsView.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // findRequiredView throws if the id is absent under source. The description string goes
        // into that error and names both the field and the click method that depend on the view.
        View view = Utils.findRequiredView(source, R.id.ivPick, "field 'ivPick' and method 'onSelectClicked'");
        // castView checks that the found view is an ImageView and fails with the same kind of
        // message if it is not.
        target.ivPick = Utils.castView(view, R.id.ivPick, "field 'ivPick'", ImageView.class);
        this.ivPickView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables
        // itself, so a rapid double tap calls onSelectClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "96d9bf90d0809f048ad297bf365b03fa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "96d9bf90d0809f048ad297bf365b03fa", new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onSelectClicked();
                }
            }
        });
        // These children are only assigned to fields and get no listeners, so the binding keeps no
        // reference of its own to them.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvCoverInfo = Utils.findRequiredViewAsType(source, R.id.tvCoverInfo, "field 'tvCoverInfo'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        target.tvSkuUnit = Utils.findRequiredViewAsType(source, R.id.tvSkuUnit, "field 'tvSkuUnit'", TextView.class);
        target.tvPkgBaseCount = Utils.findRequiredViewAsType(source, R.id.tvPkgBaseCount, "field 'tvPkgBaseCount'", TextView.class);
        target.vRmbPrice = Utils.findRequiredViewAsType(source, R.id.vRmbPrice, "field 'vRmbPrice'", RmbView.class);
        target.vOriginRmbPrice = Utils.findRequiredViewAsType(source, R.id.vOriginRmbPrice, "field 'vOriginRmbPrice'", RmbView.class);
        target.vTagView = Utils.findRequiredViewAsType(source, R.id.vTagView, "field 'vTagView'", TagView.class);
        target.vCartButton = Utils.findRequiredViewAsType(source, R.id.vCartButton, "field 'vCartButton'", NewCartCartButton.class);
        target.tvRareStockMsg = Utils.findRequiredViewAsType(source, R.id.tvRareStockMsg, "field 'tvRareStockMsg'", TextView.class);
        // Assigned as a plain View with no type check, because the target field needs no narrower
        // type.
        target.vShortDivider = Utils.findRequiredView(source, R.id.vShortDivider, "field 'vShortDivider'");
        target.vActivityLayout = Utils.findRequiredView(source, R.id.vActivityLayout, "field 'vActivityLayout'");
        View view2 = Utils.findRequiredView(source, R.id.tvModifyActivity, "field 'tvModifyActivity' and method 'onModifyActivityClicked'");
        target.tvModifyActivity = Utils.castView(view2, R.id.tvModifyActivity, "field 'tvModifyActivity'", TextView.class);
        this.tvModifyActivityView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "67a7fb69f2bbb7edf2c0f4168929cde3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "67a7fb69f2bbb7edf2c0f4168929cde3", new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onModifyActivityClicked();
                }
            }
        });
        target.tvActivityDesc = Utils.findRequiredViewAsType(source, R.id.tvActivityDesc, "field 'tvActivityDesc'", TextView.class);
        target.tvDisableReason = Utils.findRequiredViewAsType(source, R.id.tvDisableReason, "field 'tvDisableReason'", TextView.class);
        target.tvFuncJump = Utils.findRequiredViewAsType(source, R.id.tvFuncJump, "field 'tvFuncJump'", TextView.class);
        target.goodsListAssistTagLayout = Utils.findRequiredViewAsType(source, R.id.csu_assist_tag, "field 'goodsListAssistTagLayout'", GoodsListAssistTagLayout.class);
        // This view has no target field. The binding keeps it only to attach, and later remove,
        // the click and long-click handlers.
        View view3 = Utils.findRequiredView(source, R.id.vGoodsLayout, "method 'onGoodsLayoutClicked' and method 'onGoodsLayoutLongClicked'");
        this.vGoodsLayoutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ed66e2c94381554c268271700ab6a0f3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ed66e2c94381554c268271700ab6a0f3", new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onGoodsLayoutClicked();
                }
            }
        });
        // The long-click handler returns the target's boolean unchanged. Returning true consumes
        // the press; returning false lets the framework go on handling it.
        view3.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2466594a9bf57d94c8e89d016a4d5378", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2466594a9bf57d94c8e89d016a4d5378", new Class[]{View.class}, Boolean.TYPE)).booleanValue() : target.onGoodsLayoutLongClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CartCsuGoodsView target = this.target;
        // Reached on a repeated unbind, or after a constructor whose work was handled by a patch.
        if (target == null) {
            return;
        }
        // Cleared before the fields are nulled, so any later call to unbind sees null and stops.
        this.target = null;
        target.ivPick = null;
        target.ivImage = null;
        target.tvCoverInfo = null;
        target.tvGoodsName = null;
        target.tvSkuUnit = null;
        target.tvPkgBaseCount = null;
        target.vRmbPrice = null;
        target.vOriginRmbPrice = null;
        target.vTagView = null;
        target.vCartButton = null;
        target.tvRareStockMsg = null;
        target.vShortDivider = null;
        target.vActivityLayout = null;
        target.tvModifyActivity = null;
        target.tvActivityDesc = null;
        target.tvDisableReason = null;
        target.tvFuncJump = null;
        target.goodsListAssistTagLayout = null;
        // Removing the listeners drops the anonymous handlers, and with them their captured
        // reference to the target.
        this.ivPickView.setOnClickListener(null);
        this.ivPickView = null;
        this.tvModifyActivityView.setOnClickListener(null);
        this.tvModifyActivityView = null;
        this.vGoodsLayoutView.setOnClickListener(null);
        this.vGoodsLayoutView.setOnLongClickListener(null);
        this.vGoodsLayoutView = null;
    }
}
