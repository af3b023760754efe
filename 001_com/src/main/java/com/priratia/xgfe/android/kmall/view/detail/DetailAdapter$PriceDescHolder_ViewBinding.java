/*
 * Connects the price description holder's annotated fields to the item view it was inflated into,
 * and later clears them. The holder creates this binding through ButterKnife.bind in its
 * constructor. The constructor assigns nine holder fields from the source view, passing each
 * field's resource id and a label that names the field. unbind sets the same nine fields back to
 * null and can run only once.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DetailAdapter$PriceDescHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The holder being bound. It becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private DetailAdapter.PriceDescHolder target;

    public DetailAdapter$PriceDescHolder_ViewBinding(DetailAdapter.PriceDescHolder target, View source) {
        // If a patch redirect is installed and supports this constructor, the patch runs instead
        // and the body below is skipped, so none of the nine fields is assigned.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "8d0b4ae7ef63a508c93dfa71a3e8cf41", 4611686018427387904L, new Class[]{DetailAdapter.PriceDescHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "8d0b4ae7ef63a508c93dfa71a3e8cf41", new Class[]{DetailAdapter.PriceDescHolder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        target.tvPriceDescTitle = Utils.a(source, R.id.goods_price_desc_title, "field 'tvPriceDescTitle'", TextView.class);
        target.tvPriceDescMsg = Utils.a(source, R.id.goods_price_desc_msg, "field 'tvPriceDescMsg'", TextView.class);
        target.tvDetailAfterSale = Utils.a(source, R.id.tvDetailAfterSale, "field 'tvDetailAfterSale'", TextView.class);
        target.tvDetailAfterSaleTitle = Utils.a(source, R.id.tvDetailAfterSaleTitle, "field 'tvDetailAfterSaleTitle'", TextView.class);
        target.tvArrearsTitle = Utils.a(source, R.id.goods_arrears_desc_title, "field 'tvArrearsTitle'", TextView.class);
        target.tvArrearsDesc = Utils.a(source, R.id.goods_arrears_desc_msg, "field 'tvArrearsDesc'", TextView.class);
        target.mMtFlexBoxContainer = Utils.a(source, R.id.mtflexbox_container, "field 'mMtFlexBoxContainer'", FrameLayout.class);
        // These two fields are declared as plain View in the holder, so no class argument is
        // passed for them.
        target.mBottomImgsLayout = Utils.a(source, R.id.bottom_imgs_layout, "field 'mBottomImgsLayout'");
        target.mBottomTxtsLayout = Utils.a(source, R.id.bottom_txts_layout, "field 'mBottomTxtsLayout'");
    }

    @Override
    public void unbind() {
        DetailAdapter.PriceDescHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind throws instead of nulling
        // the same fields again.
        this.target = null;
        target.tvPriceDescTitle = null;
        target.tvPriceDescMsg = null;
        target.tvDetailAfterSale = null;
        target.tvDetailAfterSaleTitle = null;
        target.tvArrearsTitle = null;
        target.tvArrearsDesc = null;
        target.mMtFlexBoxContainer = null;
        target.mBottomImgsLayout = null;
        target.mBottomTxtsLayout = null;
    }
}
