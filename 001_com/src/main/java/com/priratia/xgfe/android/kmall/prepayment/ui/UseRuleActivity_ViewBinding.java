/*
 * Binds the rule text view and a back handler of a UseRuleActivity and releases both on unbind.
 * The back view is kept in viewBack only so that unbind can remove its listener, which forwards a
 * debounced click to onClickBack. Lookups run under the given root, which the one-argument
 * constructor takes from the activity's decor view.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class UseRuleActivity_ViewBinding implements Unbinder {

	public static ChangeQuickRedirect changeQuickRedirect;
	public UseRuleActivity target;

	public View viewBack;

	@UiThread
	public UseRuleActivity_ViewBinding(UseRuleActivity target) {
		// The delegated constructor completes the binding before the patch check below runs.
		this(target, target.getWindow().getDecorView());
		Object[] objects = {target};
		ChangeQuickRedirect changeQuickRedirect = UseRuleActivity_ViewBinding.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "164fe99aaabe5ba93852f1aeb7e66b0d", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "164fe99aaabe5ba93852f1aeb7e66b0d");
		}
	}

	@UiThread
	public UseRuleActivity_ViewBinding(final UseRuleActivity target, View view) {
		Object[] objects = {target, view};
		ChangeQuickRedirect changeQuickRedirect = UseRuleActivity_ViewBinding.changeQuickRedirect;
		// A registered patch replaces the binding, and tvRule and viewBack stay unset.
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "64a92faddedf28152a5273feb859220f", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "64a92faddedf28152a5273feb859220f");
			return;
		}
		this.target = target;

		View view1;
		target.tvRule = Utils.findRequiredViewAsType(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
		// back must exist under the root; findRequiredView otherwise throws, naming the handler
		// method in its message.
		viewBack = view1 = Utils.findRequiredView(view, R.id.back, "method 'onClickBack'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void doClick(View v) {
				Object[] objects = {v};
				ChangeQuickRedirect innerRedirect = changeQuickRedirect;
				// This check runs on every click, so a registered patch for doClick stops the call
				// to onClickBack.
				if (PatchProxy.isSupport(objects, this, innerRedirect, false, "7a67f775913074582e80e1773e5c84d6", 4611686018427387904L)) {
					PatchProxy.accessDispatch(objects, this, innerRedirect, false, "7a67f775913074582e80e1773e5c84d6");
					return;
				}
				target.onClickBack();
			}
		});
	}

	@Override
	public void unbind() {
		UseRuleActivity target = this.target;
		// Throws on a second call, since the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvRule = null;

		// Removing the listener releases the captured activity; only after that is the view
		// reference dropped.
		viewBack.setOnClickListener(null);
		viewBack = null;
	}
}
