/*
 * Calls the storage, cart-badge, capture-effect, kick, order-preview, A/B test and sale-grid APIs
 * and sorts their answers into a success list and a failure list, whose sizes and indexes the
 * tests check. Several of these APIs act on shared singletons (UserManager, CartButtonViewModel,
 * OrderPreviewCache, ABTestConfigCache) or on the Activity registered as the container through
 * MMPEnvHelper. Tests that touch the window or start a page therefore register a container first,
 * and the user is signed out after each test. The A/B test map is swapped out and restored in a
 * finally block, so other tests see the loaded map.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestConfigCache;
import com.priratia.xgfe.android.kmall.mrn.cache.OrderPreviewCache;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The MMP APIs that act on the app: its shared storage, the cart badge and the container's window. */
@RunWith(RobolectricTestRunner.class)
public class MmpPageApisTest {

    /**
     * Each list is indexed only by answers of its own kind, so the storage test's set call is
     * success 0.
     */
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

    /**
     * Several tests sign in. Clearing user data after each one keeps a signed-in buyer from
     * carrying into the next test.
     */
    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void aStoredValueIsReadBackUnderItsKey() throws Exception {
        KLSetStorageApi.SetStorageApiParams set = new KLSetStorageApi.SetStorageApiParams();
        set.key = "lastTab";
        set.value = "cart";
        // The set call answers first as success 0, then the two reads as successes 1 and 2.
        new KLSetStorageApi().a().onInvoke("klSetStorage", set, callback);
        KLGetStorageApi.GetStorageApiParams get = new KLGetStorageApi.GetStorageApiParams();
        get.key = "lastTab";
        new KLGetStorageApi().a().onInvoke("klGetStorage", get, callback);
        get.key = "neverSet";
        // A key that was never set still answers success, but the answer has no value key at all.
        new KLGetStorageApi().a().onInvoke("klGetStorage", get, callback);

        assertEquals("cart", successes.get(1).getString("value"));
        assertFalse(successes.get(2).has("value"));
    }

    @Test
    public void theCartBadgeTakesTheCountOnlyForASignedInBuyer() {
        UpdateCartCountApi.CartCountBean bean = new UpdateCartCountApi.CartCountBean();
        bean.count = 7;
        // Signed out first, so the badge update fails.
        UserManager.getInstance().clearUserData();
        new UpdateCartCountApi().a().onInvoke("updateCartBadgeNum", bean, callback);
        assertEquals(1, failures.size());

        // After signing in as a buyer, the same bean succeeds, and the first value read from the
        // view model's cartCount observable is 7.
        UserManager.getInstance().loginAsBuyer("buyer", "token-mmp-badge");
        new UpdateCartCountApi().a().onInvoke("updateCartBadgeNum", bean, callback);
        assertEquals(1, successes.size());
        assertEquals(Integer.valueOf(7), CartButtonViewModel.getInstance().cartCount.observe().toBlocking().first());
    }

