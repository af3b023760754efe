/*
 * Drives the extension APIs through a dispatcher built on a real activity. In setUp, each API
 * implementation is fetched from the service loader by its key and registered. Each test invokes a
 * method by name with a JSON parameter, then checks the returned context's status and typed data.
 * Several tests seed or read the shared registry entries for user, device, build and city values
 * before or after the call. The tests cover intent launching, user info, request config, file
 * hashing, custom metrics, city info, the risk fingerprint and sharing.
 */
package com.rentenia.android.extendapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.talmetia.Registry;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.addapter.cityinfo.CityInfoResponse;
import com.meituan.msi.addapter.cityinfo.CityInfoResult;
import com.meituan.msi.addapter.fingerprint.FingerprintResult;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.extension.kl.file.GetFileHashResponse;
import com.meituan.msi.api.extension.kl.request.GetCommonRequestConfigResponse;
import com.meituan.msi.api.extension.kl.share.KlShareResponse;
import com.meituan.msi.bean.ApiContext;
import com.rentenia.android.launch.statistics.LaunchState;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The kl-scope MSI APIs as the app's service loader hands them to the MSI host. */
@RunWith(RobolectricTestRunner.class)
public class KlMsiApiTest {
    /**
     * A fresh activity per test: its files directory holds the hashed file, and its shadow records
     * the activities the APIs start.
     */
    private Activity activity;
    private MsiApiDispatcher host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiApiDispatcher(activity);
        // These are loader keys, not the method names invoked below: setUserInfo answers under
        // kl.setUserInfo, and the request-config and city APIs also answer their Sync and locate
        // variants. Only the first implementation per key is registered.
        for (String key : new String[]{"sendIntent", "kl.setUserInfo", "getCommonRequestConfig", "getFileHash", "klReportMetrics",
                "kl.getSelectedCityInfo", "getRiskControlFingerprint", "klShare"}) {
            host.register(ServiceLoaderManager.loadAll(IMsiApi.class, key).get(0));
        }
    }

    @Test
    public void sendIntentOpensAnExportedActivityAndRefusesAnUnexportedOne() {
        // The target is an explicit component, a package name and a class name, nested under
        // component in the parameter.
        JsonObject component = new JsonObject();
        component.addProperty("packageName", "com.priratia.xgfe.android.kmall");
        component.addProperty("className", "com.priratia.xgfe.android.kmall.wxapi.WXPayEntryActivity");
        JsonObject param = new JsonObject();
        param.add("component", component);
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("sendIntent", param).status);
        // The started intent is read off the activity's shadow, which shows that the API launched
        // it and did not just answer success.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.priratia.xgfe.android.kmall.wxapi.WXPayEntryActivity", opened.getComponent().getClassName());

        // Only className changes between the two calls, so the different status, 1003, comes from
        // the target class alone.
        component.addProperty("className", "com.rentenia.android.debug.switchenv.virtual.SwitchVirtualTransferActivity");
        assertEquals(1003, host.invoke("sendIntent", param).status);
    }

    @Test
    public void setUserInfoPutsTheUserIntoTheRegistry() {
        JsonObject user = new JsonObject();
        user.addProperty("userId", 42);
        user.addProperty("userName", "buyer");
        // The number 42 is read back with an empty-string default and compared as the string "42".
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("setUserInfo", user).status);
        assertEquals("42", Registry.instance.getEntry("user").get("userId", ""));
        assertEquals("buyer", Registry.instance.getEntry("user").get("userName", ""));
    }

    @Test
    public void commonRequestConfigAnswersOnlyTheKeysAskedFor() {
        // Seeds the values the config is built from: the device uuid comes back as the deviceId
        // header, and the build versionName as the appVersion param.
        Registry.instance.getEntry("device").put("uuid", "device-7");
        Registry.instance.getEntry("build").put("versionName", "6.1.0");

        JsonObject onlyHeaders = new JsonObject();
        JsonArray keys = new JsonArray();
        keys.add("headers");
        // resultKeys limits the answer: with only headers asked for, params is left null.
        onlyHeaders.add("resultKeys", keys);
        ApiContext headers = host.invoke("getCommonRequestConfig", onlyHeaders);
        GetCommonRequestConfigResponse answer = (GetCommonRequestConfigResponse) headers.data;
        assertEquals("device-7", answer.headers.get("deviceId"));
        assertNull(answer.params);

        // The Sync variant with an empty parameter returns both parts. appVersion lands in params
        // and not in headers, and platform is the fixed string android.
        GetCommonRequestConfigResponse all = (GetCommonRequestConfigResponse)
                host.invoke("getCommonRequestConfigSync", new JsonObject()).data;
        assertEquals("device-7", all.headers.get("deviceId"));
        assertEquals("6.1.0", all.params.get("appVersion"));
        assertEquals("android", all.params.get("platform"));
        assertTrue(all.params.containsKey("osVersion"));
        assertFalse(all.headers.containsKey("appVersion"));
    }

    /**
     * Reference hash: the MD5 of data from index from over length bytes, written as two lowercase
     * hex digits per byte, which is why the API's answer is lowercased before comparing.
     */
    private static String md5(byte[] data, int from, int length) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(data, from, length);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Builds the getFileHash parameter; calcLength is the slice size in bytes, and whole-file
     * calls pass 0.
     */
    private ApiContext fileHash(String path, String calcType, int calcLength) {
        JsonObject param = new JsonObject();
        param.addProperty("filePath", path);
        param.addProperty("calcType", calcType);
        param.addProperty("calcLength", calcLength);
        return host.invoke("getFileHash", param);
    }

    @Test
    public void fileHashIsTheMd5OfTheWholeFileOrOfItsHeadOrEndSlice() throws Exception {
        // 5000 bytes of the pattern i*31 cut to a byte, which repeats every 256 bytes, so the head
        // and end slices start at different points of the pattern and hold different bytes.
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        File file = new File(activity.getFilesDir(), "msi/tmp/goods.bin");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }

        GetFileHashResponse all = (GetFileHashResponse) fileHash(file.getPath(), "all", 0).data;
        assertEquals(md5(data, 0, 5000), all.fileHash.toLowerCase());
        assertEquals(file.getPath(), all.filePath);
        GetFileHashResponse head = (GetFileHashResponse) fileHash(file.getPath(), "head", 2048).data;
        assertEquals(md5(data, 0, 2048), head.fileHash.toLowerCase());
        GetFileHashResponse end = (GetFileHashResponse) fileHash(file.getPath(), "end", 2048).data;
        // end with 2048 covers bytes 2952 to 4999, the last 2048 of the 5000.
        assertEquals(md5(data, 5000 - 2048, 2048), end.fileHash.toLowerCase());
        // a slice no longer than 1 KB, or as long as the file, hashes the whole file
        assertEquals(all.fileHash, ((GetFileHashResponse) fileHash(file.getPath(), "head", 1024).data).fileHash);
        // the container's own file URI is resolved through its file provider
        assertEquals(all.fileHash, ((GetFileHashResponse) fileHash("msifile://tmp/goods.bin", "all", 0).data).fileHash);

        // A path to a file that doesn't exist gives status 1002 instead of data.
        assertEquals(1002, fileHash(new File(activity.getFilesDir(), "none.bin").getPath(), "all", 0).status);
    }

    /**
     * Builds a klReportMetrics parameter; Gson stores null strings and a null extra as JSON nulls.
     */
    private ApiContext reportMetrics(String type, String event, String taskId, JsonObject extra) {
        JsonObject param = new JsonObject();
        param.addProperty("type", type);
        param.addProperty("event", event);
        param.addProperty("taskId", taskId);
        param.add("extraParams", extra);
        return host.invoke("klReportMetrics", param);
    }

    @Test
    public void launchT2EndStoresTheHomeTheFrontEndReports() {
        JsonObject home = new JsonObject();
        home.addProperty("homeType", "msc");
        home.addProperty("homeContainer", "mini-app");
        // A T2End event with no type and no task id succeeds, and copies homeType and
        // homeContainer from extraParams into the launch state.
        assertEquals(ApiContext.STATUS_SUCCESS, reportMetrics(null, "T2End", null, home).status);
        assertEquals("msc", LaunchState.getHome());
        assertEquals("mini-app", LaunchState.getContainer());
    }

    @Test
    public void customMetricsRunFromInitToReportOncePerTask() {
        // Traced per task: an empty task id gives 1001; an event before init gives 1003; init
        // starts cart; a second init while cart is running gives 1002; then an event and the
        // report both succeed.
        assertEquals(1001, reportMetrics("custom", "init", "", null).status);
        assertEquals(1003, reportMetrics("custom", "cart_loaded", "cart", null).status);
        assertEquals(ApiContext.STATUS_SUCCESS, reportMetrics("custom", "init", "cart", null).status);
        assertEquals(1002, reportMetrics("custom", "init", "cart", null).status);
        assertEquals(ApiContext.STATUS_SUCCESS, reportMetrics("custom", "cart_loaded", "cart", null).status);
        assertEquals(ApiContext.STATUS_SUCCESS, reportMetrics("custom", "report", "cart", null).status);
        // a reported task is freed: a new init starts it again
        assertEquals(ApiContext.STATUS_SUCCESS, reportMetrics("custom", "init", "cart", null).status);
        // An unknown type is refused with the same 1001 as the empty task id.
        assertEquals(1001, reportMetrics("bogus", "init", "x", null).status);
    }

    @Test
    public void cityInfoAnswersTheSelectedAndTheLocatedCityFromTheRegistry() {
        Registry.instance.getEntry("city").put("cityId", 10L);
        Registry.instance.getEntry("city").put("cityName", "Beijing");
        // The registry's cityId and cityName come back as the result's id and name, and the Sync
        // variant returns the same name.
        CityInfoResult selected = (CityInfoResult) host.invoke("getSelectedCityInfo", new JsonObject()).data;
        assertEquals(Long.valueOf(10), selected.id);
        assertEquals("Beijing", selected.name);
        assertEquals("Beijing", ((CityInfoResult) host.invoke("getSelectedCityInfoSync", new JsonObject()).data).name);
        // no located city yet: the answer still succeeds, with id -1
        CityInfoResponse located = (CityInfoResponse) host.invoke("getLocateCityInfo", new JsonObject()).data;
        assertEquals(Long.valueOf(-1), located.id);
    }

    @Test
    public void riskFingerprintCarriesTheDeviceIdOfTheRegistry() {
        // The fingerprint is only checked to contain the seeded uuid, not for its exact form.
        Registry.instance.getEntry("device").put("uuid", "device-9");
        FingerprintResult answer = (FingerprintResult) host.invoke("getRiskControlFingerprint", new JsonObject()).data;
        assertTrue(answer.fingerprint.contains("device-9"));
    }

    @Test
    public void klShareHandsThePageTheChannelItSharedToOrTheChannelsFailure() {
        JsonObject param = new JsonObject();
        param.addProperty("title", "Fruit box");
        param.addProperty("url", "https://example.org/g/1");
        JsonArray channels = new JsonArray();
        channels.add("COPY_LINK");
        param.add("channelList", channels);
        JsonObject privacy = new JsonObject();
        privacy.addProperty("sceneToken", "goods");
        param.add("_mt", privacy);
        // The clipboard must end up holding linkUrlCopyed, not the plain url, and the answer names
        // the channel that was used.
        JsonObject link = new JsonObject();
        link.addProperty("linkUrlCopyed", "https://example.org/g/1?from=share");
        param.add("linkParamCopyed", link);

        ApiContext copied = host.invoke("klShare", param);
        // The main looper is drained before reading the answer's data and the clipboard, so any
        // work the share posted to it has run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("COPY_LINK", ((KlShareResponse) copied.data).channel);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/g/1?from=share", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // no channel given: WeChat friends, which this device lacks
        param.remove("channelList");
        // Removing channelList is the only change, so status 1013 and the error ending in
        // channel:WX_FRIEND come from the default channel alone.
        ApiContext failed = host.invoke("klShare", param);
        assertEquals(1013, failed.status);
        assertTrue(failed.errorMsg, failed.errorMsg.endsWith(" channel:WX_FRIEND"));
    }
}
