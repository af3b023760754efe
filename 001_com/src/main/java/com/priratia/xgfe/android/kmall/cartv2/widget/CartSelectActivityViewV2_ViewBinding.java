/*
 * Assigns the select-activity view's name text from the view with id tv_activity_name. The view
 * itself is the search root, and the lookup is required, so that id must be present as a TextView.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartSelectActivityViewV2_ViewBinding implements Unbinder {
	public static ChangeQuickRedirect changeQuickRedirect;
	public CartSelectActivityViewV2 target;

	@UiThread
	public CartSelectActivityViewV2_ViewBinding(CartSelectActivityViewV2 target) {
		// The view serves as both target and root, and its layout must already be inflated.
		this(target, target);
		Object[] objArr = {target};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "97c446c903e2846b330229a0ef4df755", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "97c446c903e2846b330229a0ef4df755");
		}
	}

	@UiThread
	public CartSelectActivityViewV2_ViewBinding(CartSelectActivityViewV2 target, View source) {
		Object[] objArr = {target, source};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		// If a Robust patch covers this constructor, the patch runs instead and tvActivityName is
		// not assigned here.
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c6e281325b0f2f8cc0eaa451e6ea517", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c6e281325b0f2f8cc0eaa451e6ea517");
			return;
		}
		this.target = target;
		// A missing id or a non-TextView view throws, naming tvActivityName.
		target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
	}

	/**
	 * The bound field is not cleared.
	 */
	@Override // butterknife.Unbinder
	public void unbind() {
	}
}
