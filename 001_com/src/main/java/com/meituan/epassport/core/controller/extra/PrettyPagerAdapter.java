/*
 * Restyles the login pager with its own layouts, titles and click listeners, while reusing
 * DefaultPagerAdapter's page mapping, page map and cached fields. Binding the account page extends
 * the base version, but binding the mobile page replaces it entirely. Mobile login info here
 * always parses the international code from the code view. Clicks are routed through
 * PrettyAccountClickListeners and PrettyMobileClickListeners to this class's own private handlers.
 */
package com.meituan.epassport.core.controller.extra;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrettyPagerAdapter extends DefaultPagerAdapter {

    /**
     * This class's own patch hook, separate from the parent's, checked by the guards in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrettyPagerAdapter(Callback callback) {
        // Java requires super(callback) first, so the base constructor, including its titles and
        // its own guard, runs before this class's guard.
        super(callback);
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "");
            return;
        }
        // Overwrites the titles filled by the base constructor, keeping the account-first index
        // order.
        pageTitles[0] = String.format("",
                ResourceUtils.getString(R.string.epassport_pretty_password_login), "    ");
        pageTitles[1] = ResourceUtils.getString(R.string.epassport_pretty_mobile_login);
    }

    @Override
    public int getAccountLayoutId() {
        return R.layout.epassport_pretty_account_login;
    }

    @Override
    public int getMobileLayoutId() {
        return R.layout.epassport_pretty_mobile_login;
    }

    @Override
    public MobileLoginInfo buildMobileLoginInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (MobileLoginInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        MobileLoginInfo info = new MobileLoginInfo();
        int partType = ControllerMode.hasPartType(loginType) ? 0 : AccountGlobal.INSTANCE.getAccountParams().getPartType();

        info.setWaiMaiLogin(ControllerMode.isWaiMaiLogin(loginType));
        // Always reads the code view, whatever the mode. The text is expected to be one leading
        // character followed by digits; for example, "+1" parses to 1. Empty text or non-digits
        // make substring or parseInt throw.
        info.setInterCode(Integer.parseInt(internationalCodeView.getText().toString().substring(1)));
        info.setSmsCode(smsCodeInput.getText().toString());
        info.setMobile(phoneNumberInput.getText().toString());
        info.setPartType(partType);

        return info;
    }

    @Override
    public void bindAccountView(LinearLayout linearLayout) {
        if (PatchProxy.isSupport(new Object[]{linearLayout}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout}, this, changeQuickRedirect, false, "");
            return;
        }
        // super caches the fields, prefills them and sets the base listener. The next line
        // replaces that listener, so clicks reach this class's handler.
        super.bindAccountView(linearLayout);
        accountLoginButton.setOnClickListener(PrettyAccountClickListeners.create(this));
    }

    /**
     * Being private, this does not override the base handler; it is reached only through this
     * class's handleAccountClick.
     */
    private void onAccountLogin(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
            return;
        }
        if (!validateAccount()) {
            return;
        }

        EventTracker.trackClick("", "",
                "");
        callback.onAccountLogin(buildAccountLoginInfo());
    }

    @Override
    public void bindMobileView(LinearLayout linearLayout) {
        if (PatchProxy.isSupport(new Object[]{linearLayout}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout}, this, changeQuickRedirect, false, "");
            return;
        }
        // Does not call super, so the code view keeps the visibility and text its layout gives it,
        // and no default code is written.
        mobileLoginButton = (Button) linearLayout.findViewById(R.id.mobile_controller_btn);
        internationalCodeView = (TextView) linearLayout.findViewById(R.id.international_code);
        smsCodeInput = (EditText) linearLayout.findViewById(R.id.sms_code);
        phoneNumberInput = (EditText) linearLayout.findViewById(R.id.phone_number);

        mobileLoginButton.setOnClickListener(PrettyMobileClickListeners.create(this));
    }

    private void onMobileLogin(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
            return;
        }
        if (!validateMobile()) {
            return;
        }

        EventTracker.trackClick("", "",
                "");
        callback.onMobileLogin(buildMobileLoginInfo());
    }

    @Override
    public void setTenantVisibility(ViewGroup linearLayout, int tenantVisibility) {
        if (PatchProxy.isSupport(new Object[]{linearLayout, tenantVisibility}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout, tenantVisibility}, this, changeQuickRedirect, false, "");
            return;
        }
        linearLayout.findViewById(R.id.tenant_container).setVisibility(tenantVisibility);
        linearLayout.findViewById(R.id.tenant_line).setVisibility(tenantVisibility);
    }

    /**
     * These static methods hide, rather than override, the base ones, so the static type at the
     * call site decides which handler runs.
     */
    public static void handleAccountClick(PrettyPagerAdapter adapter, View view) {
        adapter.onAccountLogin(view);
    }

    public static void handleMobileClick(PrettyPagerAdapter adapter, View view) {
        adapter.onMobileLogin(view);
    }
}
