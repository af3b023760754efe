/*
 * Robolectric tests for KLToast. They check that showToast puts the text into a native Toast whose
 * custom view holds it in kl_toast_text, that a duration above one maps to LENGTH_LONG, and that a
 * finishing activity with no global context shows nothing. Each test idles the main looper before
 * reading ShadowToast, because the toast is shown through it.
 */
package com.rentenia.android.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.singleton.ContextHolder;
import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KLToastTest {

    @Test
    public void showToastShowsTheMessageInANativeToast() {
        Context app = RuntimeEnvironment.getApplication();
        KLToast.showToast(app, "已加入购物车");
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已加入购物车", ((TextView) toast.getView().findViewById(R.id.kl_toast_text)).getText().toString());
        // No duration is given to showToast, and the test expects the short length.
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void durationAboveOneIsShownLong() {
        // 5 is above one, so the toast must use LENGTH_LONG.
        KLToast.create(RuntimeEnvironment.getApplication(), "网络不可用", 5).show();
        ShadowLooper.idleMainLooper();
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void finishingActivityWithoutGlobalContextShowsNothing() {
        // Clearing the global context leaves only the finishing activity to show from; the test
        // expects no toast at all.
        ContextHolder.setContext(null);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        activity.finish();
        KLToast.create(activity, "取消成功", 0).show();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
    }
}
