/*
 * Calls the app's custom MMP APIs by name through onInvoke and checks each answer. One shared
 * callback records every success and error JSON in one list, in call order, so each test reads its
 * answers by index. Several tests first set process-wide state (PreloadManager, SingletonFlag,
 * UserManager, LaunchScheduler and the static reported flags of LaunchTimeReportMetricsApi) and
 * only then call, so a set call must run before the call that is checked against it. Failing
 * answers are told apart by their errno field, and every failure checked here carries errno 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.init.launchmanager.LaunchScheduler;
import com.priratia.xgfe.android.kmall.order.util.SingletonFlag;
import com.priratia.xgfe.android.kmall.preload.PreloadCacheData;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.repo.store.bean.SearchHistoryBean;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's MMP custom APIs, answering a mini program's call from its arguments. */
@RunWith(RobolectricTestRunner.class)
public class MmpCustomApisTest {

    /**
     * Successes and errors go into this one list in the order they arrive, so index 0 is the first
     * answered call of a test. Adding or removing a call shifts every later index.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    /**
     * The same callback serves every call in a test. The argument-free onFail records nothing, so
     * a call that ends there leaves no entry in answers.
     */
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

    @Test
    public void searchHistoryIsStoredAndReadBackTwentyAtMost() throws Exception {
        // Twenty-five entries is five over the twenty the read-back check expects, so the cap is
        // exercised. Only the first constructor argument is set; the other four are null.
        KLSetHistoryApi.SetHistoryParams params = new KLSetHistoryApi.SetHistoryParams();
        params.history = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            params.history.add(new SearchHistoryBean("word" + i, null, null, null, null));
        }

        // The set call answers first, so its answer is at index 0 and the get answer is at index
        // 1.
        new KLSetHistoryApi().a().onInvoke("klSetHistory", params, callback);
        new KLGetHistoryApi().a().onInvoke("klGetHistory", new Empty(), callback);

