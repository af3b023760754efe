/*
 * Tests the account module's password change and phone-code reset against a local account server
 * holding buyer01/s3cret! on 13800000000. Each test starts from a bare host activity and builds
 * the screen from the intent an EpassportManage entry point fires. The change test signs in first
 * through HostSignIn and submits the form several times. The reset test registers a
 * ResetPasswordCallback through ManagePlugins and follows the flow from phone code to account list
 * to new password. tearDown releases plugin callbacks and logs out so neither carries into the
 * next test, then stops the server.
 */
package com.meituan.epassport.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.awaitToast;
import static com.meituan.epassport.Screens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.libcore.modules.modifypassword.EPassportModifyPasswordActivity;
import com.meituan.epassport.manage.plugins.ManagePlugins;
import com.meituan.epassport.manage.plugins.callbacks.ResetPasswordCallback;
import com.meituan.epassport.modules.password.view.V2FindPasswordActivity;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account module's password change and reset, as the host's settings and router open them. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {
    private EPassportAccountServer server;
    /**
     * The activity the module starts screens from; its shadow holds the intent each entry point
     * fires.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ManagePlugins.releaseCallbacks();
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void theSignedInAccountChangesItsPassword() throws InterruptedException {
        // The change screen works on the signed-in account, so signing in comes first.
        HostSignIn.signIn("buyer01", "s3cret!");
        EpassportManage.startModifyPassword(host);
        Activity screen = Robolectric.buildActivity(EPassportModifyPasswordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Both password fields must mask what is typed.
        for (int password : new int[] {R.id.origin_pwd, R.id.new_pwd}) {
            assertTrue(((TextView) screen.findViewById(password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }

        // An empty original password is refused with a toast that is shown at once, so the latest
        // toast is read directly; submitPasswords clears toasts first, so no earlier toast is read
        // by mistake.
        submitPasswords(screen, "", "n3wPass9");
        assertEquals(screen.getString(R.string.epassport_please_enter_origin_pwd), ShadowToast.getTextOfLatestToast());
        // The right original with the new password "short" is refused by the password rule.
        submitPasswords(screen, "s3cret!", "short");
        assertEquals(screen.getString(R.string.epassport_password_rule), ShadowToast.getTextOfLatestToast());
        // A wrong original reaches the server, whose answer comes later, hence awaitToast.
        submitPasswords(screen, "not-it1", "n3wPass9");
        assertEquals("wrong original password", awaitToast());
        assertFalse(screen.isFinishing());

        // The right original and a valid new password succeed and close the screen.
        submitPasswords(screen, "s3cret!", "n3wPass9");
        assertEquals(screen.getString(R.string.epassport_change_pwd_success), awaitToast());
        assertTrue(screen.isFinishing());
        // the account server holds the new password: signing in with it works
        HostSignIn.signIn("buyer01", "n3wPass9");
    }

    @Test
    public void aPhoneThatProvesItsCodeResetsItsAccountsPassword() {
        // One-element array so the anonymous callback can record the activity it was handed.
        Activity[] heard = new Activity[1];
        ManagePlugins.setResetPasswordCallback(new ResetPasswordCallback() {
            @Override
            public boolean onResetSuccess(FragmentActivity activity) {
                heard[0] = activity;
                return true;
            }
        });
        // The reset screen is started for a result, so its intent is read from
        // getNextStartedActivityForResult.
        EpassportManage.startResetPassword(host, 2);
        Activity screen = Robolectric.buildActivity(V2FindPasswordActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        type(screen, R.id.phone_number_ict, "13800000000");
        screen.findViewById(R.id.send_verify_code_btn).performClick();
        // No toast is checked for the send; the test waits until the server has stored a code for
        // the phone.
        await(() -> server.lastCode("13800000000") != null);
        // A code the server never issued is refused with its wrong-code text.
        type(screen, R.id.sms_code_ict, "1234567");
        screen.findViewById(R.id.commit_btn).performClick();
        assertEquals("wrong verification code", awaitToast());

        type(screen, R.id.sms_code_ict, server.lastCode("13800000000"));
        screen.findViewById(R.id.commit_btn).performClick();
        // The right code leads to an account list in info_rv, which appears only after the server
        // answers, so the test polls for it.
        await(() -> screen.findViewById(R.id.info_rv) != null);
        RecyclerView accounts = screen.findViewById(R.id.info_rv);
        // The list is measured and laid out by hand on each poll so that its rows become child
        // views that can be clicked.
        await(() -> {
            accounts.measure(0, 0);
            accounts.layout(0, 0, 1000, 1000);
            return accounts.getChildCount() > 0;
        });
        // Picks the first listed account, whose password is then set.
        accounts.getChildAt(0).performClick();
        idle();
        type(screen, R.id.new_password_ict, "n3wPass9");
        screen.findViewById(R.id.commit_btn).performClick();
        // The reset ends in the registered callback, which must be handed this very screen, and
        // the screen must be finishing.
        await(() -> heard[0] != null);
        assertSame(screen, heard[0]);
        assertTrue(screen.isFinishing());
    }

    /** Types as a device's keyboard does, which opens only for an editable field of some input type. */
    private static void type(Activity screen, int id, String text) {
        // Lets pending work settle first; selecting the whole text before commitText replaces
        // earlier content, so a repeat call overwrites instead of appending.
        idle();
        TextView field = screen.findViewById(id);
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        assertNotNull("no keyboard opens for this field", keyboard);
        keyboard.setSelection(0, field.length());
        keyboard.commitText(text, 1);
    }

    private void submitPasswords(Activity screen, String origin, String fresh) throws InterruptedException {
        // the complete button lets one tap through a second
        Thread.sleep(1100);
        type(screen, R.id.origin_pwd, origin);
        type(screen, R.id.new_pwd, fresh);
        // Cleared just before the tap, so getTextOfLatestToast can only return a toast that this
        // tap caused.
        ShadowToast.reset();
        screen.findViewById(R.id.complete_button).performClick();
    }
}
