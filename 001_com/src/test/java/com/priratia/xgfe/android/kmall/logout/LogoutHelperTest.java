/*
 * Checks log-out through LogoutHelper under Robolectric. One shared callback records each outcome
 * as a string in the heard list, and each test reads that list after the call to learn what the
 * caller was told. On the success path the main looper must be idled before the notice can be
 * seen.
 */
package com.priratia.xgfe.android.kmall.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.login.viewmodel.LogoutViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Log-out: the account SDK signs out, the app forgets the user, and the caller hears of it on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class LogoutHelperTest {

    /**
     * Outcomes in arrival order, either "success" or "error: " plus the message. The list is empty
     * at the start of each test because JUnit builds a fresh instance for every test method.
     */
    private final List<String> heard = new ArrayList<>();

    private final LogoutCallback callback = new LogoutCallback() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onError(String error) {
            heard.add("error: " + error);
        }
    };

    @Test
    public void loggingOutForgetsTheUserAndTellsTheCaller() {
        UserManager.getInstance().loginAsBuyer("7", "token-7");
        // Sets the address pop-up flag to true so the log-out's reset of that preference can be
        // seen: it must read false afterwards.
        AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").set(Boolean.TRUE);
        LogoutViewModel logout = LogoutHelper.createLogoutViewModel(RuntimeEnvironment.getApplication(), callback);

        // Precondition: without a signed-in user, the later assertFalse on isLogin would pass
        // without proving anything.
        assertTrue(UserManager.getInstance().isLogin());
        LogoutHelper.logout(logout);
        // Drains work posted to the main looper, the callback included, so it runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").get());
        // Exactly one notice: a second onSuccess or any onError would make the size 2.
        assertEquals(1, heard.size());
        assertEquals("success", heard.get(0));
    }

    @Test
    public void withoutAContextLogOutIsRefused() {
        // No looper is idled before the list is read, so the refusal for a null context must reach
        // onError during the call itself.
        assertNull(LogoutHelper.createLogoutViewModel(null, callback));
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).startsWith("error: "));
    }
}
