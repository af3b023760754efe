/*
 * Runs the link, skin and MMP-version APIs against a plain Activity. Before each test that
 * Activity is registered as the current MMP container through MMPEnvHelper; after each test it is
 * destroyed and gray mode is switched back off. Successes and failures go into separate lists, and
 * the tests check the count of each. A link opened for a result answers nothing at first. The test
 * then passes the container's request code and a result intent to
 * MMPEnvHelper.onContainerActivityResult, and the answer is built from that intent's extras. A
 * Serializable extra comes back as a JSON object of its fields.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.gray.GrayManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The MMP APIs that open the app's links from a mini program, put the home's skin on and keep its version. */
@RunWith(RobolectricTestRunner.class)
public class MmpLinkAndSkinApisTest {

    /**
     * Success indexes count only successful answers, so a failing call does not shift them.
     */
    private final List<JSONObject> successes = new ArrayList<>();
    private final List<JSONObject> failures = new ArrayList<>();
    /**
     * A new one is built before every test. Started activities are read from this instance's
     * shadow, so API calls must run after openContainer has registered it.
     */
    private ActivityController<Activity> container;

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

    @Before
    public void openContainer() {
        // setup() drives the activity to resumed. The tests then find the links' intents on this
        // activity, which is the one registered with MMPEnvHelper.
        container = Robolectric.buildActivity(Activity.class).setup();
        MMPEnvHelper.onMMPContainerCreate(container.get());
    }

    @After
    public void tearDown() {
        // Gray mode is global, so a test that turns it on must not leave it on for the next test.
        GrayManager.setGrayEnabled(false);
        container.destroy();
    }

    /**
     * Builds open params with a fixed source page. needResult chooses between a plain start
     * (false) and a start for result (true), as the tests below show.
     */
    private static KLOpenLinkApi.OpenParams link(String url, boolean needResult) {
        KLOpenLinkApi.OpenParams params = new KLOpenLinkApi.OpenParams();
        params.url = url;
        params.fromPage = "pages/index";
        params.needResult = needResult;
        return params;
    }

    @Test
    public void klOpenLinkOpensTheLinkFromTheContainer() {
        // With needResult false, the call answers success at once without waiting for the opened
        // page.
        new KLOpenLinkApi().a().onInvoke("klOpenLink", link("mallapp://mall.example/mall/page/location", false), callback);

        Intent opened = shadowOf(container.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link opens as an ACTION_VIEW intent that carries the URL as its data, with the path
        // kept as given.
        assertEquals("/mall/page/location", opened.getData().getPath());
        assertEquals(1, successes.size());
    }

    @Test
    public void aLinkOpenedForAResultAnswersWithThePagesExtras() throws Exception {
        new KLOpenLinkApi().a().onInvoke("klOpenLink", link("mallapp://mall.example/mall/page/shopSelect", true), callback);
        // The request code comes from the started intent, so the result fed in below is matched to
        // this call.
        ShadowActivity.IntentForResult opened = shadowOf(container.get()).getNextStartedActivityForResult();
        // No answer yet: the call waits until the container receives its result.
        assertTrue(successes.isEmpty());

        // RESULT_OK with an Address extra. Its name field comes back as address.name in the
        // answer.
        MMPEnvHelper.onContainerActivityResult(opened.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("address", new Address("朝阳区")));
        assertEquals("朝阳区", successes.get(0).getJSONObject("address").getString("name"));
    }

    @Test
    public void aPagesPlainExtrasAnswerAsTheirValues() throws Exception {
        new KLOpenLinkApi().a().onInvoke("klOpenLink", link("mallapp://mall.example/mall/page/shopSelect", true), callback);
        ShadowActivity.IntentForResult opened = shadowOf(container.get()).getNextStartedActivityForResult();

        // Plain string and int extras come back as top-level keys with their values, so cityId
        // 110100 reads back as the int 110100.
        MMPEnvHelper.onContainerActivityResult(opened.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("cityName", "北京").putExtra("cityId", 110100));
        assertEquals("北京", successes.get(0).getString("cityName"));
        assertEquals(110100, successes.get(0).getInt("cityId"));
    }

    @Test
    public void aHomeTabCannotAnswerAResultAndNoParamsFail() {
        // A home-tab link with needResult true is refused and starts nothing. The null call fails
        // too, which makes two failures.
        new KLOpenLinkApi().a().onInvoke("klOpenLink", link("mallapp://mall.example/mall/page/home/orderListTab", true), callback);
        new KLOpenLinkApi().a().onInvoke("klOpenLink", null, callback);

        assertNull(shadowOf(container.get()).getNextStartedActivity());
        assertEquals(2, failures.size());
    }

    @Test
    public void changeHomeSkinPutsTheGrayModeOn() {
        KMResSkinInfo.Data skin = new KMResSkinInfo.Data();
        skin.needGray = true;
        // needGray true turns global gray mode on.
        new ChangeSkinApi().a().onInvoke("changeHomeSkin", skin, callback);
        assertTrue(GrayManager.isGrayEnabled());

        // no skin is only logged: nothing changes, and the call still succeeds
        GrayManager.setGrayEnabled(false);
        new ChangeSkinApi().a().onInvoke("changeHomeSkin", null, callback);
        assertFalse(GrayManager.isGrayEnabled());
        // Both skin calls count as successes, the null one included.
        assertEquals(2, successes.size());
    }

    @Test
    public void theSavedMmpVersionIsWhatTheHomeDataAnswers() throws Exception {
        SaveCurrentMMPVersionApi.RefreshMMPVersionParams params = new SaveCurrentMMPVersionApi.RefreshMMPVersionParams();
        params.version = "4.46.1";
        // The saved version is read back by GetHomeDataApi under mmpVersion, so the save must run
        // first. The home answer is therefore success 1.
        new SaveCurrentMMPVersionApi().a().onInvoke("klSaveCurrentMMPVersion", params, callback);
        GetHomeDataApi.HomeDataParams home = new GetHomeDataApi.HomeDataParams();
        home.url = "/api/home/feed";
        new GetHomeDataApi().a().onInvoke("getHomeData", home, callback);
        assertEquals("4.46.1", successes.get(1).getString("mmpVersion"));

        // an empty version is refused and nothing is saved
        params.version = "";
        // An empty version string is refused, and it is the only failure in this test.
        new SaveCurrentMMPVersionApi().a().onInvoke("klSaveCurrentMMPVersion", params, callback);
        assertEquals(1, failures.size());
    }

    /** A value a page hands back in its result. */
    static final class Address implements Serializable {
        /**
         * Comes back as the name key inside the address object of the answer.
         */
        final String name;

        Address(String name) {
            this.name = name;
        }
    }
}
