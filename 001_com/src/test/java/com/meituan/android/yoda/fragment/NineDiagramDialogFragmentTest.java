/*
 * Tests the nine-diagram dialog, in which the user drags through cells of a 3×3 image in the order
 * VerifyRequester issued. start registers the check and opens it through YodaConfirm, with a
 * listener that records each outcome as a short string in outcomes. trace turns a list of cell
 * indexes into a touch gesture. touch and idleFor come from SliderDialogFragmentTest. GraphicsMode
 * NATIVE makes Robolectric draw with real graphics while the image is shown and traced.
 */
package com.meituan.android.yoda.fragment;

import static com.meituan.android.yoda.fragment.SliderDialogFragmentTest.idleFor;
import static com.meituan.android.yoda.fragment.SliderDialogFragmentTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.TouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The nine-diagram check of Yoda: the issued cells of the image traced in order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NineDiagramDialogFragmentTest {
    /**
     * Filled by the listener built in start. JUnit creates a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Set by start, and read after closing to confirm that no fragment remains under PAGE_TAG.
     */
    private FragmentActivity activity;

    @Test
    public void aWrongTraceIsRefusedWithANewImageThenTheIssuedPathPassesTheCheck() {
        NineDiagramDialogFragment dialog = start("nd-1");
        assertEquals("请依次连接", ((TextView) dialog.getView().findViewById(R.id.yoda_ninediagram_caption_prefix)).getText().toString());
        TouchView image = dialog.getView().findViewById(R.id.yoda_ninediagram_image);
        assertNotNull(image.getDrawable());

        // issuedPath returns the cells of the current round. Reversing them keeps the same cells
        // but in the wrong order.
        List<Integer> path = VerifyRequester.getInstance().issuedPath("nd-1");
        List<Integer> reversed = new ArrayList<>(path);
        Collections.reverse(reversed);
        trace(image, reversed);
        // The failure toast shows within 100 ms. The further 2000 ms lets the dialog finish the
        // refused round, and the listener still has nothing.
        idleFor(100);
        assertEquals("验证失败，请重试", ShadowToast.getTextOfLatestToast());
        idleFor(2000);
        assertTrue(outcomes.isEmpty());

        // The path is read again rather than reused, because the refused try may have issued a new
        // one.
        trace(image, VerifyRequester.getInstance().issuedPath("nd-1"));
        idleFor(100);
        // The success mark appears first. The listener call and the dismissal follow within the
        // next second.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.verify_success_image_tv).getVisibility());
        idleFor(1000);
        assertEquals(Collections.singletonList("passed nd-1"), outcomes);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aShortTraceIsNotSentAndClosingCancelsTheCheck() {
        NineDiagramDialogFragment dialog = start("nd-2");
        TouchView image = dialog.getView().findViewById(R.id.yoda_ninediagram_image);
        List<Integer> path = VerifyRequester.getInstance().issuedPath("nd-2");
        // Three touches only 20 px apart along one row make a trace too short to send. It is
        // refused on the spot with the slow-down toast, and the unchanged issued path shows that
        // no round was used.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 40));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 40));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
        assertEquals("请放慢速度", ShadowToast.getTextOfLatestToast());
        idleFor(2000);
        assertEquals(path, VerifyRequester.getInstance().issuedPath("nd-2"));

        // The close button ends the check through onCancel and removes the page from the fragment
        // manager.
        dialog.getView().findViewById(R.id.yoda_ninediagram_close).performClick();
        idleFor(0);
        assertEquals(Collections.singletonList("cancelled nd-2"), outcomes);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
    }

    @Test
    public void tooManyWrongTracesEndTheCheckOnceAsCancelled() {
        NineDiagramDialogFragment dialog = start("nd-3");
        TouchView image = dialog.getView().findViewById(R.id.yoda_ninediagram_image);
        // MAX_TRIES reversed traces in a row. Each 2000 ms wait lets the refused round settle
        // before the next trace.
        for (int i = 0; i < VerifyRequester.MAX_TRIES; i++) {
            List<Integer> reversed = new ArrayList<>(VerifyRequester.getInstance().issuedPath("nd-3"));
            Collections.reverse(reversed);
            trace(image, reversed);
            idleFor(2000);
        }
        assertEquals("错误次数过多，请稍后再试", ShadowToast.getTextOfLatestToast());
        // After a further 3 s the check ends exactly once as cancelled and the dialog is
        // dismissed, with no passed or error entry.
        idleFor(3000);
        assertEquals(Collections.singletonList("cancelled nd-3"), outcomes);
        assertFalse(dialog.isAdded());
    }

    private NineDiagramDialogFragment start(String requestCode) {
        // No answer is passed, because VerifyRequester issues the path itself. idleFor(0) then
        // runs the pending commit, so the dialog can be found under PAGE_TAG.
        VerifyRequester.getInstance().open(requestCode, VerifyRequester.TYPE_NINE_DIAGRAM, null);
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
        NineDiagramDialogFragment dialog = (NineDiagramDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        assertNotNull(dialog);
        return dialog;
    }

    /** Traces the cells (row by row) through their centres, in steps along each straight line. */
    private static void trace(TouchView image, List<Integer> cells) {
        // The image is split into three equal columns and rows. Cell n sits in column n % 3 and
        // row n / 3, so on a 300×300 image the centre of cell 5 is (250, 150).
        float cellWidth = image.getWidth() / 3f;
        float cellHeight = image.getHeight() / 3f;
        // Fails early if the image has no size, since every computed point would then be zero.
        assertTrue(cellWidth > 0);
        float x = (cells.get(0) % 3 + 0.5f) * cellWidth;
        float y = (cells.get(0) / 3 + 0.5f) * cellHeight;
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        for (int i = 1; i < cells.size(); i++) {
            float toX = (cells.get(i) % 3 + 0.5f) * cellWidth;
            float toY = (cells.get(i) / 3 + 0.5f) * cellHeight;
            // Five MOVE events per segment move the finger in fifths of the line, instead of
            // jumping straight from one centre to the next.
            for (int step = 1; step <= 5; step++) {
                image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + (toX - x) * step / 5, y + (toY - y) * step / 5));
            }
            x = toX;
            y = toY;
        }
        // Lifting at the last centre ends the gesture, which submits it.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
    }
}
