/*
 * Supplies the login pages for the ViewPager: the login type from ThemeConfig decides whether
 * there is one page or two, and their order. getItem creates account or mobile login fragments
 * from the stored account, click listener and behavior mark. instantiateItem, destroyItem and
 * setPrimaryItem keep track of the live fragments and the one currently shown.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.SpannableString;
import android.view.ViewGroup;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;

import java.util.ArrayList;

@Deprecated
public class LoginPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * This holds the fragments that are currently instantiated: items are added in instantiateItem
     * and removed in destroyItem.
     */
    private ArrayList<Fragment> fragments;


    private String account;
    private Context context;
    /**
     * 当前显示的 Fragment
     */
    private Fragment currentFragment;


    private AccountLoginFragment accountLoginFragment;
    private MobileLoginFragment mobileLoginFragment;

    /**
     * Static, so every adapter instance shares it and each constructor overwrites it; it is only
     * filled for the two-page login types.
     */
    private static String[] pageTitles ;
    private EPassportSDK.LoginBtnClickListener loginBtnClickListener;
    private int behaviorMark;

    public void setBehaviorMark(int behaviorMark) {
        this.behaviorMark = behaviorMark;
    }

    public LoginPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        behaviorMark = 0;
        // getCount depends only on the login type, so it can size the list before any other field
        // is set.
        fragments = new ArrayList<>(getCount());
        this.context = context;


        EPassportTheme.LoginType type = ThemeConfig.getLoginType();

        if (type == EPassportTheme.LoginType.ACCOUNT_MOBILE) {


            pageTitles = new String[]{ResourceUtils.getString(R.string.epassport_login_use_account_and_password)
                    , ResourceUtils.getString(R.string.epassport_login_use_sms_validate)};
        } else if (type == EPassportTheme.LoginType.MOBILE_ACCOUNT) {

            pageTitles = new String[]{ResourceUtils.getString(R.string.epassport_login_use_sms_validate)
                    , ResourceUtils.getString(R.string.epassport_login_use_account_and_password)};
        }


    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A fragment restored from saved state does not go through getItem, so the click listener
        // is applied again here.
        BaseLoginFragment baseLoginFragment = ((BaseLoginFragment) super.instantiateItem(container, position));
        if (baseLoginFragment != null && loginBtnClickListener != null) {
            baseLoginFragment.setLoginBtnClickListener(loginBtnClickListener);

        }

        fragments.add(baseLoginFragment);
        return baseLoginFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(object);
        super.destroyItem(container, position, object);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this for the selected page, so currentFragment follows the page that is
        // showing.
        currentFragment = (Fragment) object;
    }



    @Override
    public Fragment getItem(int i) {

        Fragment fragment = null;
        // The account, listener and behavior mark are read at creation time, so setters called
        // later do not reach fragments that already exist. In ACCOUNT_MOBILE, page 0 is the
        // account form; in MOBILE_ACCOUNT, page 0 is the mobile form.
        switch (ThemeConfig.getLoginType()) {
            case ACCOUNT:
                accountLoginFragment = AccountLoginFragment.newInstance(account,loginBtnClickListener,behaviorMark);
                fragment = accountLoginFragment;
                break;
            case ACCOUNT_MOBILE:
                if (i == 0) {
                    accountLoginFragment = AccountLoginFragment.newInstance(account,loginBtnClickListener,behaviorMark);
                    fragment = accountLoginFragment;
                } else {
                    mobileLoginFragment = MobileLoginFragment.newInstance(account,loginBtnClickListener,behaviorMark);
                    fragment = mobileLoginFragment;
                }
                break;
            case MOBILE:
                mobileLoginFragment = MobileLoginFragment.newInstance(account,loginBtnClickListener,behaviorMark);
                fragment = mobileLoginFragment;
                break;
            case MOBILE_ACCOUNT:
                if (i == 0) {
                    mobileLoginFragment = MobileLoginFragment.newInstance(account,loginBtnClickListener,behaviorMark);
                    fragment = mobileLoginFragment;
                } else {
                    accountLoginFragment = AccountLoginFragment.newInstance(account,loginBtnClickListener,behaviorMark);
                    fragment = accountLoginFragment;
                }
                break;
        }


        return fragment;
    }

    @Override
    public int getCount() {

        int count = 0;

        // ACCOUNT and MOBILE give one page, while ACCOUNT_MOBILE and MOBILE_ACCOUNT give two,
        // matching the two titles built in the constructor.
        switch (ThemeConfig.getLoginType()) {
            case ACCOUNT:
            case MOBILE:
                count = 1;
                break;
            case ACCOUNT_MOBILE:
            case MOBILE_ACCOUNT:
                count = 2;
        }
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        SpannableString sb;
        // The position indexes pageTitles, whose order matches the page order in getItem for the
        // same login type.
        sb = new SpannableString(pageTitles[position]);
        return sb;
    }






    /**
     * This only affects fragments created after the call, because getItem passes the current value
     * to newInstance.
     */
    public void setAccount(String account){
        this.account = account;
    }
}
