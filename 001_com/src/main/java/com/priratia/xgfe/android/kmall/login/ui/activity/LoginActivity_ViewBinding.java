/*
 * Attaches six views of a LoginActivity to its fields and detaches them again. The two-argument
 * constructor looks up each id under the given root, and the one-argument form passes the activity
 * window's decor view as that root. unbind nulls the same six fields and can succeed only once per
 * binding.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class LoginActivity_ViewBinding implements Unbinder {

	public static ChangeQuickRedirect changeQuickRedirect;
	public LoginActivity target;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		// The decor view is the window's top view, so any id in the activity's content is
		// reachable from it; the content must already be set, or the required lookups throw.
		this(target, target.getWindow().getDecorView());
		Object[] objects = {target};
		ChangeQuickRedirect changeQuickRedirect = LoginActivity_ViewBinding.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "b17cc1fd58fca1a60cd735c342fe48d6", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "b17cc1fd58fca1a60cd735c342fe48d6");
		}
	}

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target, View view) {
		Object[] objects = {target, view};
		ChangeQuickRedirect changeQuickRedirect = LoginActivity_ViewBinding.changeQuickRedirect;
		// When a patch is registered, the patched code replaces the whole body and no field is
		// bound.
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "172d596c4014b085ff069f83bc5aef6d", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "172d596c4014b085ff069f83bc5aef6d");
			return;
		}
		this.target = target;

		View view1;
		// btnBack, btnReg and btnWeChat are plain View fields, so these lookups use
		// findRequiredView with no type check; each still throws if its id is absent.
		view1 = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack'");
		target.btnBack = view1;
		view1 = Utils.findRequiredView(view, R.id.btnReg, "field 'btnReg'");
		target.btnReg = view1;
		target.loginTabLayout = Utils.findRequiredViewAsType(view, R.id.login_controller_tab, "field 'loginTabLayout'", TabLayout.class);
		target.loginViewPager = Utils.findRequiredViewAsType(view, R.id.login_controller_viewPager, "field 'loginViewPager'", ViewPager.class);
		// The field is btnWeChat but the layout id is view_wechat; the description string names
		// the field, so an error for a missing view reports the field.
		view1 = Utils.findRequiredView(view, R.id.view_wechat, "field 'btnWeChat'");
		target.btnWeChat = view1;
		target.tvTip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, using the local copy, so a repeat call fails the
		// check above.
		this.target = null;

		target.btnBack = null;
		target.btnReg = null;
		target.loginTabLayout = null;
		target.loginViewPager = null;
		target.btnWeChat = null;
		target.tvTip = null;
	}
}
