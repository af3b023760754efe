/*
 * Drives CIPSModule bridge methods directly on the "kl" channel and reads each outcome from a
 * RecordingPromise. The first test switches users with updateUserId between writes and reads, to
 * show which scope a params map selects: user-related, shared, plain channel, or the cache picked
 * by isStorage false. The other tests cover batch calls that answer per key and bad arguments. A
 * fresh module is built before each test, but the stored values may outlive a test, so tests pick
 * their own keys.
 */
package com.meituan.android.mrn.debug.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A React Native page keeps values in the app's storage through the MRNCIPSModule bridge methods. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CIPSModuleTest.ShadowArguments.class)
public class CIPSModuleTest {
    /** React Native's native arrays need its JNI library, which the JVM hasn't: answers are Java arrays here. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        /**
         * Batch results are then JavaOnlyArrays, which compare element by element with the
         * JavaOnlyArray.of values the tests expect.
         */
        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }

    /** Records how a call was settled. */
    static class RecordingPromise implements Promise {
        /**
         * Stays null unless the call resolved, so a null from the helpers can mean either a
         * rejection or a null answer.
         */
        Object value;
        String code;
        Throwable error;

        @Override public void resolve(Object v) { value = v; }
        @Override public void reject(String c, String m) { code = c; }
        @Override public void reject(String c) { code = c; }
        @Override public void reject(String c, Throwable e) { code = c; error = e; }
        @Override public void reject(Throwable e) { error = e; }
        @Override public void reject(String c, String m, Throwable e) { code = c; error = e; }
        /**
         * The WritableMap overloads pass through to the plain forms and drop the extra map.
         */
        @Override public void reject(Throwable e, WritableMap u) { reject(e); }
        @Override public void reject(String c, WritableMap u) { reject(c); }
        @Override public void reject(String c, Throwable e, WritableMap u) { reject(c, e); }
        @Override public void reject(String c, String m, WritableMap u) { reject(c, m); }
        @Override public void reject(String c, String m, Throwable e, WritableMap u) { reject(c, m, e); }
    }

    private CIPSModule module;

    @Before
    public void setUp() {
        module = new CIPSModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    /**
     * Always writes on the "kl" channel and returns what the promise resolved with, or null if it
     * was rejected.
     */
    private Object setString(String key, String value, JavaOnlyMap params) {
        RecordingPromise promise = new RecordingPromise();
        module.setString("kl", key, value, params, promise);
        return promise.value;
    }

    private Object getString(String key, JavaOnlyMap params) {
        RecordingPromise promise = new RecordingPromise();
        // "none" is the default, so a result of "none" means the key was not found in the selected
        // scope.
        module.getString("kl", key, "none", params, promise);
        return promise.value;
    }

    @Test
    public void userValuesFollowTheUserAndSharedValuesStay() {
        JavaOnlyMap user = JavaOnlyMap.of("isUserRelated", true);
        JavaOnlyMap shared = new JavaOnlyMap();
        // The user id must be set before a user-related write, because that write is filed under
        // the current user.
        module.updateUserId("u1", new RecordingPromise());
        assertEquals(true, setString("cart", "u1-cart", user));
        assertEquals(true, setString("city", "Shanghai", shared));

        module.updateUserId("u2", new RecordingPromise());
        // Under u2, u1's cart is hidden and the getter falls back to its default, while the shared
        // city is still readable.
        assertEquals("none", getString("cart", user));
        assertEquals("Shanghai", getString("city", shared));
        assertEquals("no params is the channel's own store, not the shared scope", "none", getString("city", null));
        module.updateUserId("u1", new RecordingPromise());
        // Switching back to u1 brings the earlier value back, so a user switch hides values but
        // does not delete them.
        assertEquals("u1-cart", getString("cart", user));

        JavaOnlyMap cache = JavaOnlyMap.of("isStorage", false);
        // There are four keys but only three values below. The fourth key, null, has no value to
        // store.
        ReadableArray keys = JavaOnlyArray.of("on", "n", "s", null);
        RecordingPromise set = new RecordingPromise();
        module.batchSetValues("kl", keys, JavaOnlyArray.of(true, 2.5, "x"), cache, set);
        // The set still answers true for all four positions, including the null key that had no
        // value.
        assertEquals(JavaOnlyArray.of(true, true, true, true), set.value);
        RecordingPromise get = new RecordingPromise();
        module.batchGetValues("kl", keys, JavaOnlyArray.of(false, 0.0, "d"), cache, get);
        // Each stored value comes back with its own type. The null key reads as null and not as a
        // default, since the defaults array also has only three entries.
        assertEquals(JavaOnlyArray.of(true, 2.5, "x", null), get.value);

        RecordingPromise cleared = new RecordingPromise();
        module.clear("kl", cache, cleared);
        RecordingPromise exist = new RecordingPromise();
        module.batchIsExist("kl", keys, cache, exist);
        // After clear, none of the four keys exists in the cache scope.
        assertEquals(JavaOnlyArray.of(false, false, false, false), exist.value);
        assertEquals("clearing the cache scope keeps the kept scope", "Shanghai", getString("city", shared));
    }

    @Test
    public void aBatchSetAnswersEveryKeyInItsPlaceWhenAValueCannotBeStored() {
        RecordingPromise set = new RecordingPromise();
        // A map value cannot be stored, but the string after it still is. The answers keep key
        // order: [false, true].
        module.batchSetValues("kl", JavaOnlyArray.of("address", "city"),
                JavaOnlyArray.of(JavaOnlyMap.of("id", 1), "Shanghai"), null, set);
        assertEquals(JavaOnlyArray.of(false, true), set.value);
    }

    @Test
    public void badArgumentsRejectSettersAndGiveGettersTheirDefault() {
        RecordingPromise empty = new RecordingPromise();
        // An empty channel name is rejected with the WRONG_ARGUMENT code before anything is
        // stored.
        module.setInteger("", "k", 1, null, empty);
        assertEquals("WRONG_ARGUMENT", empty.code);

        // isStorage has the wrong type here, a string instead of a boolean.
        JavaOnlyMap wrongType = JavaOnlyMap.of("isStorage", "yes");
        RecordingPromise set = new RecordingPromise();
        module.setInteger("kl", "k", 1, wrongType, set);
        // With that map the setter rejects with a Throwable attached, not just a code.
        assertTrue(set.error != null);
        RecordingPromise get = new RecordingPromise();
        // With the same map the getter does not reject; it resolves with the default it was given.
        module.getInteger("kl", "k", 3.9, wrongType, get);
        assertEquals(3.9, get.value);

        RecordingPromise stored = new RecordingPromise();
        // Widening 0.1f straight to double gives 0.10000000149011612. The assertion below expects
        // exactly 0.1 as a Double, so the getter must return the decimal value of the float.
        module.setFloat("kl", "f", 0.1f, null, new RecordingPromise());
        module.getFloat("kl", "f", 0f, null, stored);
        assertEquals("a float reads back with its decimal digits", 0.1, stored.value);
        assertFalse(stored.value instanceof Float);
    }
}
