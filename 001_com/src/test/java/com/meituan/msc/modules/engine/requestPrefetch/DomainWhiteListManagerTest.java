/*
 * Drives the domain white list end to end through a stub network factory. A container's launch or
 * a direct requestDomains call fetches an app's list; the answer is kept in memory and in default
 * shared preferences, and the app's domain interceptor checks network API calls against it. Each
 * test starts with an empty memory cache and cleared preferences. Every URL the stub is asked for
 * is recorded, so fetch counts can be checked. awaitResult waits by polling the memory cache while
 * idling the main looper.
 */
package com.meituan.msc.modules.engine.requestPrefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.extern.c;
import com.meituan.msc.modules.api.msi.interceptor.DomainInterceptor;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.interceptor.ApiInterceptor;
import com.meituan.network.request.RequestParam;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The MSC engine's allowed request domains: fetched at a container's start, kept, and checked on network API calls. */
@RunWith(RobolectricTestRunner.class)
public class DomainWhiteListManagerTest {
    /**
     * Each URL the stub factory was asked for, in order. Tests count these to prove a fetch did or
     * did not go out.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Body the stub returns for every request; each test sets it before it triggers a fetch.
     */
    private String answer;
    private ActivityController<MSCActivity> controller;

    @Before
    public void serveTheWhiteListThroughTheAppsTunnel() {
        // resultCache is static, so entries from an earlier test would otherwise satisfy
        // awaitResult at once.
        DomainWhiteListManager.resultCache.clear();
        // the app's MSC shark set-up (MSCSharkInitAdapter) hands the tunnel's factory in and forces it
        c.h(new RawCall.Factory() {
            @Override
            public RawCall get(final Request request) {
                return new RawCall() {
                    @Override
                    public RawResponse execute() {
                        asked.add(request.url());
                        // Every call succeeds with code 200 and the current answer, whatever URL
                        // was asked.
                        return new RawResponse.ResponseBuilder().code(200).url(request.url()).body(json(answer)).build();
                    }

                    @Override
                    public void cancel() {
                    }
                };
            }
        });
        c.g(true);
        controller = Robolectric.buildActivity(MSCActivity.class, new Intent()).create();
        // Clears the stored lists so each test reads only what it writes itself; the five-list
        // test writes its own.
        MSCEnvHelper.getDefaultSharedPreferences().edit().clear().commit();
    }

    @After
    public void stopTheTunnel() {
        // Runs after every test, failed ones included, so the factory and the activity built in
        // set-up do not carry into the next test.
        c.h(null);
        c.g(false);
        controller.destroy();
    }

    private static ResponseBody json(final String text) {
        return new ResponseBody() {
            @Override
            public String contentType() {
                return "application/json";
            }

            @Override
            public long contentLength() {
                // Length in UTF-8 bytes, matching what source() yields, not the string's char
                // count.
                return text.getBytes(StandardCharsets.UTF_8).length;
            }

            @Override
            public InputStream source() {
                return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    private static String whiteList(String appId, String domains, int ctrl) {
        // domains travels as a JSON string that itself holds an array, hence JSONObject.quote. The
        // first test expects getResult(...).domains to hand that inner array text back unchanged.
        return "{\"data\":{\"mscId\":\"" + appId + "\",\"domains\":" + JSONObject.quote(domains)
                + ",\"domainCtrl\":" + ctrl + "}}";
    }

    private static void awaitResult(String appId) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about two seconds, idling the main looper each round so
        // posted work runs.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DomainWhiteListManager.DomainResult result = DomainWhiteListManager.resultCache.get(appId);
            // Matching the mscId, not just a non-null entry, skips the placeholder that a pending
            // or failed fetch leaves in the cache, as the third test shows.
            if (result != null && appId.equals(result.mscId)) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no white list for " + appId);
    }

    /** A network call as the MSI SDK hands it to an interceptor; the chain's end answers null. */
    private static final class Call implements ApiInterceptor.Chain {
        final ApiRequest<?> request;
        /**
         * Each onFail the interceptor sends, stored as "code message", so a refusal can be
         * compared as one string.
         */
        final List<String> failures = new ArrayList<>();
        /**
         * True once the interceptor passed the call on to the rest of the chain.
         */
        boolean proceeded;

        Call(String api, String url) {
            RequestParam param = new RequestParam();
            param.url = url;
            // Only the URL is set on the request param. The API name decides whether the
            // interceptor looks at the URL at all.
            request = new ApiRequest<>(null, api, param, new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    failures.add(errorCode + " " + errorMsg);
                }
            });
        }

        @Override
        public ApiRequest<?> request() {
            return request;
        }

        @Override
        public ApiResponse<?> proceed(ApiRequest<?> request) {
            proceeded = true;
            return null;
        }
    }

