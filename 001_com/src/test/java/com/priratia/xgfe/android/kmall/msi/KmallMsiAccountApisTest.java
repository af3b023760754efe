/*
 * Drives clearUserData, klChangePoiAddress and setMscGrayParams through one MsiApiDispatcher built
 * per test on a Robolectric activity, with the LocalBackend rule answering back-end requests. Each
 * test starts with a freshly signed-in buyer whose token carries a random UUID, and the @After
 * hook clears the user data afterwards. Calls that can finish later are either answered by feeding
 * an activity result back through the host or polled until they leave the pending state before
 * anything is asserted.
 */
package com.priratia.xgfe.android.kmall.msi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;
import com.priratia.xgfe.android.kmall.msi.mscGrayApi.SetMscGrayParamsApi;
import com.priratia.xgfe.android.kmall.shop.AddressSelectRelay;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Subscription;

/** The app's account and shop MSI APIs, as the service loader hands them to the MSI host. */
@RunWith(RobolectricTestRunner.class)
public class KmallMsiAccountApisTest {
    /**
     * As a rule, JUnit runs it around each test, setUp included.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    private MsiApiDispatcher host;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiApiDispatcher(activity);
        // invoke later uses the shorter API names (clearUserData, klChangePoiAddress,
        // setMscGrayParams), not these loader keys.
        for (String key : new String[]{"klmsc_clearUserData", "klmsc_klChangePoiAddress", "klmall_msc_setMscGrayParams"}) {
            host.register(ServiceLoaderManager.loadAll(IMsiApi.class, key).get(0));
        }
        // A random token keeps each test's sign-in distinct.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    /**
     * Builds {params: {poiChanged, poiAddressData: {poiAddressId, cityId: 310100}}}; as the tests
     * use it, poiChanged 1 is the changed-address path and 0 the unchanged one.
     */
    private static JsonObject address(int poiChanged, long poiAddressId) {
        JsonObject data = new JsonObject();
        data.addProperty("poiAddressId", poiAddressId);
        data.addProperty("cityId", 310100);
        JsonObject params = new JsonObject();
        params.addProperty("poiChanged", poiChanged);
        params.add("poiAddressData", data);
        JsonObject args = new JsonObject();
        args.add("params", params);
        return args;
    }

    @Test
    public void aMiniProgramsLoginErrorClearsTheUserAndOpensTheLogin() {
        JsonObject args = new JsonObject();
        args.addProperty("code", 402);

        // With code 402 the call stays open: the user is cleared and the login page starts for a
        // result, and the status is checked only after that result comes back.
        ApiContext call = host.invoke("clearUserData", args);

        assertFalse(UserManager.getInstance().isLogin());
        // the login page opens from the page for a result, and signing in there answers the call
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The result goes through the host with the request code the login was started with, which
        // is how the pending call gets its answer.
        host.onActivityResult(login.requestCode, Activity.RESULT_OK, null);
        assertEquals(ApiContext.STATUS_SUCCESS, call.status);

        // a login ended by the server is answered at once
        args.addProperty("code", 461);
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("clearUserData", args).status);
    }

    @Test
    public void aChangedShopAddressRefreshesTheBuyerInfoAndAsksForTheAddressPopup() throws InterruptedException {
        // Reset to false first, so a true afterwards can only come from this call.
        AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").set(Boolean.FALSE);
        // Read before the call so the old id carried by the relay can be compared against it.
        long before = UserManager.getInstance().getCurrentPoiAddressId();
        List<long[]> heard = new ArrayList<>();
        // Each emission records the relay's old id and the id UserManager holds at that moment;
        // the expected first pair is {before, 77}.
        Subscription results = AddressSelectRelay.getInstance().asObservable().subscribe(
                result -> heard.add(new long[]{result.oldPoiAddressId, UserManager.getInstance().getCurrentPoiAddressId()}));
        JsonObject args = address(1, 77);
        args.getAsJsonObject("params").addProperty("pageSource", "OrderDetail");

        ApiContext call = host.invoke("klChangePoiAddress", args);
        // Unsubscribing right after invoke, before polling, keeps only emissions made during
        // invoke, so the relay must emit synchronously within the call for heard.get(0) to exist.
        results.unsubscribe();
        // Polls up to 100 times at 100 ms, about 10 seconds; a call still pending then fails the
        // next assertion, which reports errorMsg.
        for (int i = 0; i < 100 && call.status == ApiContext.STATUS_PENDING; i++) {
            Thread.sleep(100);
        }

        assertEquals(call.errorMsg, ApiContext.STATUS_SUCCESS, call.status);
        assertTrue(AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").get());
        // the order detail that asked hears the address it had and finds the new one stored
        assertArrayEquals(new long[]{before, 77}, heard.get(0));
    }

    @Test
    public void anUnchangedShopAddressAnswersAtOnceAndMissingParamsFailWith10000() {
        // With poiChanged 0 the call succeeds without polling and stores 78 as the address id.
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("klChangePoiAddress", address(0, 78)).status);
        assertEquals(78, UserManager.getInstance().getPoiAddressId());

        // Arguments without a params object fail with status 10000.
        assertEquals(10000, host.invoke("klChangePoiAddress", new JsonObject()).status);
    }

    @Test
    public void theMscGrayParamsAreKeptForTheNextStart() {
        JsonObject param = new JsonObject();
        param.addProperty("key", "grayTag");
        param.addProperty("value", "b");
        JsonArray list = new JsonArray();
        list.add(param);
        JsonObject args = new JsonObject();
        args.add("grayParams", list);

        // The arguments are {grayParams: [{key: "grayTag", value: "b"}]}.
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("setMscGrayParams", args).status);

        // The kept list is read through the static getter, not from the call's result, so it
        // outlives this dispatcher and activity.
        assertEquals(1, SetMscGrayParamsApi.getMscGrayParams().size());
        assertEquals("grayTag", SetMscGrayParamsApi.getMscGrayParams().get(0).key);
        // no list is refused, and the kept one stays
        assertEquals(10000, host.invoke("setMscGrayParams", new JsonObject()).status);
        assertEquals(1, SetMscGrayParamsApi.getMscGrayParams().size());
    }
}
