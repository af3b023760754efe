/*
 * Holds the delivery panel's product tips, time list, sign mode view and confirm text, and stores
 * a listener for a KMDeliveryCalendarBean. The views are bound by id through
 * DeliveryContentView_ViewBinding.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryCalendarBean;

import rx.functions.Action1;

public final class DeliveryContentView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All four fields stay null until DeliveryContentView_ViewBinding runs, and that binding
     * requires each id to be present in the layout.
     */
    @BindView(R.id.tv_product_tips)
    public TextView tvProductTips;
    @BindView(R.id.v_time_list_view)
    public DeliveryTimeListView timeListView;
    @BindView(R.id.v_sign_mode)
    public SignModeView signModeView;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    public Action1<KMDeliveryCalendarBean> calendarConfirmListener;

    public void setOnCalendarConfirmListener(
            Action1<KMDeliveryCalendarBean> calendarConfirmListener) {
        this.calendarConfirmListener = calendarConfirmListener;
    }

    protected DeliveryContentView() {
        super(null);
    }

}
