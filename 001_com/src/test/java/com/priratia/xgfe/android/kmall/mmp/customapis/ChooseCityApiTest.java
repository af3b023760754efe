/*
 * Invokes ChooseCityApi's handler directly with a latitude and longitude, with LocalBackend
 * serving the lookup. It checks that the answer arrives and that the point's city becomes the
 * session's city on UserManager. The handler answers asynchronously, so the first test polls,
 * sleeping and idling the main looper until either callback list fills. User data is cleared after
 * each test because the city lands on the UserManager singleton.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mini program's city choice before sign-in: the chosen point's city becomes the session's. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityApiTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Successes and failures go to separate lists, so each test can tell which path the handler
     * took.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private final List<JSONObject> failures = new ArrayList<>();

    private final IApiCallback callback = new IApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            answers.add(result);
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
    public void clear() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void theChosenPointsCityBecomesTheSessionsCity() throws InterruptedException {
        ChooseCityApi.ChooseCityParams params = new ChooseCityApi.ChooseCityParams();
        params.latitude = 31.2;
        params.longitude = 121.5;
        new ChooseCityApi().create().onInvoke("chooseCity", params, callback);
        // Polls up to 200 times at 25 ms each, about five seconds, and stops as soon as either
        // list has an entry. Idling the main looper lets answers posted there run.
        for (int i = 0; i < 200 && answers.isEmpty() && failures.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // One success. A timeout would leave answers empty and fail here.
        assertEquals(1, answers.size());
        // The point at 31.2, 121.5 resolves to city 310100 in the local backend's answer, stored
        // on UserManager.
        assertEquals(Long.valueOf(310100L), UserManager.getInstance().getCityId());
        // The static areaOpened reads true after the call.
        assertTrue(ChooseCityApi.areaOpened);
    }

    @Test
    public void aCallWithoutAPointFails() {
        // Null params fail straight away: failures is read right after the call, with no polling.
        new ChooseCityApi().a().onInvoke("chooseCity", null, callback);

        assertEquals(1, failures.size());
    }
}
