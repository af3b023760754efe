/*
 * Calls CommonParamsApi's handler with null parameters. It checks the single success answer's
 * param object for the device type, the version code and the update flag. The answer is read right
 * after onInvoke, so it must arrive during the call.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;

import com.meituan.mmp.main.IApiCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsApiTest {

    @Test
    public void aMiniProgramAskingForTheCommonParamsGetsTheAppsValues() throws Exception {
        List<JSONObject> answers = new ArrayList<>();

        // Null params are accepted, and both onFail variants are left empty, so only a success is
        // counted.
        new CommonParamsApi().a().onInvoke("getCommonParams", null, new IApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                answers.add(result);
            }

            @Override
            public void onFail(JSONObject error) {
            }

            @Override
            public void onFail() {
            }
        });

        // Exactly one answer, so the handler does not answer twice.
        assertEquals(1, answers.size());
        // The values sit under a param key in the answer.
        JSONObject param = answers.get(0).getJSONObject("param");
        assertEquals("android", param.getString("DEVICE_TYPE"));
        assertEquals(40701, param.getInt("VERSION_CODE"));
        assertEquals(false, param.getBoolean("CAN_UPDATE"));
    }
}
