/*
 * Checks BaseFragment hosted in a FragmentActivity. The fragment learns the login state through
 * onLoginStatesChange, and service card stores added to it are retired when it is torn down.
 * UserManager is a singleton, so the After method clears the login to keep tests apart.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardState;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A tab as the app's fragments write one on BaseFragment: login changes heard. */
    public static class TabFragment extends BaseFragment {
        /**
         * Counts the calls, while loginChanged holds the last state reported.
         */
        int loginCalls;
        boolean loginChanged;

        @Override
        public void onLoginStatesChange(boolean isLogin) {
            loginCalls++;
            loginChanged = isLogin;
        }
    }

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aTabHearsALoginOnResumeAndRetiresItsServiceCardsWithItsView() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TabFragment tab = new TabFragment();
        // commitNow adds the tab at once, so it has already resumed and been told the login state
        // once, as logged out.
        controller.get().getSupportFragmentManager().beginTransaction().add(tab, "tab").commitNow();
        assertEquals(1, tab.loginCalls);
        assertFalse(tab.loginChanged);
        assertFalse(tab.isActivityFinished());

        // Logging in while paused and then resuming must report the new state.
        controller.pause();
        UserManager.getInstance().loginAsBuyer("buyer-1", "token-1");
        controller.resume();
        assertTrue(tab.loginChanged);

        ServiceCardStore card = new ServiceCardStore();
        tab.addServiceCard(card);
        // Tearing the host down must leave the card's state subject on RETIRE.
        controller.pause().stop().destroy();
        assertEquals(ServiceCardState.RETIRE, card.stateSubject.getValue());
    }
}
