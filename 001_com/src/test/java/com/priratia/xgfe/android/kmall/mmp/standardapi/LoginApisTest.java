/*
 * Checks mtLogin's round trip. The API starts the login page for a result from the container
 * activity registered with MMPEnvHelper. It answers only when that result comes back through
 * onContainerActivityResult with the request code the page was started with. Each test opens a
 * plain Activity as the container and signs the buyer out first. Teardown destroys the container,
 * idles the main looper and signs out again.
 */
package com.priratia.xgfe.android.kmall.mmp.standardapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** mtLogin: the mini program asks the app to sign in, and gets the buyer's token once the login page ends. */
@RunWith(RobolectricTestRunner.class)
public class LoginApisTest {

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

    private ActivityController<Activity> container;

    @Before
    public void openContainer() {
        UserManager.getInstance().clearUserData();
        container = Robolectric.buildActivity(Activity.class).setup();
        // LoginApi starts the login page from the activity registered here, which is why the
        // started intent is read from the container's shadow.
        MMPEnvHelper.onMMPContainerCreate(container.get());
    }

    @After
    public void tearDown() {
        container.destroy();
        // Runs the work queued during destroy before the sign-out below, so none of it runs after
        // the user data is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void aFinishedLoginAnswersTheNewTokenAndACancelFails() throws Exception {
        new LoginApi().a().onInvoke("mtLogin", new Empty(), callback);
        // The request code of this started intent is the key that routes the result back to this
        // particular call.
        ShadowActivity.IntentForResult login = shadowOf(container.get()).getNextStartedActivityForResult();
        assertEquals("/mall/page/login", login.intent.getData().getPath());

        // The buyer is signed in before the result arrives, as the login page would leave things,
        // so the answer carries this token.
        UserManager.getInstance().loginAsBuyer("buyer", "token-mt-login");
        // A true return means the code matched a pending mtLogin call and was handled.
        assertTrue(MMPEnvHelper.onContainerActivityResult(login.requestCode, Activity.RESULT_OK, null));
        assertEquals("token-mt-login", successes.get(0).getString("token"));
        // the result goes to that call only once
        assertFalse(MMPEnvHelper.onContainerActivityResult(login.requestCode, Activity.RESULT_OK, null));

        // A second call starts a new login page with its own request code.
        new LoginApi().a().onInvoke("mtLogin", new Empty(), callback);
        login = shadowOf(container.get()).getNextStartedActivityForResult();
        // A cancelled login answers onFail with errno 0, the first failure recorded in this test.
        MMPEnvHelper.onContainerActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(0, failures.get(0).getInt("errno"));
    }
}
