/*
 * Builds DefaultPagerAdapter around a callback that reports a login mode and records the info each
 * login button hands on. It checks how many pages each mode gives and when the account page shows
 * its tenant field. It also checks that typed fields reach onAccountLogin and onMobileLogin. No
 * server is involved: the test looks only at what leaves the pager, not at any sign-in.
 */
package com.meituan.epassport.core.controller.extra;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in pager: which pages a login mode shows, and what a page's login button hands on. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPagerAdapterTest {
    /**
     * Last info the account page's button handed to the callback; null until a click.
     */
    private AccountLoginInfo accountLogin;
    private MobileLoginInfo mobileLogin;

    @Before
    public void setUp() {
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
    }

    @Test
    public void theDefaultModeShowsAccountThenMobileAndEachButtonHandsOnItsPagesInput() {
        // The default mode gives two pages, account at position 0 and mobile at position 1.
        DefaultPagerAdapter adapter = new DefaultPagerAdapter(new Page(ControllerMode.defaultMode()));
        // A bare ViewPager is passed as the container that instantiateItem builds each page for.
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        assertEquals(2, adapter.getCount());

        ViewGroup account = (ViewGroup) adapter.instantiateItem(pager, 0);
        // In the default mode the account page hides its tenant field; the TENANT mode in the next
        // test makes it VISIBLE.
        assertEquals(View.GONE, account.findViewById(R.id.tenant).getVisibility());
        ((TextView) account.findViewById(R.id.username)).setText("buyer01");
        ((TextView) account.findViewById(R.id.password)).setText("s3cret!");
        account.findViewById(R.id.account_controller_btn).performClick();
        // The click hands on the field values exactly as typed.
        assertEquals("buyer01", accountLogin.getLogin());
        assertEquals("s3cret!", accountLogin.getPassword());

        ViewGroup mobile = (ViewGroup) adapter.instantiateItem(pager, 1);
        ((TextView) mobile.findViewById(R.id.phone_number)).setText("13800000000");
        ((TextView) mobile.findViewById(R.id.sms_code)).setText("123456");
        mobile.findViewById(R.id.mobile_controller_btn).performClick();
        // The mobile page's button hands on its phone and code the same way, through
        // onMobileLogin.
        assertEquals("13800000000", mobileLogin.getMobile());
        assertEquals("123456", mobileLogin.getSmsCode());
    }

    @Test
    public void aMobileOnlyModeShowsOnePageAndATenantModeShowsTheTenantField() {
        // The mode passed as 2 yields a single page titled with the SMS validation string.
        DefaultPagerAdapter mobileOnly = new DefaultPagerAdapter(new Page(2));
        assertEquals(1, mobileOnly.getCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.epassport_login_use_sms_validate),
                mobileOnly.getPageTitle(0));

        DefaultPagerAdapter withTenant = new DefaultPagerAdapter(new Page(ControllerMode.TENANT));
        ViewGroup account = (ViewGroup) withTenant.instantiateItem(new ViewPager(RuntimeEnvironment.getApplication()), 0);
        assertEquals(View.VISIBLE, account.findViewById(R.id.tenant).getVisibility());
    }

    /**
     * Callback given to the adapter: returns a fixed login type and writes the info from each
     * button click into the test's fields. onMobileViewCreated does nothing.
     */
    private class Page implements DefaultPagerAdapter.Callback {
        /**
         * Read by the adapter through getLoginType to choose its pages.
         */
        private final int loginType;

        Page(int loginType) {
            this.loginType = loginType;
        }

        @Override
        public void onAccountLogin(AccountLoginInfo info) {
            accountLogin = info;
        }

        @Override
        public void onMobileLogin(MobileLoginInfo info) {
            mobileLogin = info;
        }

        @Override
        public void onMobileViewCreated(ViewGroup container) {
        }

        @Override
        public int getLoginType() {
            return loginType;
        }
    }
}
