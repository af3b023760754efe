/*
 * Binds the views of MainPageErrorFragment's layout into the fragment's fields and clears them
 * again. The constructor looks up each view by id in the given root view, stores it on the target
 * and keeps the target, so unbind can null the same seven fields later. Unbind may run once per
 * binding; a second call throws.
 */
package com.priratia.xgfe.android.kmall.view.main.errorpage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainPageErrorFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MainPageErrorFragment target;

    public MainPageErrorFragment_ViewBinding(MainPageErrorFragment target, View source) {
        // If PatchProxy reports a redirect for this constructor, the call goes to accessDispatch
        // instead, and no view is bound.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "f9155d185642aa1f3a038f78bdda7917", 4611686018427387904L, new Class[]{MainPageErrorFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "f9155d185642aa1f3a038f78bdda7917", new Class[]{MainPageErrorFragment.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Every lookup is required, so a missing id throws instead of leaving the field null, and
        // the quoted field name appears in the message. vLocationButton and the last two fields
        // stay plain Views, while the typed lookups also check the cast to TextView or Button.
        target.vLocationButton = Utils.findRequiredView(source, R.id.search_title_position_button, "field 'vLocationButton'");
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvOpenMessage, "field 'tvMessage'", TextView.class);
        target.tvCityName = Utils.findRequiredViewAsType(source, R.id.fragment_main_cityName, "field 'tvCityName'", TextView.class);
        target.tvLocationError = Utils.findRequiredViewAsType(source, R.id.tvLocationError, "field 'tvLocationError'", TextView.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnOpenAction, "field 'btnAction'", Button.class);
        target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind() {
        MainPageErrorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails at the null check
        // above and never touches the fragment again.
        this.target = null;

        target.vLocationButton = null;
        target.tvMessage = null;
        target.tvCityName = null;
        target.tvLocationError = null;
        target.btnAction = null;
        target.layoutContent = null;
        target.progressBar = null;
    }
}
