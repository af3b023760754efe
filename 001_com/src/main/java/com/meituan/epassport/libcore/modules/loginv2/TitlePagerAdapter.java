/*
 * Pager adapter for the login screen's tabs. The constructor builds a fragment list and a title
 * list in an order chosen by the theme's login mode. Each fragment gets a forwarding listener that
 * reads the adapter's mobileCallback or accountCallback only when an event fires, so those
 * callbacks can be set after construction. setLoginEventListener installs callbacks that turn
 * phone code requests into SmsRequestListener.onRequestSms calls and turn both kinds of login into
 * LoginEventListener.onThirdPartyLogin calls.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TitlePagerAdapter extends FragmentPagerAdapter {
    // Robust hot-patch redirect; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect patchRedirect;
    /**
     * fragments and titles are parallel lists: index i of titles names the tab whose fragment sits
     * at index i of fragments.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    private MobileLoginListener mobileCallback;
    private AccountLoginListener accountCallback;
    private SmsRequestListener smsRequestListener;
    private LoginEventListener loginEventListener;
    /**
     * Both flags are handed to the account fragment when it is created.
     */
    private boolean showSmsTab;
    private boolean showPasswordTab;

    public TitlePagerAdapter(FragmentManager fm, boolean showSmsTab, boolean showPasswordTab) {
        // super(fm) has to come first in a Java constructor, so it runs even when a patch takes
        // over the rest of the body.
        super(fm);
        if (PatchProxy.isSupport(new Object[]{fm, Byte.valueOf(showSmsTab ? (byte) 1 : (byte) 0), Byte.valueOf(showPasswordTab ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4612fd8609f44462737e777598ab7055", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fm, Byte.valueOf(showSmsTab ? (byte) 1 : (byte) 0), Byte.valueOf(showPasswordTab ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4612fd8609f44462737e777598ab7055");
            return;
        }
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.showSmsTab = showSmsTab;
        this.showPasswordTab = showPasswordTab;
        // MOBILE and ACCOUNT give a single tab each. MOBILE_ACCOUNT gives the phone tab then the
        // account tab, and any other mode gives the account tab first.
        switch (ThemeConfig.INSTANCE.getLoginMode()) {
            case MOBILE:
                this.fragments.add(createMobileFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                break;
            case ACCOUNT:
                this.fragments.add(createAccountFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                break;
            case MOBILE_ACCOUNT:
                this.fragments.add(createMobileFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                this.fragments.add(createAccountFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                break;
            default:
                this.fragments.add(createAccountFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                this.fragments.add(createMobileFragment());
                this.titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
        }
    }

    /**
     * Returns the adapter's own list, so callers see and share the same fragment instances the
     * pager shows.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    private EPassportMobileLoginFragmentV2 createMobileFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9924cd82fbd30a3a7d11b3639fd033d8", 4611686018427387904L)) {
            return (EPassportMobileLoginFragmentV2) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9924cd82fbd30a3a7d11b3639fd033d8");
        }
        EPassportMobileLoginFragmentV2 fragment = EPassportMobileLoginFragmentV2.newInstance();
        // The listener reads mobileCallback on every call rather than capturing it, so later
        // setMobileCallback calls take effect. Events are dropped while it is null.
        fragment.setCallback(new MobileLoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void sendSmsCode(int interCode, String mobile) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(interCode), mobile}, this, changeQuickRedirect, false, "a99e5fcc4037955ab6bb120bc4cb8ab9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(interCode), mobile}, this, changeQuickRedirect, false, "a99e5fcc4037955ab6bb120bc4cb8ab9");
                } else if (mobileCallback != null) {
                    mobileCallback.sendSmsCode(interCode, mobile);
                }
            }

            @Override
            public void login(int interCode, String mobile, String verificationCode, String loginType) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(interCode), mobile, verificationCode, loginType}, this, changeQuickRedirect, false, "a9943a1ac9ae80dbeceba8a2bf0f29ff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(interCode), mobile, verificationCode, loginType}, this, changeQuickRedirect, false, "a9943a1ac9ae80dbeceba8a2bf0f29ff");
                } else if (mobileCallback != null) {
                    mobileCallback.login(interCode, mobile, verificationCode, loginType);
                }
            }

            @Override
            public void sendVoiceCode(int interCode, String mobile) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(interCode), mobile}, this, changeQuickRedirect, false, "2d06ccfa7c8ca795ef1929a8c6715eb2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(interCode), mobile}, this, changeQuickRedirect, false, "2d06ccfa7c8ca795ef1929a8c6715eb2");
                } else if (mobileCallback != null) {
                    mobileCallback.sendVoiceCode(interCode, mobile);
                }
            }
        });
        return fragment;
    }

    private EPassportAccountLoginFragmentV2 createAccountFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "38cb0af64408edf958b6651350ab81fd", 4611686018427387904L)) {
            return (EPassportAccountLoginFragmentV2) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "38cb0af64408edf958b6651350ab81fd");
        }
        EPassportAccountLoginFragmentV2 fragment = EPassportAccountLoginFragmentV2.newInstance(showSmsTab, showPasswordTab);
        fragment.setPresenter(new AccountLoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void login(String accountName, String logonPwd, boolean captchaLogin, int interCode) {
                if (PatchProxy.isSupport(new Object[]{accountName, logonPwd, Byte.valueOf(captchaLogin ? (byte) 1 : (byte) 0), Integer.valueOf(interCode)}, this, changeQuickRedirect, false, "af4cfeccf5e175f8e68199a468d1a92c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{accountName, logonPwd, Byte.valueOf(captchaLogin ? (byte) 1 : (byte) 0), Integer.valueOf(interCode)}, this, changeQuickRedirect, false, "af4cfeccf5e175f8e68199a468d1a92c");
                } else if (accountCallback != null) {
                    accountCallback.login(accountName, logonPwd, captchaLogin, interCode);
                }
            }
        });
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "914cb9e3b54aa8219ca51a0ce9651a2d", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "914cb9e3b54aa8219ca51a0ce9651a2d");
        }
        // Positions come from the pager and are bounded by getCount, which is the size of the same
        // list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ddb3fd70530b162fbe7b4efd3952f103", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ddb3fd70530b162fbe7b4efd3952f103")).intValue() : fragments.size();
    }

    public void setMobileCallback(MobileLoginListener mobileCallback) {
        this.mobileCallback = mobileCallback;
    }

    public void setAccountCallback(AccountLoginListener accountCallback) {
        this.accountCallback = accountCallback;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end get an empty title. For example, with two titles, position 2
        // returns "".
        return PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "0cb348fb3f334e51c9aae6a3c5ff46b7", 4611686018427387904L) ? (CharSequence) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "0cb348fb3f334e51c9aae6a3c5ff46b7") : titles.size() <= position ? "" : titles.get(position);
    }

    /**
     * The login screen's listeners: the tabs' code requests go to the first, their logins (by
     * account, or by phone with the international code as the state) to the second.
     */
    public void setSmsRequestListener(final SmsRequestListener listener) {
        // Only stored here. The mobile callback reads it at request time, so it may be set before
        // or after setLoginEventListener.
        this.smsRequestListener = listener;
    }

    /**
     * Replaces both callbacks, so any earlier setMobileCallback or setAccountCallback is
     * overwritten.
     */
    public void setLoginEventListener(LoginEventListener listener) {
        this.loginEventListener = listener;
        setMobileCallback(new MobileLoginListener() {
            @Override
            public void sendSmsCode(int interCode, String mobile) {
                if (smsRequestListener != null) {
                    // SMS requests pass 0 as the last argument, while voice requests pass
                    // LoginPresenter.CODE_VOICE; the boolean is true in both.
                    smsRequestListener.onRequestSms(mobile, String.valueOf(interCode), true, 0);
                }
            }

            @Override
            public void sendVoiceCode(int interCode, String mobile) {
                if (smsRequestListener != null) {
                    smsRequestListener.onRequestSms(mobile, String.valueOf(interCode), true, LoginPresenter.CODE_VOICE);
                }
            }

            @Override
            public void login(int interCode, String mobile, String verificationCode, String loginType) {
                // Phone logins always use TYPE_MOBILE, with interCode turned into a string and the
                // mobile and code passed on.
                loginEventListener.onThirdPartyLogin(LoginPresenter.TYPE_MOBILE, String.valueOf(interCode), mobile, verificationCode);
            }
        });
        // Account-tab logins map captchaLogin true to TYPE_MOBILE and false to TYPE_ACCOUNT. For
        // example, a password login with interCode 1 becomes onThirdPartyLogin(TYPE_ACCOUNT, "1",
        // accountName, logonPwd).
        setAccountCallback((accountName, logonPwd, captchaLogin, interCode) ->
                loginEventListener.onThirdPartyLogin(captchaLogin ? LoginPresenter.TYPE_MOBILE : LoginPresenter.TYPE_ACCOUNT,
                        String.valueOf(interCode), accountName, logonPwd));
    }
}
