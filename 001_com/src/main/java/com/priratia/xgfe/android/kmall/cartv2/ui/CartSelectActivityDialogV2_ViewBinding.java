/*
 * Binds the dialog's close icon, activity list container and confirm text by id, searching from
 * the dialog window's decor view. The one-argument constructor picks that root and delegates the
 * lookups to the two-argument one. Each lookup is required, so a layout missing one of these ids,
 * or holding a view of another type, fails at bind time.
 */
package com.priratia.xgfe.android.kmall.cartv2.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class CartSelectActivityDialogV2_ViewBinding implements Unbinder {
	public static ChangeQuickRedirect changeQuickRedirect;
	public CartSelectActivityDialogV2 target;

	@UiThread
	public CartSelectActivityDialogV2_ViewBinding(CartSelectActivityDialogV2 target) {
		// The decor view is the root, so the dialog's window must already have its content for the
		// ids to be found.
		this(target, target.getWindow().getDecorView());
		Object[] objArr = {target};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02be82c717c25108503d6295737c284f", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02be82c717c25108503d6295737c284f");
		}
	}

	@UiThread
	public CartSelectActivityDialogV2_ViewBinding(CartSelectActivityDialogV2 target, View source) {
		Object[] objArr = {target, source};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		// A loaded Robust patch replaces the lookups, and none of the fields below is assigned
		// here.
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "59f90886900db6fdad7fb6025984fc40", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "59f90886900db6fdad7fb6025984fc40");
			return;
		}
		this.target = target;
		// The quoted text names the field in the exception ButterKnife throws when the id is
		// absent or the view has the wrong type.
		target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
		target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", LinearLayout.class);
		target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", FontScaleTextView.class);
	}

	/**
	 * Leaves the dialog's bound fields in place.
	 */
	@Override
	public void unbind() {
	}
}
