/*
 * Binds a CartBaseFragment's views from an inflated root. Each required view is looked up by id,
 * cast to the type of its fragment field and stored there. Three of those views also get debounced
 * click listeners that forward to the fragment's handler methods. unbind reverses the work by
 * clearing the fragment's fields and detaching the listeners. It can succeed only once per
 * binding; a second call throws.
 */
package com.priratia.xgfe.android.kmall.cart.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.widget.CartHintBarView;
import com.priratia.xgfe.android.kmall.cart.widget.CartPageStateView;
import com.priratia.xgfe.android.kmall.cart.widget.CartPriceFooterView;
import com.priratia.xgfe.android.kmall.cartv2.widget.SavingAssistantTipLayout;

public class CartBaseFragment_ViewBinding implements Unbinder {
    /**
     * Static hook shared by every instance and passed to PatchProxy at the start of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    public CartBaseFragment target;
    /**
     * The clickable views are kept here as well as on the fragment so unbind can detach the
     * listeners it attached, even after the fragment fields are nulled.
     */
    public View editModeView;
    public View titleBackView;
    public View poiAddressView;

    @UiThread
    public CartBaseFragment_ViewBinding(final CartBaseFragment target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport returns true, the same arguments go to accessDispatch and the
        // binding below is skipped entirely.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4e46fcc90decfaa8477d50bbd49083ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4e46fcc90decfaa8477d50bbd49083ff");
            return;
        }
        this.target = target;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and handler in that error.
        View view = Utils.findRequiredView(source, R.id.ivTitleBack, "field 'ivTitleBack' and method 'onTitleBackClicked'");
        target.ivTitleBack = Utils.castView(view, R.id.ivTitleBack, "field 'ivTitleBack'", ImageView.class);
        this.titleBackView = view;
        // A debouncing listener drops a rapid second tap, so a quick double tap calls
        // onTitleBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleBackClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tvEditMode, "field 'tvEditMode' and method 'onEditModeClicked'");
        target.tvEditMode = Utils.castView(view2, R.id.tvEditMode, "field 'tvEditMode'", TextView.class);
        this.editModeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditModeClicked();
            }
        });
        // Views with no click handler are found and cast in a single findRequiredViewAsType call.
        target.vTitleLayout = Utils.findRequiredViewAsType(source, R.id.vTitleLayout, "field 'vTitleLayout'", LinearLayout.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.tvPoiAddress, "field 'tvPoiAddress' and method 'onPoiAddressClicked'");
        target.tvPoiAddress = Utils.castView(view3, R.id.tvPoiAddress, "field 'tvPoiAddress'", TextView.class);
        this.poiAddressView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPoiAddressClicked();
            }
        });
        target.pageStateView = Utils.findRequiredViewAsType(source, R.id.vPageState, "field 'pageStateView'", CartPageStateView.class);
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.vRecyclerView, "field 'vRecyclerView'", RecyclerView.class);
        target.vPriceView = Utils.findRequiredViewAsType(source, R.id.vPriceView, "field 'vPriceView'", CartPriceFooterView.class);
        // The layout id differs from the field name: the bottom-bar view with this id fills
        // cartHintBarView.
        target.cartHintBarView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_bottom, "field 'cartHintBarView'", CartHintBarView.class);
        target.assistantTipLayout = Utils.findRequiredViewAsType(source, R.id.view_saving_assistant_tip, "field 'assistantTipLayout'", SavingAssistantTipLayout.class);
        target.tvCouponTag = Utils.findRequiredViewAsType(source, R.id.tvCouponTag, "field 'tvCouponTag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c26e871ce830e1bd7fb8b48f9173385", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c26e871ce830e1bd7fb8b48f9173385");
            return;
        }
        // The target is read into a local and the field is cleared first, so any later unbind sees
        // null and throws instead of clearing twice.
        CartBaseFragment target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.ivTitleBack = null;
            target2.tvEditMode = null;
            target2.vTitleLayout = null;
            target2.tvCenterTitle = null;
            target2.tvPoiAddress = null;
            target2.pageStateView = null;
            target2.vRecyclerView = null;
            target2.vPriceView = null;
            target2.cartHintBarView = null;
            target2.assistantTipLayout = null;
            target2.tvCouponTag = null;
            // Each listener is an anonymous class holding the fragment, so clearing it drops the
            // views' reference to the fragment.
            this.titleBackView.setOnClickListener(null);
            this.titleBackView = null;
            this.editModeView.setOnClickListener(null);
            this.editModeView = null;
            this.poiAddressView.setOnClickListener(null);
            this.poiAddressView = null;
            return;
        }
        // Reached only when target is already null, meaning this binding was unbound before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
