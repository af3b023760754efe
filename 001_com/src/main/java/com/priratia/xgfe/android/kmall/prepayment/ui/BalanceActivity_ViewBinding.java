/*
 * Binds four views, three click handlers and one string of a BalanceActivity, and undoes the view
 * and listener parts on unbind. The constructor stores each clickable view in a field of its own,
 * viewRecharge, viewBack and viewUseRule, so that unbind can later remove the listeners. Each
 * listener forwards a debounced click to the matching activity method. Views are looked up under
 * the given root, which the one-argument constructor takes from the activity's decor view.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class BalanceActivity_ViewBinding implements Unbinder {

	public static ChangeQuickRedirect changeQuickRedirect;
	public BalanceActivity target;

	/**
	 * Kept only so unbind can detach the recharge listener; set during construction.
	 */
	public View viewRecharge;

	public View viewBack;

	public View viewUseRule;

	@UiThread
	public BalanceActivity_ViewBinding(BalanceActivity target) {
		// The delegated constructor does the full binding before the patch check below runs.
		this(target, target.getWindow().getDecorView());
		Object[] objects = {target};
		ChangeQuickRedirect changeQuickRedirect = BalanceActivity_ViewBinding.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "00c89ec571830d3732f4b447c1fee5c4", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "00c89ec571830d3732f4b447c1fee5c4");
		}
	}

	@UiThread
	public BalanceActivity_ViewBinding(final BalanceActivity target, View view) {
		Object[] objects = {target, view};
		ChangeQuickRedirect changeQuickRedirect = BalanceActivity_ViewBinding.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "f0cab666872c9cb899c4f22e602525ae", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "f0cab666872c9cb899c4f22e602525ae");
			return;
		}
		this.target = target;

		View view1;
		target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		// Fetched as a plain View first, so the same instance can hold the listener and be stored
		// in viewRecharge; castView then checks that it is a TextView for btnRecharge and throws
		// IllegalStateException on a wrong type.
		view1 = Utils.findRequiredView(view, R.id.btn_recharge, "field 'btnRecharge' and method 'onClickRecharge'");
		target.btnRecharge = Utils.castView(view1, R.id.btn_recharge, "field 'btnRecharge'", TextView.class);
		viewRecharge = view1;
		// DebouncingOnClickListener drops clicks that arrive before its re-enable runnable has
		// been posted back to the main thread, so a fast double tap calls onClickRecharge once.
		view1.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void doClick(View v) {
				Object[] objects = {v};
				ChangeQuickRedirect innerRedirect = changeQuickRedirect;
				// A registered patch replaces the forward to onClickRecharge for this click.
				if (PatchProxy.isSupport(objects, this, innerRedirect, false, "32d8dd0489db1523fbc6c669eeee7441", 4611686018427387904L)) {
					PatchProxy.accessDispatch(objects, this, innerRedirect, false, "32d8dd0489db1523fbc6c669eeee7441");
					return;
				}
				// target is the final constructor parameter captured here, so this listener keeps
				// the activity reachable until unbind removes it.
				target.onClickRecharge(v);
			}
		});
		target.llRecharge = Utils.findRequiredViewAsType(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
		target.tvBubble = Utils.findRequiredViewAsType(view, R.id.tv_activity_bubble, "field 'tvBubble'", TextView.class);
		// The back view has no field in the activity; viewBack is its only reference and is kept
		// for unbind.
		viewBack = view1 = Utils.findRequiredView(view, R.id.back, "method 'onClickBack'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void doClick(View v) {
				target.onClickBack();
			}
		});
		// tv_use_rule likewise has no activity field; onClickUseRule receives the clicked view.
		viewUseRule = view1 = Utils.findRequiredView(view, R.id.tv_use_rule, "method 'onClickUseRule'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void doClick(View v) {
				target.onClickUseRule(v);
			}
		});
		// iKnowStr is resolved once, from the root view's resources, at bind time.
		final Context context = view.getContext();
		final Resources resources = context.getResources();
		target.iKnowStr = resources.getString(R.string.i_know);
	}

	@Override
	public void unbind() {
		BalanceActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.btnRecharge = null;
		target.llRecharge = null;
		target.tvBubble = null;

		// Removing the listeners drops their captured reference to target; a second unbind never
		// reaches this point because of the check above.
		viewRecharge.setOnClickListener(null);
		viewRecharge = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewUseRule.setOnClickListener(null);
		viewUseRule = null;
	}
}
