/*
 * Supplies a container fragment whose root view, built by the base class, gets a transparent
 * background so content behind the fragment shows through.
 */
package com.dianping.live.live.mrn;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MLiveMRNFragment extends MRNBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createRootView(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect is installed and claims this method, the patched code builds the
        // view instead and the body below never runs.
        if (PatchProxy.isSupport(params, this, redirect, false, "c94ca84fb97bbf5313e1ca9040449d9c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(params, this, redirect, false, "c94ca84fb97bbf5313e1ca9040449d9c");
        }
        View view = super.createRootView(context);
        // fully transparent background
        view.setBackgroundColor(Color.parseColor("#00F0F0F0"));
        return view;
    }
}
