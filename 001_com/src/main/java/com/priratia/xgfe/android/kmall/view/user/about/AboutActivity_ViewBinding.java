/*
 * Fills the seven view fields of an AboutActivity from its layout and clears them again. The
 * one-argument constructor uses the activity's decor view as the root and delegates to the
 * two-argument constructor, which stores the activity and assigns each field through Utils.a.
 * unbind() nulls those fields and may be called only once.
 */
package com.priratia.xgfe.android.kmall.view.user.about;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AboutActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null while bound; unbind() checks it to detect a repeated call.
     */
    private AboutActivity activity;

    public AboutActivity_ViewBinding(AboutActivity aboutActivity) {
        // The this(...) call has to come first in Java, so binding through the decor view always
        // happens before the patch check below can redirect anything.
        this(aboutActivity, aboutActivity.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{aboutActivity}, this, changeQuickRedirect, false, "0931d80fb4162c5cfe42909def11c06d", 4611686018427387904L, new Class[]{AboutActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aboutActivity}, this, changeQuickRedirect, false, "0931d80fb4162c5cfe42909def11c06d", new Class[]{AboutActivity.class}, Void.TYPE);
        }
    }

    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{aboutActivity, view}, this, changeQuickRedirect, false, "6895a3988e28651b769e3b6ca93c0a70", 4611686018427387904L, new Class[]{AboutActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aboutActivity, view}, this, changeQuickRedirect, false, "6895a3988e28651b769e3b6ca93c0a70", new Class[]{AboutActivity.class, View.class}, Void.TYPE);
            // On a patched path nothing is bound and activity stays null, so unbind() would throw.
            return;
        }
        this.activity = aboutActivity;
        // Layout ids such as backBtn, title_tv and versionId differ from the field names, so
        // renaming either side means updating this mapping.
        aboutActivity.btnBack = Utils.a(view, R.id.backBtn, "field 'btnBack'", ImageButton.class);
        aboutActivity.tvTitle = Utils.a(view, R.id.title_tv, "field 'tvTitle'", TextView.class);
        aboutActivity.tvVersion = Utils.a(view, R.id.versionId, "field 'tvVersion'", TextView.class);
        aboutActivity.vCompanyLicense = Utils.a(view, R.id.licenseLayout, "field 'vCompanyLicense'", LinearLayout.class);
        aboutActivity.vFoodLicense = Utils.a(view, R.id.foodLicenseLayout, "field 'vFoodLicense'", LinearLayout.class);
        aboutActivity.vReportLayout = Utils.a(view, R.id.reportLayout, "field 'vReportLayout'", LinearLayout.class);
        aboutActivity.vUserAgreementLayout = Utils.a(view, R.id.userAgreementLayout, "field 'vUserAgreementLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AboutActivity aboutActivity = this.activity;
        if (aboutActivity == null) {
            // A second unbind() fails loudly here, unlike UserFragment_ViewBinding, which just
            // returns.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later call reaches the exception above.
        this.activity = null;
        aboutActivity.btnBack = null;
        aboutActivity.tvTitle = null;
        aboutActivity.tvVersion = null;
        aboutActivity.vCompanyLicense = null;
        aboutActivity.vFoodLicense = null;
        aboutActivity.vReportLayout = null;
        aboutActivity.vUserAgreementLayout = null;
    }
}
