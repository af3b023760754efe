/*
 * Tests the kl user API that the service loader registers under kmall.user.info by calling its
 * methods directly with a BridgeRequest on a Robolectric activity. Each test starts with buyer "7"
 * signed in and the Horn switch config cleared. The @After hook clears the user data, so the
 * UserManager singleton carries nothing into the next test. The callback() helper feeds the shared
 * list heard, which holds either a success result or an integer failure code in the order the
 * callbacks fire, so each test reads its first entry.
 */
package com.priratia.xgfe.android.kmall.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.api.extension.kl.kluser.GetUserInfoResponse;
import com.meituan.msi.api.extension.kl.kluser.IKluser;
import com.meituan.msi.api.extension.kl.kluser.LogoutParam;
import com.meituan.msi.bean.BridgeRequest;
import com.meituan.msi.bean.EmptyResponse;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mini program's kl user API (log-in, log-out, user info), as the service loader hands it to the MSI host. */
@RunWith(RobolectricTestRunner.class)
public class KMallKlUserCustomApiTest {

    /**
     * Answers recorded by callbacks from callback(), in arrival order; success results and failure
     * codes share the list, so a test tells them apart by type or value.
     */
    private final List<Object> heard = new ArrayList<>();
    private IKluser api;
    private Activity page;

    /**
     * Generic so one helper serves every response type; on failure it records only the code, so no
     * error message is checked here.
     */
    private <T> MsiCallback<T> callback() {
        return new MsiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                heard.add(result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                heard.add(errorCode);
            }
        };
    }

    @Before
    public void setUp() {
        // Takes the first implementation registered for the key, so setup depends on at least one
        // being registered.
        api = (IKluser) ServiceLoaderManager.loadAll(IMsiApi.class, "kmall.user.info").get(0);
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // A known user gives logout something to undo and gives getUserInfo fixed values to
        // report.
        UserManager.getInstance().loginAsBuyer("7", "token-7");
        // no Horn switch config from an earlier test: the user info is the plain (not NAS) one
        HornConfigModule.getInstance().hornSwitchConfig = null;
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void logoutSignsTheUserOutAndAnswersThePage() {
        api.logout(new BridgeRequest(page), new LogoutParam(), callback());
        // Drains work queued on the main looper, so whatever logout posts there has run before the
        // assertions read heard.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(1, heard.size());
        assertSame(EmptyResponse.INSTANCE, heard.get(0));
    }

    @Test
    public void logoutFromAClosedPageFails() {
        // Finishing the activity first makes the page count as closed; the test then expects the
        // user to stay signed in and failure code 300001, read without draining the looper.
        page.finish();

        api.logout(new BridgeRequest(page), new LogoutParam(), callback());

        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(300001, heard.get(0));
    }

    @Test
    public void userInfoCarriesTheSignedInUser() {
        // No looper drain follows, so the answer is expected synchronously, carrying the id and
        // token passed to loginAsBuyer in setUp.
        api.getUserInfo(new BridgeRequest(page), callback());

        GetUserInfoResponse info = (GetUserInfoResponse) heard.get(0);
        assertEquals("7", info.userId);
        assertEquals("token-7", info.token);
    }
}
