package com.priratia.xgfe.android.kmall.login.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Log-out: the account SDK signs out, then the app forgets the user and tells the page. */
@RunWith(RobolectricTestRunner.class)
public class LogoutViewModelTest {

    @Test
    public void loggingOutForgetsTheUserAndTellsThePage() {
        UserManager.getInstance().loginAsBuyer("7", "token-7");
        AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").set(Boolean.TRUE);
        LogoutViewModel logout = new LogoutViewModel();
        List<Boolean> told = new ArrayList<>();
        logout.logoutSuccess.asObservable().subscribe(told::add);

        assertTrue(UserManager.getInstance().isLogin());
        logout.logout();

        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(1, told.size());
        assertFalse(AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").get());
    }
}