    @Test
    public void aContainerFetchesItsAppsDomainsAndItsNetworkCallsKeepToThem() throws Exception {
        answer = whiteList("dom_app", "[\"api.shop.example\",\"img.shop.example\"]", 1);
        // Launching with an appId is what triggers the fetch here; this test makes no direct
        // requestDomains call.
        ActivityController<MSCActivity> page = Robolectric.buildActivity(MSCActivity.class,
                new Intent().putExtra("appId", "dom_app").putExtra("targetPath", "/pages/a/index")).setup();
        awaitResult("dom_app");
        assertEquals(1, asked.size());
        // The single request targets the list endpoint with the app id as mscId; on failure, the
        // message shows the actual URL.
        assertTrue(asked.get(0), asked.get(0).endsWith("/api/msc/outer/moreDataPage?mscId=dom_app"));
        // kept across a memory clear
        DomainWhiteListManager.remove("dom_app");
        assertEquals("[\"api.shop.example\",\"img.shop.example\"]", DomainWhiteListManager.getResult("dom_app").domains);

        // Index 1 of the activity's interceptor list is expected to hold the domain check.
        DomainInterceptor check = (DomainInterceptor) page.get().apiInterceptors.get(1);
        Call foreign = new Call("request", "https://evil.example/steal?x=1");
        ApiResponse<?> refused = check.intercept(foreign);
        assertFalse(foreign.proceeded);
        assertTrue(refused.isNegative());
        // The refusal both ends the call with a negative response and reports code 500 through the
        // callback.
        assertEquals("[500 api request request illegal domain]", foreign.failures.toString());

        Call listed = new Call("downloadFile", "https://img.shop.example/a.png");
        // downloadFile is checked too, and img.shop.example is in the list, so the call goes on.
        check.intercept(listed);
        assertTrue(listed.proceeded);
        Call other = new Call("getSystemInfo", "https://evil.example/");
        // getSystemInfo passes even with a foreign URL, because it is not one of the checked APIs.
        check.intercept(other);
        assertTrue(other.proceeded);
        page.pause().stop().destroy();
    }

