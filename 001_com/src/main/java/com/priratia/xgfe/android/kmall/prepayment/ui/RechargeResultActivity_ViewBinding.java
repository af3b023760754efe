/*
 * Binds the success and failure panels, four text views, three click handlers and two strings of a
 * RechargeResultActivity, and clears the views and listeners on unbind. Each clickable view is
 * stored in viewFinishSuccess, viewBack or viewFinishFailure so that unbind can remove its
 * listener. The listeners forward debounced clicks to onClickFinishSuccess, onClickBack and
 * onClickFinishFailure. Lookups run under the given root, which the one-argument constructor takes
 * from the activity's decor view, and any missing id throws.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class RechargeResultActivity_ViewBinding implements Unbinder {

	public static ChangeQuickRedirect changeQuickRedirect;
	public RechargeResultActivity target;

	/**
	 * Holds the success-finish button only so unbind can detach its listener.
	 */
	public View viewFinishSuccess;

	public View viewBack;

	public View viewFinishFailure;

	@UiThread
	public RechargeResultActivity_ViewBinding(RechargeResultActivity target) {
		// The activity's decor view serves as the root, so every required id must exist in its
		// content when this runs.
		this(target, target.getWindow().getDecorView());
		Object[] objects = {target};
		ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity_ViewBinding.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "d324116f93d0803719bae527b641d158", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "d324116f93d0803719bae527b641d158");
		}
	}

	@UiThread
	public RechargeResultActivity_ViewBinding(final RechargeResultActivity target, View view) {
		Object[] objects = {target, view};
		ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity_ViewBinding.changeQuickRedirect;
		// A registered patch takes over the whole binding, and nothing below runs.
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "8291dc13bb42c0ff743d4d4045ad6ffb", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "8291dc13bb42c0ff743d4d4045ad6ffb");
			return;
		}
		this.target = target;

		View view1;
		// Both panels are required, so the success and the failure layout must exist in the view
		// tree at the same time; either one missing throws.
		target.llRechargeSuccess = Utils.findRequiredViewAsType(view, R.id.ll_recharge_success, "field 'llRechargeSuccess'", LinearLayout.class);
		target.llRechargeFailure = Utils.findRequiredViewAsType(view, R.id.ll_recharge_failure, "field 'llRechargeFailure'", LinearLayout.class);
		target.tvActivityResult = Utils.findRequiredViewAsType(view, R.id.tv_activity_result, "field 'tvActivityResult'", TextView.class);
		target.tvSetPasswordSuggest = Utils.findRequiredViewAsType(view, R.id.tv_set_password_suggest, "field 'tvSetPasswordSuggest'", TextView.class);
		// Looked up as a View so it can carry the listener, then cast to TextView for
		// tvFinishSuccess; a wrong type throws.
		view1 = Utils.findRequiredView(view, R.id.tv_finish_success, "field 'tvFinishSuccess' and method 'onClickFinishSuccess'");
		target.tvFinishSuccess = Utils.castView(view1, R.id.tv_finish_success, "field 'tvFinishSuccess'", TextView.class);
		viewFinishSuccess = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void doClick(View v) {
				target.onClickFinishSuccess(v);
			}
		});
		// back and tv_finish_failure have no activity field; viewBack and viewFinishFailure are
		// their only references, kept for unbind.
		viewBack = view1 = Utils.findRequiredView(view, R.id.back, "method 'onClickBack'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void doClick(View v) {
				// The clicked view is dropped here because onClickBack takes no argument, unlike
				// onClickFinishSuccess.
				target.onClickBack();
			}
		});
		viewFinishFailure = view1 = Utils.findRequiredView(view, R.id.tv_finish_failure, "method 'onClickFinishFailure'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void doClick(View v) {
				target.onClickFinishFailure();
			}
		});
		final Context context = view.getContext();
		final Resources resources = context.getResources();
		// Both strings are read once, at bind time, from the root view's resources.
		target.strFinish = resources.getString(R.string.finish);
		target.strToSetPassword = resources.getString(R.string.to_set_password);
	}

	@Override
	public void unbind() {
		RechargeResultActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llRechargeSuccess = null;
		target.llRechargeFailure = null;
		target.tvActivityResult = null;
		target.tvSetPasswordSuggest = null;
		target.tvFinishSuccess = null;

		// Clearing the listeners drops the captured target, so the views no longer keep the
		// activity reachable.
		viewFinishSuccess.setOnClickListener(null);
		viewFinishSuccess = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewFinishFailure.setOnClickListener(null);
		viewFinishFailure = null;
	}
}
