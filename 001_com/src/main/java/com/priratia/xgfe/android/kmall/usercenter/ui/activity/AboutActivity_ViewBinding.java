/*
 * Connects nine public view fields of AboutActivity to views found by id, and clears them on
 * unbind. The fields are an image button, an image, a version label and six row layouts. The
 * one-argument constructor binds against the activity window's decor view, so it must run after
 * the content view has been set; otherwise the lookups cannot find the ids. When a patch covers
 * either constructor, the patch runs instead of the local binding, or after it in the one-argument
 * case.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AboutActivity_ViewBinding implements Unbinder {
    // Robust hot-patch redirect; when a patch is installed, methods dispatch to it instead
    public static ChangeQuickRedirect changeQuickRedirect;
    public AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // this(...) must be the first statement, so the two-argument constructor has already bound
        // every field before this patch check runs.
        this(target, target.getWindow().getDecorView());
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3d359f412177631027dcaacabf12850a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3d359f412177631027dcaacabf12850a");
        }
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "554e887c5031db8c10597cb72606b19e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "554e887c5031db8c10597cb72606b19e");
            return;
        }
        this.target = target;
        // Each lookup throws if its id is missing or the view is not of the given class, so the
        // layout must hold all nine ids with matching types.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backButton'", ImageButton.class);
        target.logoImage = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoImage'", ImageView.class);
        target.versionText = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionText'", TextView.class);
        target.businessLicenseLayout = Utils.findRequiredViewAsType(source, R.id.layout_business_license, "field 'businessLicenseLayout'", LinearLayout.class);
        target.foodLicenseLayout = Utils.findRequiredViewAsType(source, R.id.layout_food_license, "field 'foodLicenseLayout'", LinearLayout.class);
        target.reportLayout = Utils.findRequiredViewAsType(source, R.id.layout_report, "field 'reportLayout'", LinearLayout.class);
        target.serviceAgreementLayout = Utils.findRequiredViewAsType(source, R.id.layout_service_agreement, "field 'serviceAgreementLayout'", LinearLayout.class);
        target.shareLayout = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'shareLayout'", LinearLayout.class);
        target.privacyProtocolLayout = Utils.findRequiredViewAsType(source, R.id.layout_privacy_protocal, "field 'privacyProtocolLayout'", LinearLayout.class);
    }

    public void unbind() {
        AboutActivity target2 = this.target;
        // target acts as the bound flag: it is non-null only between construction and the first
        // unbind, so a repeated call is rejected here.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the fields lets the activity drop its view references after unbinding; any
        // later use of them sees null.
        this.target = null;
        target2.backButton = null;
        target2.logoImage = null;
        target2.versionText = null;
        target2.businessLicenseLayout = null;
        target2.foodLicenseLayout = null;
        target2.reportLayout = null;
        target2.serviceAgreementLayout = null;
        target2.shareLayout = null;
        target2.privacyProtocolLayout = null;
    }
}
