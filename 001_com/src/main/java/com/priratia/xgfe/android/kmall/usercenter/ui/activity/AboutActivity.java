/*
 * Shows the about page. It inflates the layout, looks up each row view, reads build and channel
 * info from the packaged channel data, and binds the eight rows to click handlers that open a web
 * page, a router page or an external view. onCreate fixes the order: layout, then initViews, then
 * router injection, then click bindings and the version text. That order matters because the
 * handlers and showVersion use the view fields that initViews fills. The logo handler keeps a tap
 * counter in clickCount that carries over between taps.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.toast.KLToast;
import com.rentenia.android.utils.ViewUtils;
import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.router.PageRouter;
import com.priratia.xgfe.android.kmall.component.router.RouterManager;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/aboutus")
public class AboutActivity extends BaseActivity {
    /**
     * Each method below first asks PatchProxy whether a patch covers its numeric id. If one does,
     * accessDispatch runs instead and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These view fields are filled by initViews from R.layout.activity_about. They stay null until
     * onCreate has run it, so every click binding must come after that call.
     */
    public ImageButton backButton;
    public ImageView logoImage;
    public TextView versionText;
    public LinearLayout businessLicenseLayout;
    public LinearLayout foodLicenseLayout;
    public LinearLayout reportLayout;
    public LinearLayout serviceAgreementLayout;
    public LinearLayout shareLayout;
    public LinearLayout privacyProtocolLayout;
    public LinearLayout beianLayout;
    /**
     * Counts logo taps since the last toast, and onLogoClick resets it to 0 once it has reached 6.
     */
    public int clickCount;

    static {
        Paladin.mark(7723667025560235649L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13194873)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13194873);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        RouterManager.getInstance().inject(this);

        // Only the back button's click stream is composed with bindToLifecycle, which ties that
        // subscription to the activity lifecycle. The other rows are bound through
        // ViewUtils.subscribeClicks in bindClicks.
        RxView.clicks(backButton).compose(bindToLifecycle()).subscribe((v) -> onBackClick((Void) v));
        showVersion();
        bindClicks();
    }

    /**
     * Binds each row to its handler through onNextOnly, so only click events are forwarded. Each
     * lambda casts the emitted value to Void to match the handler signature.
     */
    private void bindClicks() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8847875)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8847875);
            return;
        }
        ViewUtils.subscribeClicks(logoImage, RxSubscribers.onNextOnly((v) -> onLogoClick((Void) v)));
        ViewUtils.subscribeClicks(businessLicenseLayout, RxSubscribers.onNextOnly((v) -> onBusinessLicenseClick((Void) v)));
        ViewUtils.subscribeClicks(foodLicenseLayout, RxSubscribers.onNextOnly((v) -> onFoodLicenseClick((Void) v)));
        ViewUtils.subscribeClicks(reportLayout, RxSubscribers.onNextOnly((v) -> onReportClick((Void) v)));
        ViewUtils.subscribeClicks(serviceAgreementLayout, RxSubscribers.onNextOnly((v) -> onServiceAgreementClick((Void) v)));
        ViewUtils.subscribeClicks(shareLayout, RxSubscribers.onNextOnly((v) -> onShareClick((Void) v)));
        ViewUtils.subscribeClicks(privacyProtocolLayout, RxSubscribers.onNextOnly((v) -> onPrivacyClick((Void) v)));
        ViewUtils.subscribeClicks(beianLayout, RxSubscribers.onNextOnly((v) -> onBeianClick((Void) v)));
    }

    /**
     * Beian Link
     */
    private void onBeianClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 99889)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 99889);
            return;
        }
        // Opens a fixed URL with ACTION_VIEW so an outside app handles it, unlike the rows routed
        // through PageRouter.openWebPage.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://beian.miit.gov.cn"));
        startActivity(intent);
    }

    private void onPrivacyClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 13111829)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 13111829);
            return;
        }
        PageRouter.getInstance().openPrivacyPolicy(this);
    }

    private void onShareClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 3870157)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 3870157);
            return;
        }
        PageRouter.getInstance().openShare(this);
    }

    private void onServiceAgreementClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 3787816)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 3787816);
            return;
        }
        // The agreement, complaint and license rows all open fixed pages through
        // PageRouter.openWebPage with this activity as the context. To change a page, edit the
        // literal URL in its handler.
        PageRouter.getInstance().openWebPage("https://shop.example/html/agreement.html", this);
    }


    private void onReportClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 14934350)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 14934350);
            return;
        }
        PageRouter.getInstance().openWebPage("https://shop.example/m/complaint", this);
    }

    private void onFoodLicenseClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 11468398)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 11468398);
            return;
        }
        PageRouter.getInstance().openWebPage("https://shop.example/html/foodLicense.html", this);
    }

    private void onBusinessLicenseClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 16191025)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 16191025);
            return;
        }
        PageRouter.getInstance().openWebPage("https://shop.example/html/businessLicense.html", this);
    }

    private void showVersion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7264026)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7264026);
            return;
        }
        // Reads the build_info channel value. TextUtils.isEmpty below treats both null and an
        // empty string as missing.
        String param = ChannelReader.getChannelInfo(getApplicationContext(), "build_info");
        // Yields a dash followed by the value, or an empty string when it is missing. For example,
        // build_info "abc" gives "-abc", while null gives "".
        String version = "" + (TextUtils.isEmpty(param) ? "" : "-" + param);
        versionText.setText(version);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 580621)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 580621);
            return;
        }
        // Each cast must match the view type in activity_about, or it throws ClassCastException
        // during onCreate. An id that is missing from the layout leaves its field null.
        backButton = (ImageButton) findViewById(R.id.btn_back);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        versionText = (TextView) findViewById(R.id.tv_version);
        businessLicenseLayout = (LinearLayout) findViewById(R.id.layout_business_license);
        foodLicenseLayout = (LinearLayout) findViewById(R.id.layout_food_license);
        reportLayout = (LinearLayout) findViewById(R.id.layout_report);
        serviceAgreementLayout = (LinearLayout) findViewById(R.id.layout_service_agreement);
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        privacyProtocolLayout = (LinearLayout) findViewById(R.id.layout_privacy_protocal);
        beianLayout = (LinearLayout) findViewById(R.id.layout_beian);
    }

    private void onBackClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 13716506)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 13716506);
            return;
        }
        // Delegates to the normal back handling, so the on-screen back button and the system back
        // key behave the same.
        onBackPressed();
    }


    private void onLogoClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 9650107)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 9650107);
            return;
        }
        // Repeated taps on the logo show the channel and process bitness
        if (clickCount == 6) {
            clickCount = 0;
            String channel = ChannelReader.getChannelInfo(getApplicationContext(), "channel");
            // The toast text is the channel (empty if null), a space, then 64 or 32 from
            // ProcessUtils.is64Bit, for example "abc 64".
            KLToast.create(this, (channel == null ? "" : channel) + " " + String.valueOf(ProcessUtils.is64Bit() ? 64 : 32), 1).show();
        } else {
            clickCount++;
        }
    }
}
