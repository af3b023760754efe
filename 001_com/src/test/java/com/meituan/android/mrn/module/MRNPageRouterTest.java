/*
 * Uses a resumed Robolectric activity as the router's current activity, then checks
 * MRNPageRouter's navigation calls. openUrlWithResult starts an activity for a result and settles
 * its promise when the context's onActivityResult sees the matching request code. The close calls
 * finish either the activity that holds a registered root view or the one in front. A PageRouter
 * supplied with setPageRouter handles go itself instead of starting an activity.
 */
package com.meituan.android.mrn.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.container.ContainerHelper;
import com.meituan.android.mrn.utils.RootViewUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** A React Native page opens, closes and hands back pages through the MRN page router module. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MRNPageRouterTest.ShadowArguments.class)
public class MRNPageRouterTest {
    /** React Native's native maps need its JNI library, which the JVM hasn't: Java maps here. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        /**
         * The result map built from the returned JSON is then a JavaOnlyMap that the test can
         * read.
         */
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }

    /**
     * code holds the rejection code, or the exception's toString when the call gives only a
     * Throwable.
     */
    static class RecordingPromise implements Promise {
        Object value;
        String code;

        @Override public void resolve(Object v) { value = v; }
        @Override public void reject(String c, String m) { code = c; }
        @Override public void reject(String c) { code = c; }
        @Override public void reject(String c, Throwable e) { code = c; }
        @Override public void reject(Throwable e) { code = e.toString(); }
        @Override public void reject(String c, String m, Throwable e) { code = c; }
        @Override public void reject(Throwable e, WritableMap u) { reject(e); }
        @Override public void reject(String c, WritableMap u) { reject(c); }
        @Override public void reject(String c, Throwable e, WritableMap u) { code = c; }
        @Override public void reject(String c, String m, WritableMap u) { code = c; }
        @Override public void reject(String c, String m, Throwable e, WritableMap u) { code = c; }
    }

    private ReactApplicationContext reactContext;
    private Activity activity;
    private MRNPageRouter router;

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes the activity the context's current activity, which the router uses to start and
        // finish pages.
        reactContext.onHostResume(activity);
        router = new MRNPageRouter(reactContext);
    }

    @Test
    public void aPageOpenedForAResultSettlesThePromiseWithWhatItHandsBack() {
        RecordingPromise promise = new RecordingPromise();
        // The params map is added to the URL as a query string: "from"="cart" becomes ?from=cart.
        router.openUrlWithResult("kuailv://mall/page/address", JavaOnlyMap.of("from", "cart"), promise);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("kuailv://mall/page/address?from=cart", opened.intent.getDataString());
        // The intent is limited to the app's own package.
        assertEquals(activity.getPackageName(), opened.intent.getPackage());

        // The result goes through the context with the request code the router used. The
        // RESULT_DATA extra holds JSON, which is parsed so addressId comes back as the int 7.
        reactContext.onActivityResult(activity, opened.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(ContainerHelper.RESULT_DATA, "{\"addressId\":7}"));
        assertEquals(7, ((ReadableMap) promise.value).getInt("addressId"));

        RecordingPromise cancelled = new RecordingPromise();
        // A null params map is accepted. A cancelled result rejects the promise with the code
        // RESULT_CANCELED.
        router.openUrlWithResult("kuailv://mall/page/address", null, cancelled);
        reactContext.onActivityResult(activity, shadowOf(activity).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_CANCELED, null);
        assertEquals("RESULT_CANCELED", cancelled.code);
    }

    @Test
    public void closeFinishesThePageOfTheRootTagOrThePageInFront() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers root tag 11 with a view inside the other activity. Closing by that tag
        // finishes the activity that owns the view, while the front activity stays open.
        RootViewUtils.addRootView(11, new View(other));
        router.closeWithRootTag(11);
        assertTrue(other.isFinishing());
        assertFalse(activity.isFinishing());

        router.close();
        // Runs the queued main-thread work so that a finish posted by close happens before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRouterTheHostHandsInTakesOverFromTheBuiltInOne() {
        // A one-element array lets the anonymous router record the URL, since a local variable
        // captured by the class must be effectively final.
        final String[] went = new String[1];
        router.setPageRouter(new PageRouter() {
            @Override public void backPressed() { }
            @Override public void go(String url) { went[0] = url; }
            @Override public void openUrl(String url, ReadableMap params, ReadableMap extraParams) { }
            @Override public void openUrlWithResultCustom(String url, ReadableMap params, ReadableMap extraParams, Promise promise) { }
            @Override public void sendMail(String info) { }
            @Override public void setResult(String json) { }
            @Override public void startActivity(String info, String callback) { }
            @Override public void startActivityForResult(String info, String callback, int requestCode) { }
        });
        router.go("kuailv://mall/page/home");
        assertEquals("kuailv://mall/page/home", went[0]);
        // No activity was started, so go was handled only by the supplied router.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
