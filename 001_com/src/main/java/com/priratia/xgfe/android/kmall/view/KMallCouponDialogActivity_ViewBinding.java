package com.priratia.xgfe.android.kmall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CouponPriceView;

/**
 * Binds the eight views of KMallCouponDialogActivity into its fields by id when constructed, and
 * clears them in unbind. vGoToUse and vClose are looked up with findRequiredView as plain Views.
 * The others go through findRequiredViewAsType, which also checks the view's class. Each lookup
 * fails if the id is missing, naming the field in its message.
 */
public class KMallCouponDialogActivity_ViewBinding<T extends KMallCouponDialogActivity> implements Unbinder {
	protected T target;

	public KMallCouponDialogActivity_ViewBinding(T target, View view) {
		this.target = target;

		target.vGoToUse = Utils.findRequiredView(view, R.id.vCouponDialogGoToUse, "field 'vGoToUse'");
		target.tvGotoUse = Utils.findRequiredViewAsType(view, R.id.tvCouponDialogGotoUse, "field 'tvGotoUse'", TextView.class);
		target.vClose = Utils.findRequiredView(view, R.id.imgDialogActivityClose, "field 'vClose'");
		target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvDialogActivityTitle, "field 'tvTitle'", TextView.class);
		target.tvValidTime = Utils.findRequiredViewAsType(view, R.id.tvDialogActivityValidTime, "field 'tvValidTime'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(view, R.id.tvDialogActivityName, "field 'tvName'", TextView.class);
		target.tvCondition = Utils.findRequiredViewAsType(view, R.id.tvDialogActivityCondition, "field 'tvCondition'", TextView.class);
		target.vSubPrice = Utils.findRequiredViewAsType(view, R.id.tvCouponPrice, "field 'vSubPrice'", CouponPriceView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.vGoToUse = null;
		target.tvGotoUse = null;
		target.vClose = null;
		target.tvTitle = null;
		target.tvValidTime = null;
		target.tvName = null;
		target.tvCondition = null;
		target.vSubPrice = null;

		// Setting target to null here is what marks the binding as cleared for the check above.
		this.target = null;
	}
}
