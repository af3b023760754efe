/*
 * Binds the views inside a PkgGoodsCard to the card's fields by resource id, wires the title click
 * area to the card's jumpToDetail, and later releases those references. The two-argument
 * constructor does every lookup against a given root view, and the one-argument form passes the
 * card itself as that root. unbind nulls the same fields and removes the click listener, and it
 * throws IllegalStateException when no target was ever set.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.MultiSpecSubCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;

public class PkgGoodsCard_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the two-argument constructor when it runs its own body. unbind clears the card's
     * fields only when this is non-null and throws otherwise.
     */
    public PkgGoodsCard target;
    /**
     * Keeps the click-area view separately, so unbind can still remove its listener after the
     * card's titleClickArea field has been nulled.
     */
    public View titleClickView;

    @UiThread
    public PkgGoodsCard_ViewBinding(PkgGoodsCard view) {
        // Delegates with the card as both target and root, so every id is searched inside the
        // card's own view hierarchy.
        this(view, view);
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
    }

    @UiThread
    public PkgGoodsCard_ViewBinding(final PkgGoodsCard target2, View view2) {
        Object[] objArr = {target2, view2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a redirect for this call, accessDispatch handles it and the early
        // return leaves every field and the target unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        this.target = target2;
        // findRequiredViewAsType searches view2 for the id and casts the result to the given
        // class. The quoted text names the field in the exception Butter Knife raises when the
        // view is missing.
        target2.tvTitle = Utils.findRequiredViewAsType(view2, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target2.titleTagLayout = Utils.findRequiredViewAsType(view2, R.id.titleTagLayout, "field 'titleTagLayout'", PkgTagLayout.class);
        target2.bottomTagLayout = Utils.findRequiredViewAsType(view2, R.id.bottomTagLayout, "field 'bottomTagLayout'", PkgTagLayout.class);
        target2.salesPrice = Utils.findRequiredViewAsType(view2, R.id.salesPrice, "field 'salesPrice'", RmbView.class);
        target2.originPrice = Utils.findRequiredViewAsType(view2, R.id.originPrice, "field 'originPrice'", RmbView.class);
        target2.scrollLinearLayout = Utils.findRequiredViewAsType(view2, R.id.scrollContent, "field 'scrollLinearLayout'", LinearLayout.class);
        // The title area is looked up once as a plain View, so the same instance can be cast into
        // the field and also receive the click listener.
        View view3 = Utils.findRequiredView(view2, R.id.titleClickArea, "field 'titleClickArea' and method 'jumpToDetail'");
        target2.titleClickArea = Utils.castView(view3, R.id.titleClickArea, "field 'titleClickArea'", RelativeLayout.class);
        this.titleClickView = view3;
        // Butter Knife's DebouncingOnClickListener suppresses rapid repeated clicks, so a quick
        // double tap calls jumpToDetail once.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
                    return;
                }
                // target2 is captured from the constructor, so the listener always calls the card
                // that was bound here.
                target2.jumpToDetail();
            }
        });
        target2.tvPkgTotalNumber = Utils.findRequiredViewAsType(view2, R.id.pkgTotalNumber, "field 'tvPkgTotalNumber'", TextView.class);
        target2.tvVisibleForLogin = Utils.findRequiredViewAsType(view2, R.id.visibleForLogin, "field 'tvVisibleForLogin'", UnLoginTextView.class);
        target2.priceLayout = Utils.findRequiredViewAsType(view2, R.id.priceLayout, "field 'priceLayout'", LinearLayout.class);
        target2.oldCartButton = Utils.findRequiredViewAsType(view2, R.id.vCartButton, "field 'oldCartButton'", MultiSpecSubCartButton.class);
        target2.newListCartBtn = Utils.findRequiredViewAsType(view2, R.id.newListCartBtn, "field 'newListCartBtn'", NewListCartButton.class);
        target2.tvErrorInfo = Utils.findRequiredViewAsType(view2, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
        // bottomLine is stored as a plain View, so no cast is needed.
        target2.bottomLine = Utils.findRequiredView(view2, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        } else if (this.target != null) {
            PkgGoodsCard pkgGoodsCard = this.target;
            pkgGoodsCard.tvTitle = null;
            pkgGoodsCard.titleTagLayout = null;
            pkgGoodsCard.bottomTagLayout = null;
            pkgGoodsCard.salesPrice = null;
            pkgGoodsCard.originPrice = null;
            pkgGoodsCard.scrollLinearLayout = null;
            pkgGoodsCard.titleClickArea = null;
            pkgGoodsCard.tvPkgTotalNumber = null;
            pkgGoodsCard.tvVisibleForLogin = null;
            pkgGoodsCard.priceLayout = null;
            pkgGoodsCard.oldCartButton = null;
            pkgGoodsCard.newListCartBtn = null;
            pkgGoodsCard.tvErrorInfo = null;
            pkgGoodsCard.bottomLine = null;
            // The listener is removed through titleClickView because the card's titleClickArea
            // field was already nulled above.
            this.titleClickView.setOnClickListener(null);
            this.titleClickView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
