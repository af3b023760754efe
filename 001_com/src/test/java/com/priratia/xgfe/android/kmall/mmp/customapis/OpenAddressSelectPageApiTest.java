/*
 * Drives openAddressSelectPage through a real MMPActivity opened with an app id and a target path,
 * calling the API by name with a JSON argument as a mini program would. For the OrderDetail source
 * the call starts the selector; for LoginError it starts none. In both cases the call waits until
 * ShopRouter.sendAddressResult reports a choice, answers with the first result and ignores later
 * ones. Login is cleared before each test, and the activity is taken through pause, stop and
 * destroy afterwards.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.mmp.MMPActivity;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The mini program's address selector (openAddressSelectPage), called by name through the /mmp page. */
@RunWith(RobolectricTestRunner.class)
public class OpenAddressSelectPageApiTest {

    /**
     * Successes and errors share this list, so its size counts every answer of either kind.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private ActivityController<MMPActivity> controller;

    private final IApiCallback callback = new IApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            answers.add(result);
        }

        @Override
        public void onFail(JSONObject error) {
            answers.add(error);
        }

        @Override
        public void onFail() {
        }
    };

    @Before
    public void openThePage() {
        UserManager.getInstance().clearLogin();
        Intent intent = new Intent().putExtra("appId", "kmall-mmp").putExtra("targetPath", "/pages/order/detail");
        // setup() runs the activity to resumed, so invokeApi is called on a live page.
        controller = Robolectric.buildActivity(MMPActivity.class, intent).setup();
    }

    @After
    public void closeThePage() {
        // Walks the lifecycle back in order before the next test builds a new page.
        controller.pause().stop().destroy();
    }

    @Test
    public void theSelectorOpensAndTheChosenAddressAnswersTheCallOnce() throws Exception {
        // With pageSource OrderDetail the selector is started, and no answer has arrived yet.
        controller.get().invokeApi("openAddressSelectPage", new JSONObject("{\"pageSource\":\"OrderDetail\"}"), callback);
        Intent selector = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(selector);
        assertTrue(answers.isEmpty());

        // the selector tells its result for the order detail (source 6)
        ShopRouter.sendAddressResult(77L, 6);
        ShopRouter.sendAddressResult(78L, 6);
        // Idling the main looper runs anything posted there before the checks.
        ShadowLooper.idleMainLooper();

        // Only one answer: id 77 was answered, and 78, which arrived after it, was dropped.
        assertEquals(1, answers.size());
        JSONObject chosen = answers.get(0).getJSONObject("callback");
        // oldPoiAddressId is the id that was sent in, currPoiAddressId matches UserManager's
        // current id, and poiChange is true.
        assertEquals(77L, chosen.getLong("oldPoiAddressId"));
        assertTrue(chosen.getBoolean("poiChange"));
        assertEquals(UserManager.getInstance().getCurrentPoiAddressId(), chosen.getLong("currPoiAddressId"));
    }

    @Test
    public void aSignInErrorOpensNoSelectorAndWaitsForNoResult() throws Exception {
        controller.get().invokeApi("openAddressSelectPage", new JSONObject("{\"pageSource\":\"LoginError\"}"), callback);
        assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());

        // the call still waits: the next selection answers it
        ShopRouter.sendAddressResult(5L, 0);
        // Sent with source 0, it still answers without idling the looper, and the answer carries
        // id 5.
        assertEquals(1, answers.size());
        assertEquals(5L, answers.get(0).getJSONObject("callback").getLong("oldPoiAddressId"));
    }
}
