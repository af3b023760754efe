/*
 * Loads the config list from LocalBackend for a signed-in buyer in city 530 and looks up
 * CmsConfigManager's copy entries by page and component. It then calls CmsConfigApi's handler for
 * a plain-text entry. The steps run in order: sign in, set the city through coordinate info, load
 * the config, then fill the cache for city 530, before any lookup.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.config.CmsConfigManager;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.ConfigManager;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The copy entries of the city's config list, as the mini program's getOldCmsConfig asks for them. */
@RunWith(RobolectricTestRunner.class)
public class CmsConfigApiTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Only successes are kept. Both onFail variants drop their answers, so a failure would show up
     * as an empty list and fail on get(0).
     */
    private final List<JSONObject> successes = new ArrayList<>();

    private final IApiCallback callback = new IApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            successes.add(result);
        }

        @Override
        public void onFail(JSONObject error) {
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
    public void theCitysCopyEntryIsFoundByPageAndComponent() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMResCoordinateInfo info = new KMResCoordinateInfo();
        info.data = new KMResCoordinateInfo.DataBean();
        info.data.cityId = 530L;
        // The city reaches UserManager through a coordinate-info response holding only cityId 530.
        UserManager.getInstance().setCoordinateInfo(info);
        // toBlocking().first() waits for the load's first emission, which must be true.
        assertTrue(ConfigManager.getInstance().loadConfig().toBlocking().first());
        // Fills the cache for the same city id as set above.
        ConfigCache.getInstance().ensureCityConfig(530L);

        // Lookup is by page, then component.
        assertEquals("搜索商品名称", CmsConfigManager.getInstance().getConfig("home", "search"));
        assertEquals("满起送价即可下单", CmsConfigManager.getInstance().getConfig("cart", "tips"));

        // a plain-text entry is no JSON object for the mini program; an unknown one has no content
        CmsConfigApi.CmsConfigKeyBean key = new CmsConfigApi.CmsConfigKeyBean();
        // The home banner entry is the plain-text case described above.
        key.page = "home";
        key.component = "banner";
        // The answer is read right after the call, so it must arrive before onInvoke returns.
        new CmsConfigApi().a().onInvoke("getOldCmsConfig", key, callback);
        // The call still succeeds, but its answer has no content key.
        assertFalse(successes.get(0).has("content"));
    }
}
