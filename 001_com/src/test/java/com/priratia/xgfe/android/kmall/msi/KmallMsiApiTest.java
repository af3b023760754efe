/*
 * Registers getHomeData and klChooseCity on an MsiApiDispatcher over a fresh activity and calls
 * them by API name, with the LocalBackend rule answering back-end requests. getHomeData is fed
 * through PreloadManager, whose city id and cache are set directly before invoking, and answers at
 * once. klChooseCity goes to the back end, so its call is polled until it leaves the pending
 * state.
 */
package com.priratia.xgfe.android.kmall.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.msi.KlChooseCityApi.KlChooseCityApi;
import com.priratia.xgfe.android.kmall.msi.getHomeDataApi.GetHomeDataApiResult;
import com.priratia.xgfe.android.kmall.preload.PreloadCacheData;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's own kl-scope MSI APIs, as the service loader hands them to the MSI host. */
@RunWith(RobolectricTestRunner.class)
public class KmallMsiApiTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private MsiApiDispatcher host;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiApiDispatcher(activity);
        for (String key : new String[]{"klmsc_getHomeData", "klmsc_klChooseCity"}) {
            host.register(ServiceLoaderManager.loadAll(IMsiApi.class, key).get(0));
        }
    }

    @Test
    public void getHomeDataAnswersThePreloadedPageAndTheCity() throws Exception {
        // The city id set here is expected back in the result's mmpVersion field.
        PreloadManager.getInstance().setCityId("110100");
        // Caches {"code":0} under the same url the call asks for, stamped with the current time,
        // so the result's data has code 0.
        PreloadManager.getInstance().getCache().put("/api/home/skin",
                new PreloadCacheData(System.currentTimeMillis(), new JSONObject("{\"code\":0}")));
        JsonObject args = new JsonObject();
        args.addProperty("url", "/api/home/skin");

        ApiContext call = host.invoke("getHomeData", args);

        assertEquals(ApiContext.STATUS_SUCCESS, call.status);
        GetHomeDataApiResult result = (GetHomeDataApiResult) call.data;
        assertEquals(0, ((JSONObject) result.data).getInt("code"));
        assertEquals("110100", result.mmpVersion);

        // A url with nothing cached still yields a result object, since it is cast and
        // dereferenced, but its data is null.
        args.addProperty("url", "/api/home/none");
        assertNull(((GetHomeDataApiResult) host.invoke("getHomeData", args).data).data);
    }

    @Test
    public void chooseCityTakesTheCityOfTheChosenPointFromTheBackEnd() throws InterruptedException {
        // areaOpened is static and survives between tests, so it is reset before checking that
        // this call sets it.
        KlChooseCityApi.areaOpened = false;
        JsonObject args = new JsonObject();
        args.addProperty("cityId", 310100);
        args.addProperty("latitude", 31.2);
        args.addProperty("longitude", 121.5);

        ApiContext call = host.invoke("klChooseCity", args);
        // Polls for at most about 10 seconds (100 × 100 ms) while the call is pending.
        for (int i = 0; i < 100 && call.status == ApiContext.STATUS_PENDING; i++) {
            Thread.sleep(100);
        }

        assertEquals(call.errorMsg, ApiContext.STATUS_SUCCESS, call.status);
        assertTrue(KlChooseCityApi.areaOpened);
        // The stored city id is expected to equal the 310100 passed in the arguments.
        assertEquals(Long.valueOf(310100), UserManager.getInstance().getCityId());
    }

    @Test
    public void chooseCityWithoutCoordinatesFailsWith10000() {
        JsonObject args = new JsonObject();
        args.addProperty("cityId", 310100);

        // Without latitude and longitude the call fails with 10000 and needs no polling.
        ApiContext call = host.invoke("klChooseCity", args);

        assertEquals(10000, call.status);
    }
}
