/*
 * Exercises the merchant sign-up screen against a local account server seeded with buyer01 on
 * phone 13800000000. setUp opens the screen through startNewSignUpActivity, then ticks the privacy
 * checkbox so each test starts with agreement given. sendCode and signUp write into the custom
 * form fields, let the main looper settle and tap the get-code or submit button. The tests then
 * read toasts, the latest dialog, or the server's stored code. The three tests cover a success, a
 * wrong code followed by a held phone, and a server that stops answering.
 */
package com.meituan.epassport.libcore.modules.signup;

import static com.meituan.epassport.Screens.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.Screens;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The merchant sign-up screen: a new phone proves its code and opens an account. */
@RunWith(RobolectricTestRunner.class)
public class EPassportSignUpActivityTest {
    private EPassportAccountServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportSDK.getInstance().startNewSignUpActivity(host);
        screen = Robolectric.buildActivity(EPassportSignUpActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((CheckBox) screen.findViewById(R.id.cb_privacy_check)).setChecked(true);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void aNewPhoneThatProvesItsCodeOpensAnAccount() {
        sendCode("13700000000");
        assertEquals(screen.getString(R.string.epassport_sms_send_success), awaitToast());

        signUp(server.lastCode("13700000000"));
        assertEquals(screen.getString(R.string.epassport_register_success), awaitToast());
        // Once a code has opened an account, the server holds no code for that phone, so lastCode
        // returns null.
        assertEquals(null, server.lastCode("13700000000"));
    }

    @Test
    public void aWrongCodeAndAPhoneThatHoldsAnAccountAreRefused() {
        sendCode("13800000000");
        awaitToast();
        // 000000x is not a code the server issued, so it answers with its wrong-code text as a
        // toast.
        signUp("000000x");
        assertEquals("wrong verification code", awaitToast());

        // The right code for the held phone is refused in a dialog, not a toast, so the test polls
        // dialogMessage until the text matches.
        signUp(server.lastCode("13800000000"));
        Screens.await(() -> "the phone already holds an account".equals(dialogMessage()));
        assertEquals("the phone already holds an account", dialogMessage());
    }

    @Test
    public void aSignUpThatGetsNoAnswerSaysItFailed() {
        sendCode("13700000000");
        awaitToast();
        // Stopping the server after the code is sent makes the submit's request fail, which the
        // screen reports with its register-failed text.
        server.stop();
        signUp("123456");
        assertEquals(screen.getString(R.string.epassport_register_failed), awaitToast());
    }

    private void sendCode(String phone) {
        ((EPassportFormEditText) screen.findViewById(R.id.user_register_phone)).setText(phone);
        Screens.idle();
        // The get-code button has no id, so it is found by its retrieve-code label inside the
        // captcha field's view tree.
        findText(screen.findViewById(R.id.user_register_captcha), screen.getString(R.string.epassport_retrieve_code))
                .performClick();
    }

    private void signUp(String code) {
        ((EPassportFormEditText) screen.findViewById(R.id.user_register_captcha)).setText(code);
        Screens.idle();
        screen.findViewById(R.id.user_register_button_submit).performClick();
    }

    /**
     * Reads the standard message view of the most recent dialog; it returns null while no dialog
     * exists or the dialog has no such view, so polling can call it before the dialog appears.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The form's get-code button, which has no id. */
    private static View findText(View view, String text) {
        // Depth-first search: the view itself is checked first, then each child in order, and the
        // first match wins; null when nothing in the subtree shows exactly this text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
