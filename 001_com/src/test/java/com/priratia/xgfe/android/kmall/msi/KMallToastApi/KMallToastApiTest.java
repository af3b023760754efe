/*
 * Tests the toast API registered under kl_mall_custom_toast by dispatching calls through an
 * MsiApiDispatcher, the same way the host calls it. hostOf builds a fresh dispatcher per test
 * around the given activity, so one test can show a spinner on a real page and another can pass no
 * page at all.
 */
package com.priratia.xgfe.android.kmall.msi.KMallToastApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.priratia.xgfe.android.kmall.R;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's toast API, as the service loader hands it to the MSI host under kl_mall_custom_toast. */
@RunWith(RobolectricTestRunner.class)
public class KMallToastApiTest {

    /**
     * The activity may be null here; that is how the no-page case is built.
     */
    private static MsiApiDispatcher hostOf(Activity activity) {
        MsiApiDispatcher host = new MsiApiDispatcher(activity);
        host.register(ServiceLoaderManager.loadAll(IMsiApi.class, "kl_mall_custom_toast").get(0));
        return host;
    }

    @Test
    public void theLoadingToastShowsTheAppsOwnSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject args = new JsonObject();
        args.addProperty("title", "loading");

        // invoke returns the call's context, whose status is read at once with no looper drain, so
        // showLoading is expected to answer synchronously.
        ApiContext call = hostOf(activity).invoke("showLoading", args);

        assertEquals(ApiContext.STATUS_SUCCESS, call.status);
        // The spinner is looked up by id on this activity, so the loading view must sit in its
        // hierarchy; the check compares the resource its indeterminate drawable was created from.
        ProgressBar spinner = activity.findViewById(R.id.toast_loading);
        assertEquals(R.drawable.kl_custom_loading_animation,
                shadowOf(spinner.getIndeterminateDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAPageTheToastFailsWith500() {
        ApiContext call = hostOf(null).invoke("showToast", new JsonObject());

        assertEquals(500, call.status);
        assertEquals("page is null", call.errorMsg);
    }
}
