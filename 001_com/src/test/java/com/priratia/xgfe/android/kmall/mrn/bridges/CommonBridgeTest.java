/*
 * Signs a buyer in on the UserManager singleton and checks that CommonBridge.getUserInfoKNB
 * returns that buyer's token and id in a ReadableMap; the buyer is signed out after the test.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RN common bridge: the signed-in user as web pages see it. */
@RunWith(RobolectricTestRunner.class)
public class CommonBridgeTest {

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void getUserInfoKnbAnswersTheSignedInBuyer() {
        UserManager.getInstance().loginAsBuyer("buyer-77", "token-common-bridge");
        CommonBridge bridge = new CommonBridge(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

        // The user id comes back as the same string that was passed to loginAsBuyer.
        ReadableMap user = bridge.getUserInfoKNB();
        assertEquals("token-common-bridge", user.getString("token"));
        assertEquals("buyer-77", user.getString("userId"));
    }
}
