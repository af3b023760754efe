package com.priratia.xgfe.android.kmall.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.meituan.epassport.Screens;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page that changes the bound phone: the account SDK's rebind form and a way to reach the buyer's sales manager. */
@RunWith(RobolectricTestRunner.class)
public class ReBindPhoneActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearLoginInfo();
    }

    @Test
    public void aBoundAccountGetsTheRebindFormAndTheSalesManagersNumberToCall() {
        UserManager.getInstance().loginAsBuyer("7", "token-rebind");
        Intent intent = new Intent().putExtra("current_account_already_binded", true);
        ReBindPhoneActivity page = Robolectric.buildActivity(ReBindPhoneActivity.class, intent).setup().get();

        Screens.await(() -> page.getString(R.string.rebind_contact_bd).contentEquals(page.messageView.getText()));
        assertEquals(View.VISIBLE, page.messageView.getVisibility());
        assertEquals("EPassportReBindPhoneFragment",
                page.getSupportFragmentManager().findFragmentById(R.id.fmContainer).getClass().getSimpleName());

        page.messageView.performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }
}