        // The history comes back as a JSON array encoded inside a string, which is why it is
        // parsed a second time.
        JSONArray history = new JSONArray(answers.get(1).getString("history"));
        // 25 are stored but only 20 come back, and word0 is still at index 0. The cap therefore
        // does not drop entries from the front of the list.
        assertEquals(20, history.length());
        assertEquals("word0", history.getJSONObject(0).getString("history"));
    }

    @Test
    public void settingHistoryWithoutParamsFails() throws Exception {
        // Passing null instead of a params object is what produces the error answer here.
        new KLSetHistoryApi().a().onInvoke("klSetHistory", null, callback);

        assertEquals(10000, answers.get(0).getInt("errno"));
    }

    @Test
    public void homeDataAnswersThePreloadedPageAndTheCity() throws Exception {
        PreloadManager.getInstance().setCityId("310100");
        // The cache entry is keyed by the same url that the params carry and is stamped with the
        // current time. Its stored body comes back under data, so code 0 in the body reads as code
        // 0 in the answer.
        PreloadManager.getInstance().getCache().put("/api/home/feed",
                new PreloadCacheData(System.currentTimeMillis(), new JSONObject("{\"code\":0}")));
        GetHomeDataApi.HomeDataParams params = new GetHomeDataApi.HomeDataParams();
        params.url = "/api/home/feed";

        new GetHomeDataApi().a().onInvoke("getHomeData", params, callback);

        assertEquals(0, answers.get(0).getJSONObject("data").getInt("code"));
        assertEquals("310100", answers.get(0).getString("mmpVersion"));
    }

    @Test
    public void theOrderListIsToldToRefreshOnceAfterAnOrderChanged() throws Exception {
        // what OrderStateChangeInterceptor does when an order call succeeds
        SingletonFlag.getInstance().setEnabled(true);

        // Two calls in a row. The first reads the flag set above and answers true. The last
        // assertion shows that this read also disables the flag, so the second call answers false.
        new GetIsRefreshOrderListApi().a().onInvoke("klOrderListNeedRefresh", null, callback);
        new GetIsRefreshOrderListApi().a().onInvoke("klOrderListNeedRefresh", null, callback);

        assertTrue(answers.get(0).getBoolean("needRefresh"));
        assertFalse(answers.get(1).getBoolean("needRefresh"));
        assertFalse(SingletonFlag.getInstance().enabled);
    }

    @Test
    public void searchIsTheMiniProgramsPage() throws Exception {
        // The answer is true without any setup, so it does not depend on state that this test
        // sets.
        new GetIsMMPSearchApi().a().onInvoke("klIsMMPSearch", new Empty(), callback);

        assertTrue(answers.get(0).getBoolean("isMMPSearch"));
    }

    @Test
    public void locationAnswersTheStoredCoordinatesElseAFixAndFailsWithoutOne() throws Exception {
        // Stored coordinates are answered at once, which is why answers.get(0) can be read without
        // waiting.
        UserManager.getInstance().setLongitudeAndLatitude("121.5", "31.2");
        new KLGetLocationApi().a().onInvoke("klGetLocation", new Empty(), callback);

        assertEquals("121.5", answers.get(0).getString("longitude"));
        assertEquals("31.2", answers.get(0).getString("latitude"));

        // nothing stored and no location permission: the fix has no coordinates
        UserManager.getInstance().setLongitudeAndLatitude(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new KLGetLocationApi().a().onInvoke("klGetLocation", new Empty(), callback);
        // This answer arrives asynchronously. The loop polls every 20 ms for at most 100 rounds,
        // about two seconds, and stops as soon as a second answer lands. If none arrives, get(1)
        // throws instead of asserting.
        for (int i = 0; i < 100 && answers.size() < 2; i++) {
            Thread.sleep(20);
        }

        assertEquals(10000, answers.get(1).getInt("errno"));
    }

    @Test
    public void aClosedSaleAreaOpensTheHomesErrorPageAndOtherCodesOnlyAnswer() throws Exception {
        // The two params objects differ only in their code. The checks below show that only 100304
        // starts an activity.
        AccountOrShopErrorApi.ErrorParams closed = new AccountOrShopErrorApi.ErrorParams();
        closed.code = 100304;
        closed.message = "售卖区域已歇业";
        AccountOrShopErrorApi.ErrorParams other = new AccountOrShopErrorApi.ErrorParams();
        other.code = 100305;

        new AccountOrShopErrorApi().a().onInvoke("locationServiceError", closed, callback);
        // This is read right after the first call and before the others, so it is the activity
        // started for code 100304. Its extras carry page type 4 and the message unchanged.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        new AccountOrShopErrorApi().a().onInvoke("locationServiceError", other, callback);
        // Null params are still answered, as the error at index 2.
        new AccountOrShopErrorApi().a().onInvoke("locationServiceError", null, callback);

        assertEquals(4, home.getIntExtra("homeErrorPageType", 0));
        assertEquals("售卖区域已歇业", home.getStringExtra("homeErrorPageMessage"));
        // The 100305 call and the null call start nothing else, yet all three calls are answered,
        // which gives a size of 3.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(3, answers.size());
        assertEquals(10000, answers.get(2).getInt("errno"));
    }

    @Test
    public void theFirstT3EndRunsTheHeldBackLaunchTasksAndAnEmptyEventFails() throws Exception {
        // Both values are static, so they are reset here to make the outcome independent of
        // earlier tests in the same process.
        LaunchTimeReportMetricsApi.setReportedFlags(0);
        LaunchScheduler.scheduled = false;
        LaunchTimeReportMetricsApi.LaunchTimeParams t3 = new LaunchTimeReportMetricsApi.LaunchTimeParams();
        t3.event = "T3End";

        new LaunchTimeReportMetricsApi().a().onInvoke("klReportMetrics", t3, callback);
        // A params object with no event set is the failing call, answered at index 1.
        new LaunchTimeReportMetricsApi().a().onInvoke("klReportMetrics", new LaunchTimeReportMetricsApi.LaunchTimeParams(), callback);

        assertTrue(LaunchScheduler.scheduled);
        // After one T3End the flags read 0x0010. The whole value is compared, so any other bit set
        // by these calls would fail the test.
        assertEquals(0x0010, LaunchTimeReportMetricsApi.getReportedFlags());
        assertEquals(10000, answers.get(1).getInt("errno"));
    }
}
