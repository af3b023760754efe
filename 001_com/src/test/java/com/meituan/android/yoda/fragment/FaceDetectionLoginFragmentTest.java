/*
 * Drives the face page through YodaConfirm and the CameraManager singleton: tests push made-up
 * bitmaps through onFrame and let time pass with idleFor, shared from SliderDialogFragmentTest.
 * CAMERA is granted before each test so the page can start its preview. outcomes gathers a
 * prefixed line from each of the three listener callbacks, so one list assertion checks both the
 * kind of result and that it came once. The tests cover a pass, frames refused after requestInfo
 * renews the grant and then a retry that passes, and the preview timing out with cancel ending the
 * check.
 */
package com.meituan.android.yoda.fragment;

import static com.meituan.android.yoda.fragment.SliderDialogFragmentTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.tool.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The face check of Yoda: camera frames uploaded under the service's grant, their names verified. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDetectionLoginFragmentTest {
    /**
     * JUnit builds a new test object per test method, so each test starts with an empty list.
     */
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Set by start(); the tests later look the page up in its fragment manager.
     */
    private FragmentActivity activity;

    @Before
    public void grantCamera() {
        // Grants CAMERA on the Robolectric application before every test, as each test expects the
        // page to reach preview.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void threeFramesOfAFaceAreUploadedAndPassTheCheck() {
        start("fc-1");
        // Preview is already running once start() returns.
        assertTrue(CameraManager.getInstance().isPreviewing());
        // Sends CameraManager.FRAMES frames, the three frames the test name speaks of.
        for (int i = 0; i < CameraManager.FRAMES; i++) {
            CameraManager.getInstance().onFrame(frame());
        }
        // Nothing is reported after 100 ms; the pass only arrives within the further 2000 ms.
        idleFor(100);
        assertTrue(outcomes.isEmpty());
        idleFor(2000);
        assertEquals(Collections.singletonList("passed fc-1"), outcomes);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
    }

    @Test
    public void framesUploadedUnderAStaleGrantAreRefusedAndRetryPasses() {
        start("fc-3");
        // the service renews the grant: the page's uploads no longer count
        VerifyRequester.getInstance().requestInfo("fc-3", new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String code, YodaResult result) {
            }

            @Override
            public void onError(String code, Error error) {
            }
        });
        for (int i = 0; i < CameraManager.FRAMES; i++) {
            CameraManager.getInstance().onFrame(frame());
        }
        idleFor(100);
        // The refusal is shown as a dialog whose message view holds the text, and the listener
        // hears nothing.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("未能识别人脸，请重试", ((TextView) refused.findViewById(R.id.message)).getText().toString());
        assertTrue(outcomes.isEmpty());

        // Confirming the dialog restarts preview within 300 ms, and a fresh round of frames then
        // passes.
        refused.findViewById(R.id.confirm).performClick();
        idleFor(300);
        assertTrue(CameraManager.getInstance().isPreviewing());
        for (int i = 0; i < CameraManager.FRAMES; i++) {
            CameraManager.getInstance().onFrame(frame());
        }
        // 2100 ms covers the upload and verification of the second round.
        idleFor(2100);
        assertEquals(Collections.singletonList("passed fc-3"), outcomes);
    }

    @Test
    public void noFaceWithinThirtySecondsAsksToRetryOrCancelAndCancelEndsTheCheck() {
        start("fc-2");
        // No dialog has appeared after 29000 ms.
        idleFor(29000);
        assertNull(ShadowDialog.getLatestDialog());
        // 30500 ms in all crosses the thirty-second limit: the timeout dialog shows and preview
        // has stopped.
        idleFor(1500);
        Dialog overtime = ShadowDialog.getLatestDialog();
        assertNotNull(overtime);
        assertEquals("验证超时", ((TextView) overtime.findViewById(R.id.title)).getText().toString());
        assertTrue(!CameraManager.getInstance().isPreviewing());

        // Cancel on the timeout dialog reports onCancel once and removes the page.
        overtime.findViewById(R.id.cancel).performClick();
        idleFor(0);
        assertEquals(Collections.singletonList("cancelled fc-2"), outcomes);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
    }

    /**
     * Opens a face request with null as its third argument, starts confirm for it, runs posted
     * work and asserts the page is attached before the test goes on.
     */
    private void start(String requestCode) {
        VerifyRequester.getInstance().open(requestCode, VerifyRequester.TYPE_FACE, null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YodaConfirm.getInstance(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String code, String responseCode) {
                outcomes.add("passed " + code);
            }

            @Override
            public void onError(String code, Error error) {
                outcomes.add("error " + error.message);
            }

            @Override
            public void onCancel(String code) {
                outcomes.add("cancelled " + code);
            }
        }).startConfirm(requestCode);
        idleFor(0);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
    }

    /**
     * A 120 by 160 ARGB_8888 bitmap filled with the single colour (230, 190, 160); NATIVE graphics
     * mode makes Robolectric fill real pixels.
     */
    private static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 190, 160));
        return bitmap;
    }
}
