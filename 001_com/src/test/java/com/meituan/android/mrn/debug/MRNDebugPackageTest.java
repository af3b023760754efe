package com.meituan.android.mrn.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.engine.BundleStorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        Object value;
        String code;
        Throwable error;
        boolean resolved;

        @Override public void resolve(Object v) { resolved = true; value = v; }
        @Override public void reject(String c, String m) { code = c; }
        @Override public void reject(String c) { code = c; }
        @Override public void reject(String c, Throwable e) { code = c; error = e; }
        @Override public void reject(Throwable e) { error = e; }
        @Override public void reject(String c, String m, Throwable e) { code = c; error = e; }
    }

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<NativeModule> created = new MRNDebugPackage().createNativeModules(reactContext);
        for (NativeModule module : created) {
            modules.put(module.getName(), module);
        }
    }

    /** The bridge's way in: the module's @ReactMethod of that name, with the call's arguments. */
    private RecordingPromise call(String module, String method, Object... args) throws Exception {
        NativeModule target = modules.get(module);
        RecordingPromise promise = new RecordingPromise();
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                Object[] all = new Object[args.length + 1];
                System.arraycopy(args, 0, all, 0, args.length);
                all[args.length] = promise;
                m.invoke(target, all);
                return promise;
            }
        }
        throw new AssertionError("no bridge method " + module + "." + method);
    }

    @Test
    public void packageRegistersTheModulesUnderTheirBridgeNames() {
        assertTrue(modules.containsKey("MRNNetworkModule"));
        assertTrue(modules.containsKey("MRNStorageManagerModule"));
        assertTrue(modules.containsKey("MRNObtainOptimizerNodeModule"));
        assertTrue(modules.containsKey("MRNAppProviderModule"));
        assertTrue(modules.containsKey("MRNLoggerModule"));
        assertTrue(modules.get("MRNNetworkModule").getMethods().containsKey("downloadFile"));
    }

    @Test
    public void downloadFileSavesTheContentAndRejectsBadArguments() throws Exception {
        File source = new File(reactContext.getCacheDir(), "bundle.js");
        Files.write(source.toPath(), "var a = 1;".getBytes(StandardCharsets.UTF_8));
        File target = new File(reactContext.getFilesDir(), "dl/out.js");

        RecordingPromise ok = call("MRNNetworkModule", "downloadFile", source.toURI().toString(), target.getPath());
        assertEquals(true, ok.value);
        assertEquals("var a = 1;", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        assertEquals("FAIL", call("MRNNetworkModule", "downloadFile", "", target.getPath()).code);
        RecordingPromise missing = call("MRNNetworkModule", "downloadFile",
                new File(reactContext.getCacheDir(), "absent.js").toURI().toString(), target.getPath() + "2");
        assertFalse(missing.resolved);
        assertTrue(missing.error != null);
        assertFalse(new File(target.getPath() + "2").exists());
    }

    @Test
    public void storageManagerAnswersTheDownloadFolder() throws Exception {
        BundleStorageManager.init(reactContext);
        RecordingPromise promise = call("MRNStorageManagerModule", "getBundleDownloadDir");
        assertNull(promise.error);
        assertTrue(new File((String) promise.value).isDirectory());
        assertTrue(((String) promise.value).startsWith(reactContext.getFilesDir().getPath()));
    }

    @Test
    public void appProviderAnswersThePlatformAndRejectsBeforeTheAppHandsInItsInfo() throws Exception {
        assertEquals("Android", call("MRNAppProviderModule", "getPlatform").value);
        RecordingPromise appName = call("MRNAppProviderModule", "getAppName");
        assertFalse(appName.resolved);
        assertTrue(appName.error instanceof IllegalStateException);
    }

    @Test
    public void loggerAnswersWithTheLogTextOrRejectsWhenTheLogCannotBeRead() throws Exception {
        RecordingPromise promise = call("MRNLoggerModule", "getJNIErrorLog");
        if (promise.resolved) {
            assertTrue(promise.value instanceof String);
        } else {
            assertTrue(promise.error instanceof IOException);
        }
    }
}
