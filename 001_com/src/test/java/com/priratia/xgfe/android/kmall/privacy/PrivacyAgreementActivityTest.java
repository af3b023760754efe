/*
 * Starts PrivacyAgreementActivity under Robolectric and works the PrivacyDialog it shows. Agreeing
 * must record the agreement, start TransitActivity and finish the page. Refusing must replace the
 * dialog with a second confirm dialog and leave the page open with nothing started. Each test
 * serves an empty remote config first and forgets the agreement afterwards, so state held across
 * the test JVM does not carry over to the next test.
 */
package com.priratia.xgfe.android.kmall.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.home.TransitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {

    @Before
    public void serveTheAppsRemoteConfig() throws Exception {
        AppHornConfigs.serveEmpty();
    }

    @After
    public void forgetTheAgreement() {
        // Runs even when a test fails, so an agreement recorded in one test cannot reach the next.
        PrivacyState.forget();
    }


    @Test
    public void agreeingIsRecordedAndTheAppGoesOnToTheTransitScreen() {
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.tvContent.getText().toString().contains("《隐私政策》"));

        dialog.tvAgree.performClick();
        // Drains the main looper so that work posted by the click handlers runs before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TransitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrivacyHelper.getInstance().isPrivacyAgreed());
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusingAsksAgainAndKeepsTheAppFromGoingOn() {
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();

        dialog.tvDisagree.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        // getLatestDialog now returns a different dialog, the confirm one, and the privacy dialog
        // has been dismissed.
        assertNotSame(dialog, confirm);
        assertTrue(confirm.isShowing());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
