/*
 * Connects the view fields of a ConfirmOrderActivity to views found under a root, and attaches its
 * two click handlers. The one-argument constructor takes the activity's window decor view as the
 * root and delegates to the two-argument one. That constructor looks up each required view by id,
 * casts it to the field's type, and installs debounced listeners that call clickBack and
 * submitOrderWithCheck. unbind clears the stored activity reference and nothing else.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderReminderView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ConfirmOrderActivity target;
    /**
     * The two clickable views are kept so the binding holds on to the views its listeners were set
     * on.
     */
    public View backView;
    public View sendOrderView;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target2) {
        // Java requires the delegating this(...) call to come first. The whole binding therefore
        // runs before this constructor's patch check.
        this(target2, target2.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target2}, this, changeQuickRedirect, false, "13f7eb423dcbb7127980b55ba0a4eedb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target2}, this, changeQuickRedirect, false, "13f7eb423dcbb7127980b55ba0a4eedb");
        }
    }

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target2, View source) {
        if (PatchProxy.isSupport(new Object[]{target2, source}, this, changeQuickRedirect, false, "e0ad17c5ac30cb4476c8d52ac06baf48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target2, source}, this, changeQuickRedirect, false, "e0ad17c5ac30cb4476c8d52ac06baf48");
            return;
        }
        this.target = target2;
        // ButterKnife's required lookups throw when the id is absent or the view has the wrong
        // type. The quoted description names the field in that error.
        target2.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
        // The view is looked up once, then cast for the field and reused for the listener, so both
        // refer to the same view. The description names the field and the method so either failure
        // is traceable.
        View view = Utils.findRequiredView(source, R.id.back, "field 'backBtn' and method 'clickBack'");
        target2.backBtn = Utils.castView(view, R.id.back, "field 'backBtn'", ImageButton.class);
        this.backView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one, so a quick double
        // tap calls clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                target2.clickBack();
            }
        });
        target2.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target2.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EpoxyRecyclerView.class);
        target2.totalRmbView = Utils.findRequiredViewAsType(source, R.id.confirm_order_pay, "field 'totalRmbView'", RmbView.class);
        target2.tvExtraPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_deposit, "field 'tvExtraPrice'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.confirm_order_send_order, "field 'sendOrderBtn' and method 'submitOrderWithCheck'");
        target2.sendOrderBtn = Utils.castView(view2, R.id.confirm_order_send_order, "field 'sendOrderBtn'", Button.class);
        this.sendOrderView = view2;
        // The same debouncing keeps a double tap from calling submitOrderWithCheck twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                target2.submitOrderWithCheck();
            }
        });
        // vBottomPanel and vBottomBanner are bound as plain View with no cast.
        target2.vBottomPanel = Utils.findRequiredView(source, R.id.bottom_panel, "field 'vBottomPanel'");
        target2.orderReminderView = Utils.findRequiredViewAsType(source, R.id.order_remind, "field 'orderReminderView'", OrderReminderView.class);
        target2.vBottomBanner = Utils.findRequiredView(source, R.id.v_bottom_banner, "field 'vBottomBanner'");
        target2.tvBannerName = Utils.findRequiredViewAsType(source, R.id.tv_banner_name, "field 'tvBannerName'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind returns here, because target is already null.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
