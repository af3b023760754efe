/*
 * Supplies a ViewPager with one or two login pages: an account-and-password page and an SMS-code
 * mobile page. Their number and order depend on the login type read from the Callback at
 * construction. getPageIndex maps a pager position to page type 1 (account) or 2 (mobile), and
 * instantiateItem, destroyItem and getPageTitle all go through it. Inflated pages are kept in
 * pageViews, and bindAccountView and bindMobileView cache their input fields. The static
 * handle*Click methods reach the private handlers, which validate, track the click and pass a
 * login info object built from the cached fields to the Callback.
 */
package com.meituan.epassport.core.controller.extra;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultPagerAdapter extends PagerAdapter {

    /**
     * Patch hook checked by each PatchProxy guard in this class; when a patch claims a call, the
     * guarded method returns the patch's result instead of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String[] pageKeys = {"", ""};
    /**
     * Page type codes: 1 is the account page and 2 the mobile page. getPageIndex returns one of
     * them, and getPageTitle subtracts 1 to index pageTitles.
     */
    private final static int[] pageTypes = {1, 2};

    /**
     * Host of the pager. It receives the built login info and the freshly inflated mobile page,
     * and it supplies the login type, which is read once in the constructor.
     */
    public interface Callback {

        void onAccountLogin(AccountLoginInfo accountLoginInfo);

        void onMobileLogin(MobileLoginInfo mobileLoginInfo);

        void onMobileViewCreated(ViewGroup container);

        int getLoginType();
    }

    protected Callback callback;
    /**
     * Copied from the callback at construction; later changes on the callback side are not seen by
     * this adapter.
     */
    protected int loginType;

    protected String[] pageTitles;

    /**
     * Set by bindAccountView and null until the account page is instantiated, so
     * buildAccountLoginInfo must not run before that.
     */
    protected Button accountLoginButton;
    protected EditText usernameInput;
    protected EditText passwordInput;
    protected EditText tenantInput;

    /**
     * Set by bindMobileView and null until the mobile page is instantiated, so
     * buildMobileLoginInfo must not run before that.
     */
    protected Button mobileLoginButton;
    protected TextView internationalCodeView;
    protected EditText smsCodeInput;
    protected EditText phoneNumberInput;

    /**
     * Pages that are currently inflated. Entries are added in instantiateItem and removed in
     * destroyItem, so getAccountPage returns null while the account page is not instantiated.
     */
    protected Map<String, ViewGroup> pageViews;

    public DefaultPagerAdapter(Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "");
            return;
        }
        // Titles are ordered by page type: index 0 holds the account title and index 1 the mobile
        // title.
        pageTitles = new String[]{
                ResourceUtils.getString(R.string.epassport_login_use_account_and_password),
                ResourceUtils.getString(R.string.epassport_login_use_sms_validate)};
        pageViews = new HashMap<>();
        this.callback = callback;
        // callback is dereferenced here, so it must be non-null.
        loginType = callback.getLoginType();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // Each single-type mode yields one page; both combined orders, and any other type, yield
        // two.
        switch (ControllerMode.resolveLoginType(loginType)) {
            case ACCOUNT:
            case MOBILE:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, position}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{container, position}, this, changeQuickRedirect, false, "");
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        LinearLayout linearLayout;

        if (getPageIndex(ControllerMode.resolveLoginType(loginType), position) == 1) {
            // Inflated without a parent because the view is attached below through
            // container.addView.
            linearLayout = (LinearLayout) inflater.inflate(getAccountLayoutId(), null);
            pageViews.put(pageKeys[0], linearLayout);
            bindAccountView(linearLayout);
        } else {
            linearLayout = (LinearLayout) inflater.inflate(getMobileLayoutId(), null);
            // The callback sees the mobile page before bindMobileView caches its fields and wires
            // its button.
            callback.onMobileViewCreated(linearLayout);
            bindMobileView(linearLayout);
            pageViews.put(pageKeys[1], linearLayout);
        }

        container.addView(linearLayout);

        return linearLayout;
    }

    public ViewGroup getAccountPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        return pageViews.get(pageKeys[0]);
    }

    public int getAccountLayoutId() {
        return R.layout.epassport_v2_account_login;
    }

    public int getMobileLayoutId() {
        return R.layout.epassport_v2_mobile_login;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "");
        }
        // Worked example: with MOBILE_ACCOUNT at position 0, getPageIndex returns type 2, so
        // pageTitles[1], the mobile title, is returned.
        int index = position % 2;
        index = getPageIndex(ControllerMode.resolveLoginType(loginType), index);
        return pageTitles[index - 1];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, position, object}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container, position, object}, this, changeQuickRedirect, false, "");
            return;
        }
        // Removes the same view that instantiateItem added, then drops the map entry for its type
        // using the same position-to-type mapping.
        container.removeView((LinearLayout) object);
        if (getPageIndex(ControllerMode.resolveLoginType(loginType), position) == 1) {
            pageViews.remove(pageKeys[0]);
        } else {
            pageViews.remove(pageKeys[1]);
        }
    }

    /**
     * Maps a pager position to a page type. For ACCOUNT_MOBILE, position 0 gives 1 and position 1
     * gives 2. For MOBILE_ACCOUNT, the index is incremented first, so 0 gives pageTypes[1] = 2 and
     * 1 gives pageTypes[0] = 1. ACCOUNT and MOBILE ignore the position and give 1 and 2.
     */
    public int getPageIndex(EPassportTheme.LoginType loginType, int position) {
        if (PatchProxy.isSupport(new Object[]{loginType, position}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{loginType, position}, this, changeQuickRedirect, false, "");
        }
        int index = position % 2;
        switch (loginType) {
            case MOBILE:
                index = pageTypes[1];
                break;
            case ACCOUNT:
                index = pageTypes[0];
                break;
            case MOBILE_ACCOUNT:
                index++;
                index = pageTypes[index % 2];
                break;
            case ACCOUNT_MOBILE:
            default:
                index = pageTypes[index];
                break;
        }

        return index;
    }

    public void bindAccountView(LinearLayout linearLayout) {
        if (PatchProxy.isSupport(new Object[]{linearLayout}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout}, this, changeQuickRedirect, false, "");
            return;
        }
        accountLoginButton = (Button) linearLayout.findViewById(R.id.account_controller_btn);

        tenantInput = (EditText) linearLayout.findViewById(R.id.tenant);

        usernameInput = (EditText) linearLayout.findViewById(R.id.username);
        passwordInput = (EditText) linearLayout.findViewById(R.id.password);

        // The tenant input's own visibility is set first; the hook then lets subclasses apply the
        // same value to the views around it.
        int tenantVisibility = ControllerMode.isTenantVisible(loginType) ? View.VISIBLE : View.GONE;
        tenantInput.setVisibility(tenantVisibility);
        setTenantVisibility(linearLayout, tenantVisibility);

        tenantInput.setText(AccountStorage.getTenant(AppContextHolder.applicationContext));

        List<String> usernames = AccountStorage.getAccountNames(AppContextHolder.applicationContext);
        // Only the first stored account name is used. A null or empty list leaves the field as the
        // layout defines it.
        if (usernames != null && usernames.size() > 0) {
            usernameInput.setText(usernames.get(0));
        }

        // Subclasses may replace this listener after calling super.
        accountLoginButton.setOnClickListener(AccountClickListeners.create(this));
    }

    /**
     * Private handler reached through handleAccountClick. A failed validation returns before both
     * tracking and the callback.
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

    /**
     * Hook called by bindAccountView with the visibility it computed. It is empty here, so only
     * the tenant input itself is shown or hidden.
     */
    public void setTenantVisibility(ViewGroup linearLayout, int tenantVisibility) {

    }

    public void bindMobileView(LinearLayout linearLayout) {
        if (PatchProxy.isSupport(new Object[]{linearLayout}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout}, this, changeQuickRedirect, false, "");
            return;
        }
        mobileLoginButton = (Button) linearLayout.findViewById(R.id.mobile_controller_btn);
        internationalCodeView = (TextView) linearLayout.findViewById(R.id.international_code);
        smsCodeInput = (EditText) linearLayout.findViewById(R.id.sms_code);
        phoneNumberInput = (EditText) linearLayout.findViewById(R.id.phone_number);

        int internationalCodeVisibility = ControllerMode.isInternationalCodeVisible(loginType)
                ? View.VISIBLE : View.GONE;
        internationalCodeView.setVisibility(internationalCodeVisibility);
        mobileLoginButton.setOnClickListener(MobileClickListeners.create(this));

        // The default code is written whatever the visibility, so a hidden view still holds it.
        internationalCodeView.setText(CountryCodes.getDefaultInterCode());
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

    public AccountLoginInfo buildAccountLoginInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (AccountLoginInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        AccountLoginInfo info = new AccountLoginInfo();
        // partType is forced to 0 when hasPartType holds for the login type; otherwise it comes
        // from the global account params.
        int partType = ControllerMode.hasPartType(loginType) ? 0 : AccountGlobal.INSTANCE.getAccountParams().getPartType();
        // Only a nonzero partType seeds partKey with the tenant stored on the SDK context.
        String partKey = partType == 0 ? "" : AccountStorage.getTenant(EPassportSDK.getInstance().getContext());
        // isShown is true only when the input and all its ancestors are visible and attached. A
        // visible tenant field therefore overrides the stored tenant; for example, with the field
        // GONE and partType 2, the stored tenant is sent.
        if (tenantInput.isShown()) {
            partKey = tenantInput.getText().toString();
        }
        info.setWaiMaiLogin(ControllerMode.isWaiMaiLogin(loginType));
        info.setLogin(usernameInput.getText().toString());
        info.setPartKey(partKey);
        info.setPassword(passwordInput.getText().toString());
        info.setPartType(partType);

        return info;
    }

    public MobileLoginInfo buildMobileLoginInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (MobileLoginInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        MobileLoginInfo info = new MobileLoginInfo();
        int partType = ControllerMode.hasPartType(loginType) ? 0 : AccountGlobal.INSTANCE.getAccountParams().getPartType();
        // The international code is set only in modes that show the code view; otherwise it keeps
        // whatever MobileLoginInfo holds by default.
        if (ControllerMode.isInternationalCodeVisible(loginType)) {
            info.setInterCode(CountryCodes.parseInterCode(internationalCodeView.getText().toString()));
        }
        info.setWaiMaiLogin(ControllerMode.isWaiMaiLogin(loginType));
        info.setSmsCode(smsCodeInput.getText().toString());
        info.setMobile(phoneNumberInput.getText().toString());
        info.setPartType(partType);

        return info;
    }

    /**
     * Validation hooks that always pass here; an override returning false stops a login before
     * tracking and the callback.
     */
    public boolean validateAccount() {
        return true;
    }

    public boolean validateMobile() {
        return true;
    }

    /**
     * Static entry points for listener objects created elsewhere. They always run this class's
     * private handler, even when the adapter is a subclass instance.
     */
    public static void handleAccountClick(DefaultPagerAdapter adapter, View view) {
        adapter.onAccountLogin(view);
    }

    public static void handleMobileClick(DefaultPagerAdapter adapter, View view) {
        adapter.onMobileLogin(view);
    }
}
