/*
 * Checks the offline fingerprint check screen against Robolectric's fake fingerprint sensor. A
 * test first sets up the sensor, then opens the screen with a VerifyFingerprintParam in its
 * intent. It then drives a match, a mismatch, a cancel click or a missing parameter, and reads the
 * result code, the result extras, the texts shown and whether the screen is finishing. The screen
 * reads the sensor during setup, so sensor() must run before open().
 */
package com.meituan.android.paybase.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.meituan.android.paybase.fingerprint.bean.VerifyFingerprintParam;
import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OfflineVerifyFingerprintActivityTest {

    /**
     * Sets hardware presence and the enrolled fingerprint count together: one when present, zero
     * when absent. This gives either a usable sensor or none at all.
     */
    private static ShadowFingerprintManager sensor(boolean present) {
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(present);
        sensor.setDefaultFingerprints(present ? 1 : 0);
        return sensor;
    }

    private static OfflineVerifyFingerprintActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineVerifyFingerprintActivity.class)
                .putExtra(OfflineVerifyFingerprintActivity.ARG_FINGERPRINT_PARAM, new VerifyFingerprintParam(2, "pay", "Pay 12.50", "Touch the sensor", ""));
        return Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class, intent).setup().get();
    }

    @Test
    public void aMatchingFingerVerifiesThePayment() {
        ShadowFingerprintManager sensor = sensor(true);
        OfflineVerifyFingerprintActivity screen = open();
        assertEquals("Pay 12.50", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The fake sensor reports success to the callback the screen registered during setup. The
        // screen answers RESULT_VERIFIED_OK with a verifyResult HashMap whose
        // is_fingerprint_verify_ok is the string "1", and then finishes.
        sensor.authenticationSucceeds();
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(OfflineVerifyFingerprintActivity.RESULT_VERIFIED_OK, shadow.getResultCode());
        assertEquals("1", ((HashMap<?, ?>) shadow.getResultIntent().getSerializableExtra("verifyResult")).get("is_fingerprint_verify_ok"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFingerThatDoesNotMatchAsksToTryAgainAndStaysOpen() {
        ShadowFingerprintManager sensor = sensor(true);
        OfflineVerifyFingerprintActivity screen = open();
        // A non-matching finger only changes the description text; the screen stays open for
        // another try.
        sensor.authenticationFails();
        assertEquals("Not recognised, try again",
                ((TextView) screen.findViewById(R.id.fingerprint_pay_desc)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutASensorTheScreenEndsWithSensorError() {
        sensor(false);
        // With no hardware and no fingerprints, the screen sets RESULT_SENSOR_ERROR and finishes
        // during setup, before any user action.
        OfflineVerifyFingerprintActivity screen = open();
        assertEquals(OfflineVerifyFingerprintActivity.RESULT_SENSOR_ERROR, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelEndsTheCheckAndAMissingRequestIsAParamsError() {
        sensor(true);
        OfflineVerifyFingerprintActivity screen = open();
        screen.findViewById(R.id.cancel).performClick();
        assertEquals(OfflineVerifyFingerprintActivity.RESULT_VERIFY_CANCEL, shadowOf(screen).getResultCode());

        // The intent has no ARG_FINGERPRINT_PARAM, and only create() runs. The params error is
        // therefore already set inside onCreate.
        OfflineVerifyFingerprintActivity bare = Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfflineVerifyFingerprintActivity.class)).create().get();
        assertEquals(OfflineVerifyFingerprintActivity.RESULT_PARAMS_ERROR, shadowOf(bare).getResultCode());
    }
}
