/*
 * Creates every native module of MRNDebugPackage on a Robolectric ReactApplicationContext, keys
 * them by getName, and invokes their bridge methods by name through reflection, with a
 * RecordingPromise appended as the last argument. Each test then reads how the module settled that
 * promise: resolved with a value, rejected with a code, or rejected with a Throwable. Modules that
 * need host state get it first: the storage module its BundleStorageManager.init, the IO module a
 * resumed activity, and the city module an installed CityInfoProvider, which the test removes
 * again in finally.
 */
package com.meituan.android.mrn.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.JavaMethodWrapper;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.config.CityInfoProvider;
import com.meituan.android.mrn.debug.module.IntegrationTestModule;
import com.meituan.android.mrn.engine.BundleStorageManager;
import com.meituan.hotel.android.compat.bean.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The MRN debug modules as their package registers them, answering bridge calls by method name. */
@RunWith(RobolectricTestRunner.class)
public class MRNDebugPackageTest {
    private final Map<String, NativeModule> modules = new HashMap<>();
    private ReactApplicationContext reactContext;

    /** Records what a module answers. */
    static class RecordingPromise implements Promise {
        /**
         * value and resolved are set only by resolve; a rejection leaves resolved false, so tests
         * check resolved to tell a success from a failure even when the value may be null.
         */
        Object value;
        /**
         * code is filled by the rejections that take a code and error by those that take a
         * Throwable; messages are dropped.
         */
        String code;
        Throwable error;
        boolean resolved;

