/*
 * Shows the about-us screen, reached through the ARouter path /mall/page/aboutus, with a title, a
 * version line and four rows that each lead to a web page. onCreate sets the layout, binds the
 * view fields through ButterKnife, then attaches a back-button subscription and four click
 * listener objects built around this activity. The row handlers, such as onCompanyLicenseClick,
 * build a page URL from the mall host in AppConfig and pass it to Router.openUrl. Every method
 * first checks for a Robust patch and runs the patched body instead when one exists.
 */
package com.priratia.xgfe.android.kmall.view.user.about;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.router.api.Router;

@Route(path = "/mall/page/aboutus")
public class AboutActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView
    public ImageButton btnBack;

    @BindView
    public TextView tvTitle;

    @BindView
    public TextView tvVersion;

    @BindView
    public LinearLayout vCompanyLicense;

    @BindView
    public LinearLayout vFoodLicense;

    @BindView
    public LinearLayout vReportLayout;

    @BindView
    public LinearLayout vUserAgreementLayout;

    public AboutActivity() {
        // With no patch installed, the constructor does nothing beyond the implicit BaseActivity
        // constructor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e6685ca9f83d2ceee4adda00bea76a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e6685ca9f83d2ceee4adda00bea76a6", new Class[0], Void.TYPE);
        }
    }

    /**
     * The Void argument is unused; the method only forwards to onBackPressed.
     */
    public final void onBackClick(Void view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "27acb6800bfb5718821c80e1dd771afe", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "27acb6800bfb5718821c80e1dd771afe", new Class[]{Void.class}, Void.TYPE);
        } else {
            onBackPressed();
        }
    }

    public final void onCompanyLicenseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "db05fb9714ea930715341dfd061890d7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "db05fb9714ea930715341dfd061890d7", new Class[]{View.class}, Void.TYPE);
        } else {
            // The relative path is appended with no separator, so the URL is only well formed if
            // wxMallHost() ends with a slash.
            Router.openUrl(AppConfig.getInstance().wxMallHost() + "html/businessLicense.html", this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "148ed6edc2176e0bea0f4c12a7f72606", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "148ed6edc2176e0bea0f4c12a7f72606", new Class[]{Bundle.class}, Void.TYPE);
            // Returning here skips super.onCreate and all view setup, so the patched body must do
            // all of it.
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This must follow setContentView, because the layout has to be in place before the fields
        // are bound. Every line below dereferences those fields.
        ButterKnife.bind(this);
        // Lets ARouter fill injectable fields from the intent that opened this route.
        ARouter.getInstance().inject(this);
        // The back-button stream passes through bindToLifecycle() before subscribing, and
        // BackClickAction receives this activity.
        RxView.b(this.btnBack).compose(bindToLifecycle()).subscribe(new BackClickAction(this));
        this.tvTitle.setText(R.string.about_us);
        // The version text is a literal passed into the version_prefix format, not read from the
        // installed package, so it changes only when this string is edited.
        this.tvVersion.setText(getString(R.string.version_prefix, new Object[]{"2.11.1"}));
        // Each of the four rows gets its own listener object that holds this activity.
        this.vCompanyLicense.setOnClickListener(new CompanyLicenseClickListener(this));
        this.vFoodLicense.setOnClickListener(new FoodLicenseClickListener(this));
        this.vReportLayout.setOnClickListener(new ReportClickListener(this));
        this.vUserAgreementLayout.setOnClickListener(new UserAgreementClickListener(this));
    }

    public final void onFoodLicenseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "49e3595acc4b7ca07632ee8ab9bac10e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "49e3595acc4b7ca07632ee8ab9bac10e", new Class[]{View.class}, Void.TYPE);
        } else {
            // Uses the same URL scheme as the company license row, pointing at the food license
            // page.
            Router.openUrl(AppConfig.getInstance().wxMallHost() + "html/foodLicense.html", this);
        }
    }

    public final void onReportClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bb2ecbba1fcfd2abb103c08b854e2161", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bb2ecbba1fcfd2abb103c08b854e2161", new Class[]{View.class}, Void.TYPE);
        } else {
            // Opens the report page under the same mall host, with the same slash requirement.
            Router.openUrl(AppConfig.getInstance().wxMallHost() + "html/incorruptionReport.html", this);
        }
    }

    public final void onUserAgreementClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "af974ee30b44dd46699aa0f38e193f5f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "af974ee30b44dd46699aa0f38e193f5f", new Class[]{View.class}, Void.TYPE);
        } else {
            // Opens the user agreement page under the same mall host.
            Router.openUrl(AppConfig.getInstance().wxMallHost() + "html/agreement.html", this);
        }
    }
}
