/*
 * Builds RxFingerprint's fingerprint string, parses it as JSON, and checks that both source and
 * business read "DP", the value the app's provider fills in.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxFingerprintTest {

    @Test
    public void givesTheGuardsFingerprintMadeWithTheAppsProvider() throws Exception {
        JSONObject fingerprint = new JSONObject(new RxFingerprint().getFingerPrint());
        assertEquals("the app's provider fills it", "DP", fingerprint.getString("source"));
        assertEquals("DP", fingerprint.getString("business"));
    }
}
