/*
 * Binds three views of a LoginActivity to its fields by resource id, and clears them again on
 * unbind. The two-argument constructor searches any root view it is given, and the one-argument
 * constructor passes it the window's decor view. Each constructor first asks PatchProxy whether a
 * patch is registered on patchRedirect; if one is, the call goes to the patch and the body is
 * skipped.
 */
package com.priratia.xgfe.android.kmall.view.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private LoginActivity target;

    /**
     * Delegation to the two-argument constructor runs before the patch check here, so the bindings
     * already exist when a patch for this overload is dispatched.
     */
    public LoginActivity_ViewBinding(LoginActivity activity) {
        this(activity, activity.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "07f57edd2c1dae681ea95bde41d1d236", 4611686018427387904L, new Class[]{LoginActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "07f57edd2c1dae681ea95bde41d1d236", new Class[]{LoginActivity.class}, Void.TYPE);
        }
    }

    public LoginActivity_ViewBinding(LoginActivity activity, View view) {
        if (PatchProxy.isSupport(new Object[]{activity, view}, this, patchRedirect, false, "64704caee51e2049d8e9d2a9ce7857e4", 4611686018427387904L, new Class[]{LoginActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, view}, this, patchRedirect, false, "64704caee51e2049d8e9d2a9ce7857e4", new Class[]{LoginActivity.class, View.class}, Void.TYPE);
        } else {
            this.target = activity;
            // findRequiredView throws when the id is not in the searched tree, and the quoted
            // field description goes into the exception message.
            activity.btnBack = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack'");
            activity.btnReg = Utils.findRequiredView(view, R.id.btnReg, "field 'btnReg'");
            activity.llContainer = Utils.findRequiredViewAsType(view, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        }
    }

    /**
     * Each binding can be undone only once, because the target is forgotten on the first call.
     */
    @Override
    public void unbind() {
        LoginActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields means a second unbind hits the null check above
            // and throws, rather than passing silently.
            this.target = null;
            activity.btnBack = null;
            activity.btnReg = null;
            activity.llContainer = null;
        }
    }
}
