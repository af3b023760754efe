/*
 * Shows a shop's name and address in a frame that inflates its own child layout. The one- and
 * two-argument constructors chain down to the three-argument one, which inflates the layout into
 * this view and then binds the two text fields. bindShopInfo later copies the title and address
 * from a shop info object into them. Each method first asks the Robust patch hook whether a patch
 * handles the call and, if so, dispatches to it.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleShopInfoData;

public class AfterSaleExtraInfoLayout extends FrameLayout {
    // Robust hotfix redirect; when a patch supports a method, the call is dispatched to it
    public static ChangeQuickRedirect patchRedirect;
    @BindView(R.id.tvShopName)
    public TextView tvShopName;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;

    public AfterSaleExtraInfoLayout(Context context) {
        // Chains down to the three-argument constructor, so the layout is already inflated and
        // bound before the patch check below runs; no return follows the dispatch because nothing
        // comes after it.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        }
    }

    public AfterSaleExtraInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        }
    }

    public AfterSaleExtraInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        // Attaches the inflated children directly to this frame; binding has to come after this,
        // because the text views only exist once inflated.
        LayoutInflater.from(context).inflate(R.layout.view_after_sale_extra_info_layout, this, true);
        // Fills tvShopName and tvAddress through the ButterKnife view binding, searching under
        // this view itself.
        ButterKnife.bind(this);
    }

    public final void bindShopInfo(AfterSaleShopInfoData afterSaleOrderShopInfo) {
        Object[] objArr = {afterSaleOrderShopInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        // A null shop info leaves whatever text the views already show.
        if (afterSaleOrderShopInfo == null) {
            return;
        }
        tvShopName.setText(afterSaleOrderShopInfo.shopTitle);
        tvAddress.setText(afterSaleOrderShopInfo.shopAddress);
    }
}
