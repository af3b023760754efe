/*
 * Binds six view fields of a NewOrderListBaseFragment to views found by id under a given root.
 * Each lookup is required and cast to the field's type. unbind clears the stored fragment and sets
 * all six fields back to null.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderReminderView;

public class NewOrderListBaseFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * target is non-null from construction until the first unbind, and unbind uses it as its
     * guard.
     */
    public NewOrderListBaseFragment target;

    @UiThread
    public NewOrderListBaseFragment_ViewBinding(NewOrderListBaseFragment target2, View source) {
        if (PatchProxy.isSupport(new Object[]{target2, source}, this, changeQuickRedirect, false, "f618416918fe4d23aee7973f71e7790d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target2, source}, this, changeQuickRedirect, false, "f618416918fe4d23aee7973f71e7790d");
            return;
        }
        this.target = target2;
        target2.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target2.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // mask is bound as a plain View with no cast.
        target2.mask = Utils.findRequiredView(source, R.id.endAlphaMask, "field 'mask'");
        target2.orderReminderView = Utils.findRequiredViewAsType(source, R.id.order_remind, "field 'orderReminderView'", OrderReminderView.class);
        target2.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target2.btnBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'btnBack'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // The fragment is copied to a local so the target field can be cleared before its view
        // fields are.
        NewOrderListBaseFragment target2 = this.target;
        if (target2 == null) {
            return;
        }
        // Clearing target first makes any later unbind return early, so the fields are nulled only
        // once.
        this.target = null;
        target2.tabs = null;
        target2.viewPager = null;
        target2.mask = null;
        target2.orderReminderView = null;
        target2.tvService = null;
        target2.btnBack = null;
    }
}
