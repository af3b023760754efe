/*
 * Checks that the clear icon at the right of the field empties it only when both the press and the
 * release land on the icon. A press that starts elsewhere and ends on the icon leaves the text.
 * The field gets a fixed 600 by 120 size and a zero right drawable padding, so the icon's place
 * follows from the width and the padding.
 */
package com.meituan.epassport.widgets.edittext;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meituan.epassport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The text field with a clear icon on its right. */
@RunWith(RobolectricTestRunner.class)
public class InputClearEditTextTest {

    @Test
    public void clearIconActsOnlyOnAPressThatStartsOnIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputClearEditText field = new InputClearEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mdet_drawablePaddingRight, "0dp").build());
        activity.setContentView(field, new ViewGroup.LayoutParams(600, 120));

        field.setText("abc");
        // The field is shown again after each setText, so the point is computed against the
        // current layout.
        int iconX = show(field);
        int y = field.getHeight() / 2;
        press(field, iconX, iconX, y);
        assertEquals("", field.getText().toString());

        field.setText("xyz");
        show(field);
        // The press starts at x 10, near the left edge, and is released on the icon.
        press(field, 10, iconX, y);
        assertEquals("xyz", field.getText().toString());
    }

    /** Lays out and draws the field, and gives an x inside its clear icon. */
    private static int show(InputClearEditText field) {
        ShadowLooper.idleMainLooper();
        // Drawing into a bitmap of the field's size runs its draw path as the screen would.
        field.draw(new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888)));
        // Two pixels right of where the right padding begins, measured from the field's left edge.
        return field.getWidth() - field.getPaddingRight() + 2;
    }

    private static void press(InputClearEditText field, int downX, int upX, int y) {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, upX, y, 0));
        // Idling runs any work the touch posted before the text is read.
        ShadowLooper.idleMainLooper();
    }
}
