/*
 * Tests the slider dialog that opens when a sign-in call is refused, and provides the touch and
 * idleFor helpers that other tests import. start registers the slider check, hands a
 * verification-asking ApiException2 to YodaVerifyHelper.handleError and returns the dialog. A
 * single jump or a stepped drag then moves the key. idleFor advances the main-looper clock so that
 * delayed replies and the key's return can run. The slip length resource sets how far the key is
 * moved.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.epassport.base.YodaVerifyHelper;
import com.meituan.epassport.base.network.errorhandling.ApiException2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The slider check of Yoda that a refused sign-in request asks for. */
@RunWith(RobolectricTestRunner.class)
public class SliderDialogFragmentTest {
    /**
     * Result maps passed on by handleError when the slide passes.
     */
    private final List<Map<String, String>> confirmed = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * Kept because handleError writes the service's error message into it when the check fails for
     * good.
     */
    private ApiException2 refused;

    @Test
    public void aJumpIsRefusedAndTheKeyGoesBackThenADragAcrossPassesTheCheck() {
        SliderDialogFragment dialog = start("sl-1");
        View key = dialog.getView().findViewById(R.id.yoda_slider_block);
        TextView tip = dialog.getView().findViewById(R.id.yoda_slider_window_text);
        // The key is always moved 5 px past this length.
        float slip = key.getResources().getDimension(R.dimen.yoda_slip_length);

        // A DOWN followed by one MOVE that jumps the whole distance is refused. After 100 ms the
        // tip text shows the failure and nothing is confirmed. By 500 ms the key is back at x 0.
        key.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        key.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + slip + 5, 10));
        idleFor(100);
        assertEquals("验证失败，请重试", tip.getText().toString());
        assertTrue(confirmed.isEmpty());
        idleFor(400);
        assertEquals(0f, key.getX(), 0f);

        // A stepped drag to the same end point passes. Within 600 ms one result map arrives and
        // the dialog is removed.
        drag(key, slip);
        idleFor(600);
        assertEquals(1, confirmed.size());
        assertEquals("sl-1", confirmed.get(0).get("requestCode"));
        assertNotNull(confirmed.get(0).get("responseCode"));
        assertFalse(dialog.isAdded());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
    }

    @Test
    public void tooManyRefusedSlidesEndTheCheckWithTheServiceError() {
        SliderDialogFragment dialog = start("sl-2");
        View key = dialog.getView().findViewById(R.id.yoda_slider_block);
        float slip = key.getResources().getDimension(R.dimen.yoda_slip_length);
        // MAX_TRIES jumps, each given 500 ms to be refused and reset, end the check. Both the
        // toast and the exception's message then carry the service's error.
        for (int i = 0; i < VerifyRequester.MAX_TRIES; i++) {
            key.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
            key.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + slip + 5, 10));
            idleFor(500);
        }
        assertEquals("错误次数过多，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("错误次数过多，请稍后再试", refused.getErrorMessage());
        assertFalse(dialog.isAdded());
        assertTrue(confirmed.isEmpty());
    }

    private SliderDialogFragment start(String requestCode) {
        VerifyRequester.getInstance().open(requestCode, VerifyRequester.TYPE_SLIDER, null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        refused = new ApiException2(121048, "needs verification", "yoda", requestCode, false, "ticket-1");
        YodaVerifyHelper.<Object>handleError(activity, refused, new HashMap<String, String>(), confirmed::add).subscribe(r -> { }, e -> { });
        idleFor(0);
        SliderDialogFragment dialog = (SliderDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        assertNotNull(dialog);
        return dialog;
    }

    /** Presses the key and drags it across the bar in steps, past the slip length. */
    private static void drag(View key, float slip) {
        key.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        for (int step = 1; step <= 5; step++) {
            key.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + (slip + 5) * step / 5, 10 + step % 2));
        }
    }

    /** A finger's touch from the touch screen, as the device sends it. */
    static MotionEvent touch(int action, float x, float y) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = 0;
        properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        coords.pressure = 1;
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * Advances the main-looper clock by the given time and runs everything that becomes due. A
     * value of 0 runs only what is due now.
     */
    static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
