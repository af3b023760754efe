/*
 * Fills the two buttons and the app-name string of a FollowWXDialog, and releases the buttons on
 * unbind. When only the dialog is given, lookups are rooted at the dialog window's decor view. The
 * string is read from the root view's resources.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * FollowWXDialog的ViewBinding
 */
public class FollowWXDialog_ViewBinding implements Unbinder {

	public static ChangeQuickRedirect changeQuickRedirect;
	public FollowWXDialog target;

	@UiThread
	public FollowWXDialog_ViewBinding(FollowWXDialog target) {
		// The dialog's window must already hold its content, because both buttons are required and
		// a missing one throws.
		this(target, target.getWindow().getDecorView());
		Object[] objects = {target};
		ChangeQuickRedirect changeQuickRedirect = FollowWXDialog_ViewBinding.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "57429d887dd43fa7e5ccd6787c816310", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "57429d887dd43fa7e5ccd6787c816310");
		}
	}

	@UiThread
	public FollowWXDialog_ViewBinding(FollowWXDialog target, View view) {
		Object[] objects = {target, view};
		ChangeQuickRedirect changeQuickRedirect = FollowWXDialog_ViewBinding.changeQuickRedirect;
		// With a patch registered, the patched code runs instead and nothing is bound.
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "628b1f5e9f35fbc7d5125498326295ea", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "628b1f5e9f35fbc7d5125498326295ea");
			return;
		}
		this.target = target;

		target.tvConfirm = Utils.findRequiredViewAsType(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
		target.tvCancel = Utils.findRequiredViewAsType(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
		// Resources come from the root view's context, so the string follows that context's
		// configuration, such as its locale.
		final Context context = view.getContext();
		final Resources resources = context.getResources();
		target.wxMallAppName = resources.getString(R.string.wx_mall_app_name);
	}

	@Override
	public void unbind() {
		FollowWXDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Only the two views are cleared; wxMallAppName keeps its string after unbind.
		this.target = null;
		target.tvConfirm = null;
		target.tvCancel = null;
	}
}