        @Override public void resolve(Object v) { resolved = true; value = v; }
        @Override public void reject(String c, String m) { code = c; }
        @Override public void reject(String c) { code = c; }
        @Override public void reject(String c, Throwable e) { code = c; error = e; }
        @Override public void reject(Throwable e) { error = e; }
        @Override public void reject(String c, String m, Throwable e) { code = c; error = e; }
        /**
         * The forms with a WritableMap pass on to the forms without it, so the map is ignored and
         * code and error are filled exactly as without it.
         */
        @Override public void reject(Throwable e, WritableMap u) { reject(e); }
        @Override public void reject(String c, WritableMap u) { reject(c); }
        @Override public void reject(String c, Throwable e, WritableMap u) { reject(c, e); }
        @Override public void reject(String c, String m, WritableMap u) { reject(c, m); }
        @Override public void reject(String c, String m, Throwable e, WritableMap u) { reject(c, m, e); }
    }

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Modules are keyed by getName, so two modules with the same name would leave only the one
        // created last.
        List<NativeModule> created = new MRNDebugPackage().createNativeModules(reactContext);
        for (NativeModule module : created) {
            modules.put(module.getName(), module);
        }
    }

    /** The bridge's way in: the module's @ReactMethod of that name, with the call's arguments. */
    private RecordingPromise call(String module, String method, Object... args) throws Exception {
        NativeModule target = modules.get(module);
        RecordingPromise promise = new RecordingPromise();
        // getMethods includes inherited public methods; the first one with this name and
        // @ReactMethod is invoked, so overloads are not told apart by argument types.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                // The promise goes last, matching a bridge method whose final parameter is the
                // Promise; for a method without that parameter the argument count is wrong and
                // Method.invoke throws IllegalArgumentException.
                Object[] all = new Object[args.length + 1];
                System.arraycopy(args, 0, all, 0, args.length);
                all[args.length] = promise;
                // An exception thrown by the method leaves invoke wrapped in
                // InvocationTargetException and fails the test, so the checks below only see
                // errors a module hands to the promise.
                m.invoke(target, all);
                return promise;
            }
        }
        // A module without a @ReactMethod of that name fails here; an unknown module name already
        // fails earlier, since modules.get returns null.
        throw new AssertionError("no bridge method " + module + "." + method);
    }

    @Test
    public void packageRegistersTheModulesUnderTheirBridgeNames() {
        assertTrue(modules.containsKey("MRNNetworkModule"));
        assertTrue(modules.containsKey("MRNStorageManagerModule"));
        assertTrue(modules.containsKey("MRNObtainOptimizerNodeModule"));
        assertTrue(modules.containsKey("MRNAppProviderModule"));
        assertTrue(modules.containsKey("MRNLoggerModule"));
        assertTrue(modules.containsKey("MRNIOModule"));
        assertTrue(modules.containsKey("MRNCityProviderModule"));
        assertTrue(modules.containsKey("IntegrationTestModule"));
    }

    @Test
    public void downloadFileSavesTheContentAndRejectsBadArguments() throws Exception {
        // The source is a local file passed as a file: URI, so the download reads it with no
        // network.
        File source = new File(reactContext.getCacheDir(), "bundle.js");
        Files.write(source.toPath(), "var a = 1;".getBytes(StandardCharsets.UTF_8));
        File target = new File(reactContext.getFilesDir(), "dl/out.js");

        // The dl folder does not exist beforehand, so a successful download also creates the
        // target's parent directory; the promise resolves with true.
        RecordingPromise ok = call("MRNNetworkModule", "downloadFile", source.toURI().toString(), target.getPath());
        assertEquals(true, ok.value);
        assertEquals("var a = 1;", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        // An empty URL is rejected with code FAIL.
        assertEquals("FAIL", call("MRNNetworkModule", "downloadFile", "", target.getPath()).code);
        // A missing source rejects with a Throwable and leaves no target file; the target name
        // differs from the first call's, so the earlier successful file can't satisfy the check.
        RecordingPromise missing = call("MRNNetworkModule", "downloadFile",
                new File(reactContext.getCacheDir(), "absent.js").toURI().toString(), target.getPath() + "2");
        assertFalse(missing.resolved);
        assertTrue(missing.error != null);
        assertFalse(new File(target.getPath() + "2").exists());
    }

    @Test
    public void storageManagerAnswersTheDownloadFolder() throws Exception {
        // BundleStorageManager.init runs before the module is asked; the answer is an existing
        // directory under the app's files directory.
        BundleStorageManager.init(reactContext);
        RecordingPromise promise = call("MRNStorageManagerModule", "getBundleDownloadDir");
        assertNull(promise.error);
        assertTrue(new File((String) promise.value).isDirectory());
        assertTrue(((String) promise.value).startsWith(reactContext.getFilesDir().getPath()));
    }

    @Test
    public void appProviderAnswersThePlatformAndRejectsBeforeTheAppHandsInItsInfo() throws Exception {
        // getPlatform answers without any setup, while getAppName, with no app info handed in,
        // rejects with IllegalStateException.
        assertEquals("Android", call("MRNAppProviderModule", "getPlatform").value);
        RecordingPromise appName = call("MRNAppProviderModule", "getAppName");
        assertFalse(appName.resolved);
        assertTrue(appName.error instanceof IllegalStateException);
    }

    @Test
    public void loggerAnswersWithTheLogTextOrRejectsWhenTheLogCannotBeRead() throws Exception {
        // Either outcome passes, since whether the log can be read depends on the environment the
        // test runs in: success must bring a String, failure an IOException.
        RecordingPromise promise = call("MRNLoggerModule", "getJNIErrorLog");
        if (promise.resolved) {
            assertTrue(promise.value instanceof String);
        } else {
            assertTrue(promise.error instanceof IOException);
        }
    }

    @Test
    public void ioModuleHandsBackThePickedDocument() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // onHostResume gives the context a current activity, which selectFile uses to start the
        // document picker for a result.
        reactContext.onHostResume(activity);
        RecordingPromise picked = call("MRNIOModule", "selectFile");
        // Robolectric records the started intent instead of launching anything, so the request can
        // be read back.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());

        // A result with request code 7 is ignored and the promise stays open; only code 42 settles
        // the call, resolving with the returned data URI as a string.
        reactContext.onActivityResult(activity, 7, Activity.RESULT_OK, new Intent());
        assertFalse(picked.resolved);
        reactContext.onActivityResult(activity, 42, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/a.txt")));
        assertEquals("content://docs/a.txt", picked.value);

        RecordingPromise cancelled = call("MRNIOModule", "selectFile");
        // A cancelled result with null data rejects with code FAIL.
        reactContext.onActivityResult(activity, 42, Activity.RESULT_CANCELED, null);
        assertEquals("FAIL", cancelled.code);
    }

    @Test
    public void ioModuleRejectsAnEmptyNameAndAnAssetItCannotRead() throws Exception {
        // An empty asset name is rejected as ILLEGAL_ARGUMENT, and an asset that can't be read as
        // EMPTY_RESULT.
        assertEquals("ILLEGAL_ARGUMENT", call("MRNIOModule", "getAssetsContent", "").code);
        assertEquals("EMPTY_RESULT", call("MRNIOModule", "getAssetsContent", "absent.json").code);
    }

    @Test
    public void cityProviderAnswersIdsAsStringsFromTheHostsProvider() throws Exception {
        // Before any CityInfoProvider is installed the module rejects with IllegalStateException.
        assertTrue(call("MRNCityProviderModule", "getSelectedCityID").error instanceof IllegalStateException);
        CityInfoProvider.init(new CityInfoProvider() {
            // This id is above 2^53, where a double can no longer hold every integer exactly;
            // answering ids as strings keeps all its digits, as the check below shows.
            @Override public long getLocationCityId() { return 9007199254740993L; }
            @Override public long getSelectedCityId() { return 110L; }
            @Override public City findCity(long cityId) { return null; }
        });
        try {
            assertEquals("110", call("MRNCityProviderModule", "getSelectedCityID").value);
            assertEquals("9007199254740993", call("MRNCityProviderModule", "getLocationCityID").value);
            // getCity reads its string argument as a number, so "abc" rejects with
            // NumberFormatException.
            assertTrue(call("MRNCityProviderModule", "getCity", "abc").error instanceof NumberFormatException);
        } finally {
            // The provider is global, so it is removed in finally even when an assertion fails,
            // keeping it out of later tests.
            CityInfoProvider.init(null);
        }
    }

    @Test
    public void integrationTestModuleAnswersAndLetsItsCrashLeaveTheBridgeCall() throws Exception {
        // The bridge test method answers with a greeting built from its argument; the exception
        // variant rejects with an IndexOutOfBoundsException instead of throwing.
        assertEquals("Hi Ann, This is from NativeModule message",
                call("IntegrationTestModule", "testNativeModuleBridge", "Ann").value);
        assertTrue(call("IntegrationTestModule", "testNativeModuleExceptionBridge", "Ann").error
                instanceof IndexOutOfBoundsException);

        // testMakeCrash is called through JavaModuleWrapper and JavaMethodWrapper, the path the
        // bridge takes, to show that its exception reaches the caller and is not handed to a
        // promise.
        JavaModuleWrapper wrapper = new JavaModuleWrapper(null, new ModuleHolder(modules.get("IntegrationTestModule")));
        Method crash = IntegrationTestModule.class.getMethod("testMakeCrash");
        try {
            new JavaMethodWrapper(wrapper, crash, false).invoke(null, new JavaOnlyArray());
            throw new AssertionError("the crash was swallowed");
        } catch (RuntimeException e) {
            // The crash's own message is found two causes below the RuntimeException that comes
            // out of the wrapper.
            assertEquals("alice MRN 崩溃测试", e.getCause().getCause().getMessage());
        }
    }
}
