/*
 * Tests the page that changes the bound phone, against a local account server holding one account.
 * The first test signs in through the SDK and has BindPhoneManager start the page from a host
 * activity. It then proves the old phone with its code and binds a new one, checking each toast
 * and the server's stored phone. The second test signs a buyer into UserManager only and opens the
 * page with the already-bound extra. It checks the contact message, the rebind fragment and the
 * dial intent. After each test, signOut clears both sign-in stores, stops the server and removes
 * its address.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.epassport.Screens;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.login.BindPhoneManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page that changes the bound phone: the account SDK's rebind form and a way to reach the buyer's sales manager. */
@RunWith(RobolectricTestRunner.class)
public class ReBindPhoneActivityTest {

    /**
     * As a JUnit rule, the local back end is set up before and torn down after each test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private EPassportAccountServer server;

    @Before
    public void startAccountServer() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // Points the login presenter's API URL property at the started server.
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLoginInfo();
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void theRebindPageShowsTheBuyersOwnPhoneChecksItsCodeAndBindsTheNewOne() throws InterruptedException {
        // Signs in on the SDK side, so the rebind page can show this account's current phone.
        HostSignIn.signIn("buyer01", "s3cret!");
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BindPhoneManager.getInstance().bindPhone(settings);
        // bindPhone starts the page some time after the call, so the test peeks until an intent
        // appears and only then takes it.
        Screens.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        ReBindPhoneActivity page = Robolectric.buildActivity(ReBindPhoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Screens.idle();
        // The old phone shows with the +86 prefix added.
        assertEquals("+86 13800000000", field(page, R.id.oldPhoneEt).getText());

        // Sends a code to the old phone and types the one the server recorded. The bind tap then
        // verifies the old phone before a new one can be bound.
        Screens.countdownButtonIn((ViewGroup) page.findViewById(R.id.oldSmsCodeEt)).performClick();
        Screens.await(() -> server.lastCode("13800000000") != null);
        field(page, R.id.oldSmsCodeEt).getEditText().setText(server.lastCode("13800000000"));
        page.findViewById(R.id.bindBut).performClick();
        assertEquals(page.getString(R.string.epassport_mobile_verify_success), Screens.awaitToast());

        field(page, R.id.phoneEt).getEditText().setText("13900000001");
        Screens.countdownButtonIn((ViewGroup) page.findViewById(R.id.smsCodeEt)).performClick();
        Screens.await(() -> server.lastCode("13900000001") != null);
        field(page, R.id.smsCodeEt).getEditText().setText(server.lastCode("13900000001"));
        // Waits over a second before the second tap on the same button.
        Thread.sleep(1100);
        page.findViewById(R.id.bindBut).performClick();
        assertEquals(page.getString(R.string.epassport_bind_success), Screens.awaitToast());
        // The server now stores the new phone for this account.
        assertEquals("13900000001", server.phoneOf("buyer01"));
    }

    private static EPassportFormEditText field(ReBindPhoneActivity page, int id) {
        return (EPassportFormEditText) page.findViewById(id);
    }

    @Test
    public void aBoundAccountGetsTheRebindFormAndTheSalesManagersNumberToCall() {
        // Only the app's user store is signed in here, and nothing in this test reaches the
        // account server.
        UserManager.getInstance().loginAsBuyer("7", "token-rebind");
        Intent intent = new Intent().putExtra("current_account_already_binded", true);
        ReBindPhoneActivity page = Robolectric.buildActivity(ReBindPhoneActivity.class, intent).setup().get();

        // Polls until the message view shows the text that points to the sales manager.
        Screens.await(() -> page.getString(R.string.rebind_contact_bd).contentEquals(page.messageView.getText()));
        assertEquals(View.VISIBLE, page.messageView.getVisibility());
        assertEquals("EPassportReBindPhoneFragment",
                page.getSupportFragmentManager().findFragmentById(R.id.fmContainer).getClass().getSimpleName());

        // Tapping the message starts a dial intent with a tel URI.
        page.messageView.performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }
}