    @Test
    public void captureHidingSecuresTheContainersWindowAndNoneClearsIt() {
        // A fresh container is registered first, because the flag is checked on this Activity's
        // window.
        Activity container = Robolectric.buildActivity(Activity.class).setup().get();
        MMPEnvHelper.onMMPContainerCreate(container);
        KLSetVisualEffectOnCaptureApi.RequestBean bean = new KLSetVisualEffectOnCaptureApi.RequestBean();
        bean.visualEffect = "hidden";
        new KLSetVisualEffectOnCaptureApi().a().onInvoke("setVisualEffectOnCapture", bean, callback);
        // The value hidden sets FLAG_SECURE. The check masks the flags because other bits may also
        // be set.
        assertTrue((container.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        bean.visualEffect = "none";
        new KLSetVisualEffectOnCaptureApi().a().onInvoke("setVisualEffectOnCapture", bean, callback);
        // The value none clears that bit again.
        assertEquals(0, container.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        bean.visualEffect = "blur";
        // A value other than hidden or none, such as blur, is answered as a failure.
        new KLSetVisualEffectOnCaptureApi().a().onInvoke("setVisualEffectOnCapture", bean, callback);
        assertEquals(1, failures.size());
    }

    @Test
    public void aClearedCaptureEffectAndCallsWithoutUsableParamsOrWithAnotherKickCodeAreAnswered() {
        MMPEnvHelper.onMMPContainerCreate(Robolectric.buildActivity(Activity.class).setup().get());
        KLSetVisualEffectOnCaptureApi.RequestBean bean = new KLSetVisualEffectOnCaptureApi.RequestBean();
        bean.visualEffect = "none";
        new KLSetVisualEffectOnCaptureApi().a().onInvoke("setVisualEffectOnCapture", bean, callback);
        KickUserApi.ErrorParams closedShop = new KickUserApi.ErrorParams();
        closedShop.code = 461;
        // Kick code 461 is answered as success, like the none effect above, which gives two
        // successes.
        new KickUserApi().a().onInvoke("clearUserData", closedShop, callback);
        assertEquals(2, successes.size());

        new UpdateCartCountApi().a().onInvoke("updateCartBadgeNum", null, callback);
        new FetchMessageFromCacheApi().a().onInvoke("fetchMessageFromCache", null, callback);
        KickUserApi.ErrorParams other = new KickUserApi.ErrorParams();
        other.code = 7;
        new KickUserApi().a().onInvoke("clearUserData", other, callback);
        // Null badge params, null cache-fetch params and kick code 7 each fail, which gives three
        // failures.
        assertEquals(3, failures.size());
    }

    @Test
    public void anOrderPreviewIsKeptForTheRnOrderPagesAndNoParamsFail() {
        OrderPreviewDataCacheApi.OrderPreviewParams params = new OrderPreviewDataCacheApi.OrderPreviewParams();
        params.orderPreviewJson = "{\"previewId\":9}";
        // The JSON string is kept exactly as given in OrderPreviewCache. The null call that
        // follows is the single failure.
        new OrderPreviewDataCacheApi().a().onInvoke("cacheOrderPreviewData", params, callback);
        new OrderPreviewDataCacheApi().a().onInvoke("cacheOrderPreviewData", null, callback);

        assertEquals("{\"previewId\":9}", OrderPreviewCache.getInstance().getRawData());
        assertEquals(1, successes.size());
        assertEquals(1, failures.size());
    }

    @Test
    public void anAbTestKeyAnswersTheCachedExperimentAndAMissingKeyNone() throws Exception {
        KMABTestConfig.ABTestExp exp = new KMABTestConfig.ABTestExp();
        exp.klabKey = "klab.mmp.home.key";
        exp.strategyKey = "B";
        // The loaded map is saved and a fresh map with one experiment is put in its place. The
        // finally block restores it even when a call throws.
        Map<String, KMABTestConfig.ABTestExp> loaded = ABTestConfigCache.getInstance().expMap;
        ABTestConfigCache.getInstance().expMap = new HashMap<>();
        ABTestConfigCache.getInstance().expMap.put(exp.klabKey, exp);
        try {
            ABTestStrategyApi.ABTestKeyBean key = new ABTestStrategyApi.ABTestKeyBean();
            key.key = "klab.mmp.home.key";
            new ABTestStrategyApi().a().onInvoke("getABTestStrategy", key, callback);
            key.key = "klab.unknown";
            new ABTestStrategyApi().a().onInvoke("getABTestStrategy", key, callback);
        } finally {
            ABTestConfigCache.getInstance().expMap = loaded;
        }

        // The known key answers its experiment under abTest with strategyKey B. The unknown key
        // still answers success, but without abTest.
        assertEquals("B", successes.get(0).getJSONObject("abTest").getString("strategyKey"));
        assertFalse(successes.get(1).has("abTest"));
    }

    @Test
    public void aKickedBuyerIsSignedOutAndSentToTheLoginPageAndAnOtherCodeDoesNothing() {
        Activity container = Robolectric.buildActivity(Activity.class).setup().get();
        MMPEnvHelper.onMMPContainerCreate(container);
        KickUserApi.ErrorParams params = new KickUserApi.ErrorParams();
        params.code = 402;
        UserManager.getInstance().loginAsBuyer("buyer", "token-kicked");
        // Code 402 on a signed-in buyer signs them out and starts a page for result from the
        // container with request code 100.
        new KickUserApi().a().onInvoke("clearUserData", params, callback);

        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(100, Shadows.shadowOf(container).getNextStartedActivityForResult().requestCode);

        params.code = 7;
        // Signed in again so that any effect of the next call would show. Code 7 keeps the session
        // and starts nothing.
        UserManager.getInstance().loginAsBuyer("buyer", "token-kicked-again");
        new KickUserApi().a().onInvoke("clearUserData", params, callback);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(null, Shadows.shadowOf(container).getNextStartedActivityForResult());
    }

    @Test
    public void aContainerThatIsNotTheHomeIsNotCheckingTheSaleGrid() throws Exception {
        // A plain Activity registered as the container, rather than the home, makes the answer
        // false.
        MMPEnvHelper.onMMPContainerCreate(Robolectric.buildActivity(Activity.class).setup().get());
        new GetIsCheckingSaleGridApi().a().onInvoke("isCheckingSaleGrid", null, callback);

        assertFalse(successes.get(0).getBoolean("isCheckingSaleGrid"));
    }
}