    @Test
    public void theCheckStandsAsideUntilTheListIsReadyAndSwitchedOn() throws Exception {
        // The interceptor is built straight on an engine with no container, so no fetch happens
        // until requestDomains is called.
        EngineContext engine = new EngineContext("open_app");
        DomainInterceptor check = new DomainInterceptor(engine);
        Call beforeFetch = new Call("request", "https://evil.example/");
        check.intercept(beforeFetch);
        // No list has been fetched yet, so the check lets everything through.
        assertTrue(beforeFetch.proceeded);

        // domainCtrl 0: the list arrives but does not switch the check on.
        answer = whiteList("open_app", "[\"api.shop.example\"]", 0);
        DomainWhiteListManager.requestDomains("open_app");
        awaitResult("open_app");
        Call notControlled = new Call("request", "https://evil.example/");
        check.intercept(notControlled);
        assertTrue(notControlled.proceeded);

        // Cleared first; otherwise awaitResult would find the ctrl 0 entry for the same id and
        // return before the new answer lands.
        DomainWhiteListManager.resultCache.clear();
        answer = whiteList("open_app", "[\"api.shop.example\"]", 1);
        DomainWhiteListManager.requestDomains("open_app");
        awaitResult("open_app");
        // With the check on, a call with an empty URL still goes through.
        Call noUrl = new Call("request", "");
        check.intercept(noUrl);
        assertTrue(noUrl.proceeded);
        // The engine config's switch overrides the list: off lets a foreign host through, and on
        // blocks it again.
        engine.getConfig().setDomainCheckEnabled(false);
        Call checkOff = new Call("request", "https://evil.example/");
        check.intercept(checkOff);
        assertTrue(checkOff.proceeded);
        engine.getConfig().setDomainCheckEnabled(true);
        Call checked = new Call("request", "https://evil.example/");
        check.intercept(checked);
        assertFalse(checked.proceeded);
    }

    @Test
    public void aPendingOrFailedFetchIsNotRepeatedAndAnAnswerWithoutDataKeepsNoList() throws Exception {
        // The answer has no data object, so it yields no list.
        answer = "{\"code\":1}";
        DomainWhiteListManager.requestDomains("none_app");
        // A second call while the first is pending or has failed must not fetch again.
        DomainWhiteListManager.requestDomains("none_app");
        // Waits up to a second for the first request, then 50 ms more so that any second request
        // would have time to show up before counting.
        for (int i = 0; i < 100 && asked.isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.size());
        // the placeholder stays and is no answer
        assertNotNull(DomainWhiteListManager.resultCache.get("none_app"));
        assertNull(DomainWhiteListManager.getResult("none_app"));
        // An empty app id makes no request at all.
        DomainWhiteListManager.requestDomains("");
        assertEquals(1, asked.size());
    }

    @Test
    public void atMostFiveListsAreKeptAndTheOldestGoesFirst() throws Exception {
        // Five stored lists, with app1 oldest at timestamp 1001 up to app5 at 1005; each value is
        // itself a JSON string.
        JSONObject stored = new JSONObject();
        for (int i = 1; i <= 5; i++) {
            stored.put("app" + i, "{\"mscId\":\"app" + i + "\",\"domains\":\"[]\",\"domainCtrl\":1,\"timestamp\":" + (1000 + i) + "}");
        }
        // Written under the key the manager reads, so it already holds five lists before app6
        // arrives.
        MSCEnvHelper.getDefaultSharedPreferences().edit().putString("domain_white_list", stored.toString()).commit();
        answer = whiteList("app6", "[\"a.example\"]", 1);
        DomainWhiteListManager.requestDomains("app6");
        awaitResult("app6");
        // The memory cache is cleared so the lookups below read the stored copy.
        DomainWhiteListManager.resultCache.clear();
        // Adding app6 made six lists, so the one with the smallest timestamp, app1, was dropped.
        assertNull(DomainWhiteListManager.getResult("app1"));
        for (int i = 2; i <= 6; i++) {
            assertEquals("app" + i, DomainWhiteListManager.getResult("app" + i).mscId);
        }
        // stored data that is no JSON object is replaced by the next list
        MSCEnvHelper.getDefaultSharedPreferences().edit().putString("domain_white_list", "not json").commit();
        // While the stored text is unreadable, no stored list is found.
        assertNull(DomainWhiteListManager.getResult("app2"));
        answer = whiteList("app7", "[]", 1);
        DomainWhiteListManager.requestDomains("app7");
        awaitResult("app7");
        DomainWhiteListManager.resultCache.clear();
        // Writing app7 started a fresh object, so app2 from before the bad data is gone.
        assertSame(null, DomainWhiteListManager.getResult("app2"));
        assertEquals("app7", DomainWhiteListManager.getResult("app7").mscId);
    }
}
