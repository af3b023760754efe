/*
 * Builds the module the same way the app does, through MRNDebugPackage, after initialising
 * BundleStorageManager and AppContext and clearing stored bundles. Bridge methods are then called
 * by name through reflection, with a RecordingPromise added as the last argument. Bundles are
 * installed from zip files the tests build (bundle.json plus index.js), then queried, locked and
 * deleted. Other calls install from server-style descriptions and check digests and missing
 * fields.
 */
package com.meituan.android.mrn.debug.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.common.AppContext;
import com.meituan.android.mrn.debug.MRNDebugPackage;
import com.meituan.android.mrn.engine.BundleStorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The debug page manages the kept JavaScript bundles through MRNBundleManagerModule, as the package registers it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MRNBundleManagerModuleTest.ShadowArguments.class)
public class MRNBundleManagerModuleTest {
    /** React Native's native maps need its JNI library, which the JVM hasn't: Java maps here. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        /**
         * Replacing createMap and createArray lets bundle descriptions and lists come back as
         * JavaOnlyMap and JavaOnlyArray, which the tests read directly.
         */
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }

    /**
     * Each overload fills in different fields. reject(String) stores its argument as the message,
     * not the code, and reject(Throwable) stores the exception's toString as the message.
     */
    static class RecordingPromise implements Promise {
        Object value;
        String code;
        String message;
        /**
         * This flag separates a resolve(null) from a call that never settled the promise.
         */
        boolean resolved;

        @Override public void resolve(Object v) { resolved = true; value = v; }
        @Override public void reject(String c, String m) { code = c; message = m; }
        @Override public void reject(String c) { message = c; }
        @Override public void reject(String c, Throwable e) { code = c; }
        @Override public void reject(Throwable e) { message = e.toString(); }
        @Override public void reject(String c, String m, Throwable e) { code = c; message = m; }
        @Override public void reject(Throwable e, WritableMap u) { reject(e); }
        @Override public void reject(String c, WritableMap u) { reject(c); }
        @Override public void reject(String c, Throwable e, WritableMap u) { reject(c, e); }
        @Override public void reject(String c, String m, WritableMap u) { reject(c, m); }
        @Override public void reject(String c, String m, Throwable e, WritableMap u) { reject(c, m, e); }
    }

    private NativeModule module;
    private ReactApplicationContext reactContext;

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        BundleStorageManager.init(reactContext); // as the MRN host does when it starts
        AppContext.setContext(reactContext);
        // Clears stored bundles so the listing counts in each test include only the bundles it
        // installed.
        BundleStorageManager.getInstance().clearAll();
        // Picks the module out of the package's list by its bridge name. If the package does not
        // register it, module stays null and every call fails.
        for (NativeModule m : new MRNDebugPackage().createNativeModules(reactContext)) {
            if (m.getName().equals("MRNBundleManagerModule")) {
                module = m;
            }
        }
    }

    private RecordingPromise call(String method, Object... args) throws Exception {
        RecordingPromise promise = new RecordingPromise();
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                Object[] all = new Object[args.length + 1];
                System.arraycopy(args, 0, all, 0, args.length);
                all[args.length] = promise;
                m.invoke(module, all);
                return promise;
            }
        }
        // An AssertionError here means the name matched no bridge method, which is different from
        // a method that ran and rejected.
        throw new AssertionError("no bridge method " + method);
    }

    /**
     * Writes name+version.zip into the cache directory. Its bundle.json has bundleType 1 and a
     * single dependency, rn_base 1.0.0, and its index.js holds the given code.
     */
    private File zip(String name, String version, String code) throws Exception {
        File zip = new File(reactContext.getCacheDir(), name + version + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("bundle.json"));
            out.write(("{\"name\":\"" + name + "\",\"version\":\"" + version + "\",\"bundleType\":1,"
                    + "\"dependencies\":[{\"name\":\"rn_base\",\"version\":\"1.0.0\"}]}").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("index.js"));
            out.write(code.getBytes(StandardCharsets.UTF_8));
        }
        return zip;
    }

    @Test
    public void aBundleInstalledFromAPackageIsListedWithItsComponentsAndCanBeLockedAndDeleted() throws Exception {
        // The third registration opens with ' and closes with ", so it is mismatched. The count of
        // 2 below shows the scanner accepts only names quoted on both sides with the same mark.
        String code = "AppRegistry.registerComponent('home', f); AppRegistry.registerComponent(\"cart\", g);\n"
                + "AppRegistry.registerComponent('odd\", h);";
        ReadableMap installed = (ReadableMap) call("installBundleFromSdCard",
                zip("rn_kl_home", "1.0.10", code).getPath()).value;
        // A bundleType of 1 in bundle.json is reported as "entry".
        assertEquals("entry", installed.getString("bundleType"));
        assertEquals("rn_base", installed.getArray("dependencies").getMap(0).getString("name"));
        call("installBundleFromSdCard", zip("rn_kl_home", "1.0.9", "").getPath());

        // An empty version asks for the newest version. 1.0.10 beats 1.0.9, which needs a numeric
        // comparison, since as strings "1.0.9" sorts after "1.0.10".
        assertEquals("1.0.10", ((ReadableMap) call("getBundle", "rn_kl_home", "").value).getString("version"));
        // Both versions are kept side by side, so the listing holds 2 entries.
        assertEquals(2, ((ReadableArray) call("getAllLocalBundles").value).size());
        ReadableArray components = (ReadableArray) call("getRegisteredComponents", "rn_kl_home", "1.0.10").value;
        assertEquals(2, components.size());
        assertEquals("home", components.getString(0));
        assertEquals("cart", components.getString(1));

        assertTrue(call("lockSpecifiedBundle", "rn_kl_home", "1.0.10", true).resolved);
        assertTrue(((ReadableMap) call("getBundle", "rn_kl_home", "1.0.10").value).getBoolean("isLocked"));

        // An empty version is a bad argument for delete, and an unknown version gets NOT_FOUND.
        // The two cases reject with different codes.
        assertEquals("WRONG_ARGUMENT", call("deleteBundle", "rn_kl_home", "").code);
        assertEquals("NOT_FOUND", call("deleteBundle", "rn_kl_home", "2.0.0").code);
        assertTrue(call("deleteBundle", "rn_kl_home", "1.0.9").resolved);
        // The deleted version shows up in the marked list under the name name_version.
        ReadableArray marked = (ReadableArray) call("getMarkToRemoveBundles").value;
        assertEquals("rn_kl_home_1.0.9", marked.getMap(0).getString("name"));
        // getBundle resolves with null for the deleted version, not with a rejection.
        assertEquals(null, call("getBundle", "rn_kl_home", "1.0.9").value);
    }

    @Test
    public void installFromTheUpdateServersKeysChecksThePackageAndRejectsAnIncompleteDescription() throws Exception {
        File zip = zip("rn_kl_cart", "2.1.0", "");
        // Uses the dio* keys with a file: URI. The given zip digest does not match the built
        // package, so the install rejects with the message "zipMd5 mismatch".
        JavaOnlyMap dio = JavaOnlyMap.of("bundleName", "rn_kl_cart", "version", "2.1.0",
                "dioUrl", zip.toURI().toString(), "dioMD5", "", "dioZipMD5", "00000000000000000000000000000000");
        assertEquals("zipMd5 mismatch", call("installBundle", dio).message);
        // A map with only a bundle name is rejected with the FAIL code.
        assertEquals("FAIL", call("installBundle", JavaOnlyMap.of("bundleName", "rn_kl_cart")).code);

        // The same package under the name/version/url keys, with zipMd5 null, installs and
        // resolves with the bundle's description.
        JavaOnlyMap response = JavaOnlyMap.of("name", "rn_kl_cart", "version", "2.1.0",
                "url", zip.toURI().toString(), "zipMd5", null);
        assertEquals("rn_kl_cart", ((ReadableMap) call("installBundle", response).value).getString("name"));
        // An empty bundle name gets FAIL. For an installed bundle the answer resolves with enabled
        // false.
        assertEquals("FAIL", call("getBundleServerHostInfo", "").code);
        assertFalse(((ReadableMap) call("getBundleServerHostInfo", "rn_kl_cart").value).getBoolean("enabled"));
    }
}
