/*
 * Binds and releases the icon view of a MainSelectTabItem. The constructors look up iv_main_icon
 * under a root view and store it into the item's field, and unbind clears it again. Each
 * constructor first asks PatchProxy whether a patch is registered for it and passes its arguments
 * to accessDispatch when one is.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainSelectTabItem_ViewBinding implements Unbinder {
	public static ChangeQuickRedirect changeQuickRedirect;
	public MainSelectTabItem target;

	@UiThread
	public MainSelectTabItem_ViewBinding(MainSelectTabItem target) {
		// Uses the item itself as the lookup root, so the icon must be a descendant of the item;
		// the delegated constructor finishes before the patch check below runs.
		this(target, target);
		Object[] objects = {target};
		ChangeQuickRedirect changeQuickRedirect = MainSelectTabItem_ViewBinding.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "c2c1fe4c9020a285214124d94d180c8f", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "c2c1fe4c9020a285214124d94d180c8f");
		}
	}

	@UiThread
	public MainSelectTabItem_ViewBinding(MainSelectTabItem target, View source) {
		Object[] objects = {target, source};
		ChangeQuickRedirect changeQuickRedirect = MainSelectTabItem_ViewBinding.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "3a57633bf3bebd39727be0161548b592", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "3a57633bf3bebd39727be0161548b592");
			return;
		}
		this.target = target;
		// findRequiredViewAsType throws IllegalStateException naming the field when the id is
		// missing or has another type, so binding never silently leaves the icon null.
		target.mainIconIV = Utils.findRequiredViewAsType(source, R.id.iv_main_icon, "field 'mainIconIV'", DPImageView.class);
	}

    @Override
    public void unbind() {
        MainSelectTabItem target = this.target;
        // A second unbind finds target already null and throws, because the first call nulls it on
        // the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mainIconIV = null;
    }
}
