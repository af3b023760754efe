/*
 * Drives BindPhoneActivity with a carrier pre-login set on the shared OperatorManager and accounts
 * held by SignInService. It taps views and checks the page text, the result the activity returns
 * and the dialog it opens. Both singletons are reset before and after each test so no carrier
 * number or account carries over. Each tap is followed by draining the main looper so posted work
 * has run before the asserts, except in one test that releases the operator between a click and
 * the drain. With a carrier number the one-tap page shows; without one, or from the error dialog,
 * the BindDynamic page takes over.
 */
package com.meituan.passport.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.passport.network.SignInService;
import com.meituan.passport.onekeylogin.OperatorManager;
import com.priratia.xgfe.android.kmall.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A sign-in without a number binds the carrier's number in one tap, or offers another number. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneOperatorFragmentTest {

    @Before
    public void setUp() {
        OperatorManager.INSTANCE.releaseOperator(null);
        SignInService.INSTANCE.clear();
    }

    @After
    public void tearDown() {
        OperatorManager.INSTANCE.releaseOperator(null);
        SignInService.INSTANCE.clear();
    }

    private BindPhoneActivity open() {
        // The extras give the token, login type and current page the activity is opened with.
        // setup() runs the lifecycle to resumed before the looper is drained.
        Intent intent = new Intent().putExtra("token", "wx-token").putExtra("loginType", "weixin")
                .putExtra("currentPage", "c_bind");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper so clicks and callbacks posted there take
        // effect before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void tap(Activity activity, int id) {
        find(activity, id).performClick();
        idle();
    }

    private static AlertDialog bindOtherPhoneDialog(BindPhoneActivity activity) {
        // Returns null when no fragment carries the tag, so a test can assert the dialog never
        // appeared.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bindOtherPhoneDialog");
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    @Test
    public void oneKeyBindAfterAgreeingSignsUpTheCarriersNumber() {
        // The first argument selects the carrier, whose terms text the page is expected to show.
        OperatorManager.INSTANCE.setPreLogin(1, "13900005678", "app-2");
        BindPhoneActivity activity = open();
        assertEquals("一键绑定", activity.getTitle().toString());
        // The number 13900005678 is shown masked as its first three digits, four stars and its
        // last four: "139 **** 5678".
        assertEquals("139 **** 5678", ((TextView) find(activity, R.id.user_phone_text)).getText().toString());
        assertEquals(activity.getString(R.string.passport_china_mobile_login_tip),
                ((TextView) find(activity, R.id.passport_bind_phone_chinamobile_service)).getText().toString());

        // not agreed yet: the tips ask for it and nothing is sent
        tap(activity, R.id.bind_phone_operator_btn);
        // Tapping the button before agreeing shows the tips naming the carrier and leaves the
        // activity open.
        TextView tips = (TextView) find(activity, R.id.passport_bind_privacy_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertTrue(tips.getText().toString().contains("中国移动"));
        assertFalse(activity.isFinishing());

        // Tapping the tips hides them and ticks the agreement box. The bind then goes ahead, so
        // the activity finishes with RESULT_OK and the number.
        tap(activity, R.id.passport_bind_privacy_tips);
        assertEquals(View.GONE, tips.getVisibility());
        assertTrue(((CheckBox) find(activity, R.id.passport_bind_operator_checkbox)).isChecked());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13900005678", shadowOf(activity).getResultIntent().getStringExtra("mobile"));
        // No account existed for the number beforehand, so signUp is true and SignInService now
        // holds one.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("signUp", false));
        assertTrue(SignInService.INSTANCE.hasAccount("13900005678"));
    }

    @Test
    public void telecomNumberShowsTelecomTermsAndSignsInItsAccount() {
        OperatorManager.INSTANCE.setPreLogin(0, "18900001111", "app-2");
        // An existing account for the number makes the bind a sign-in, so the result's signUp
        // extra is false.
        SignInService.INSTANCE.addAccount("18900001111", "pw");
        BindPhoneActivity activity = open();
        assertEquals(activity.getString(R.string.passport_china_telecom_login_tip),
                ((TextView) find(activity, R.id.passport_bind_phone_chinamobile_service)).getText().toString());
        // failed before the mend: the China Mobile terms
        assertEquals(activity.getString(R.string.passport_bind_phone_china_telecom_term_agreed),
                ((TextView) find(activity, R.id.passport_bind_operator_tip_term_agree)).getText().toString());

        // Tapping the terms text is enough to agree, after which a single button tap completes the
        // bind.
        tap(activity, R.id.passport_bind_operator_tip_term_agree);
        tap(activity, R.id.bind_phone_operator_btn);
        assertEquals("18900001111", shadowOf(activity).getResultIntent().getStringExtra("mobile"));
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("signUp", true));
    }

    @Test
    public void carrierRefusingTheTokenOffersAnotherNumber() {
        OperatorManager.INSTANCE.setPreLogin(2, "13100002222", "app-2");
        BindPhoneActivity activity = open();
        // The box is ticked first so the button tap gets past the agreement check. Releasing the
        // operator before the tap ends in the error dialog.
        tap(activity, R.id.passport_bind_operator_checkbox);
        OperatorManager.INSTANCE.releaseOperator(null);
        tap(activity, R.id.bind_phone_operator_btn);

        AlertDialog dialog = bindOtherPhoneDialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.passport_bind_phone_error_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button moves the activity to the BindDynamic path without finishing it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(BindPhonePage.BindDynamic.getPath(), activity.getCurrentPath());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tokenSpentBeforeTheServiceConfirmsItOffersAnotherNumber() {
        OperatorManager.INSTANCE.setPreLogin(1, "13900005678", "app-2");
        BindPhoneActivity activity = open();
        tap(activity, R.id.passport_bind_operator_checkbox);
        // No idle() follows this click, so the work it posts has not run yet when the operator is
        // released.
        find(activity, R.id.bind_phone_operator_btn).performClick();
        // the carrier restarts while the number request is on its way
        OperatorManager.INSTANCE.releaseOperator(null);
        idle();
        assertTrue(bindOtherPhoneDialog(activity).isShowing());
        assertFalse(activity.isFinishing());
        // No account is created, since the bind stopped at the dialog.
        assertFalse(SignInService.INSTANCE.hasAccount("13900005678"));
    }

    @Test
    public void otherNumberOpensTheSmsBind() {
        OperatorManager.INSTANCE.setPreLogin(1, "13900005678", "app-2");
        BindPhoneActivity activity = open();
        tap(activity, R.id.other_bind_phone_type);
        assertEquals(BindPhonePage.BindDynamic.getPath(), activity.getCurrentPath());
        // Choosing another number goes straight to BindDynamic and never shows the error dialog.
        assertNull(bindOtherPhoneDialog(activity));
    }

    @Test
    public void withoutACarrierNumberTheSmsBindOpens() {
        // With no pre-login set, the activity opens on BindDynamic and never adds the BindOperator
        // fragment.
        BindPhoneActivity activity = open();
        assertEquals(BindPhonePage.BindDynamic.getPath(), activity.getCurrentPath());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(BindPhonePage.BindOperator.getPath()));
    }
}
