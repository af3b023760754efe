/*
 * Looks up the order detail screen's views by id, assigns them to OrderDetailActivity fields and
 * makes the back button call onBackClick. The back button is kept in backView as well as on the
 * activity, and unbind clears only the activity reference.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.prepayment.widget.OrderAmountDataExhibition;

public class OrderDetailActivity_ViewBinding implements Unbinder {
	private OrderDetailActivity target;

	private View backView;

	public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
		this.target = target;

		// Fetched as a plain View first so the same instance can be cast for the field and also
		// given the click listener; the description names both uses for the error thrown when the
		// id is absent.
		View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
		target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
		backView = view;
		// The debouncing listener drops a click that arrives while an earlier one is still being
		// handled, so a double tap does not run onBackClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBackClick();
			}
		});
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", KMallLoadingView.class);
		// Field names differ from the layout ids here, so match by id when editing the layout.
		target.operationPanel = Utils.findRequiredViewAsType(source, R.id.flexLayoutOrderButtons, "field 'operationPanel'",
				OrderOperationPanel.class);
		target.orderAmountDataExhibition = Utils.findRequiredViewAsType(source, R.id.flexLayoutAmountData, "field 'orderAmountDataExhibition'", OrderAmountDataExhibition.class);
		target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
        // Kept as an untyped View, so no cast check applies to this id.
        target.rlNeedPay = Utils.findRequiredView(source, R.id.rl_need_pay, "field 'rlNeedPay'");
        target.tvDesNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_des_need_pay, "field 'tvDesNeedPay'", TextView.class);
        target.imgOnlineService = Utils.findRequiredViewAsType(source, R.id.imgOrderDetailOnlineService, "field 'imgOnlineService'" ,ImageView.class);
	}

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
