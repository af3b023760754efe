/*
 * Checks two MMP user APIs against the signed-in state of the UserManager singleton, calling each
 * API's handler directly with an Empty argument rather than through a page. One shared callback
 * splits the answers into a success list and a failure list. UserManager is cleared after each
 * test, so a buyer signed in by one test is gone in the next.
 */
package com.priratia.xgfe.android.kmall.mmp.standardapi;

import static org.junit.Assert.assertEquals;

import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The MMP user APIs: whether the app has a signed-in buyer (mtCheckSession), and who it is (getMTUserInfo). */
@RunWith(RobolectricTestRunner.class)
public class CheckSessionApiTest {

    private final List<JSONObject> successes = new ArrayList<>();
    private final List<JSONObject> failures = new ArrayList<>();

    private final IApiCallback callback = new IApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            successes.add(result);
        }

        @Override
        public void onFail(JSONObject error) {
            failures.add(error);
        }

        @Override
        public void onFail() {
        }
    };

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void aSignedInBuyerGetsItsTokenAndNoBuyerFailsWithCodeZero() throws Exception {
        // Clearing first makes the first call see no buyer, and its failure must carry errno 0.
        UserManager.getInstance().clearUserData();
        new CheckSessionApi().a().onInvoke("mtCheckSession", new Empty(), callback);
        assertEquals(0, failures.get(0).getInt("errno"));

        // After loginAsBuyer the same API succeeds, and its answer is the first entry in successes
        // because the earlier call failed.
        UserManager.getInstance().loginAsBuyer("buyer", "token-check-session");
        new CheckSessionApi().a().onInvoke("mtCheckSession", new Empty(), callback);

        assertEquals("token-check-session", successes.get(0).getString("token"));
    }

    @Test
    public void theUserInfoCarriesTheSignedInBuyerAndItsCity() throws Exception {
        // The buyer id is given as the string 4021 and read back below with getLong.
        UserManager.getInstance().loginAsBuyer("4021", "token-user-info");

        new UserInfoApi().a().onInvoke("getMTUserInfo", new Empty(), callback);

        JSONObject userInfo = successes.get(0).getJSONObject("userInfo");
        assertEquals(4021L, userInfo.getLong("userId"));
        assertEquals("token-user-info", userInfo.getString("token"));
        // The expected city is built from the same prefix and suffix getters joined by an
        // underscore, so the test does not depend on which city is stored.
        assertEquals(UserManager.getInstance().getCityKeyPrefix() + "_" + UserManager.getInstance().getCityKeySuffix(),
                userInfo.getString("city"));
    }
}
