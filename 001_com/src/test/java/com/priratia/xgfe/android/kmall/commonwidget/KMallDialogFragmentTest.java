/*
 * Checks that a KMallDialogFragment built with its Builder shows the title, joins the message and
 * extra lines, places buttons left to right in the order they were added, and sizes its window to
 * the screen width less two margins. A button added through addButtonOptional with false runs its
 * listener but keeps the dialog open, while addButton's button closes it. A second fragment shows
 * that setButtonOptional after addButton leaves a single button, placed in the positive slot.
 * Every show and dismissal is followed by draining the main looper.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialog fragment its builder describes: texts, buttons left to right, and its width. */
@RunWith(RobolectricTestRunner.class)
public class KMallDialogFragmentTest {

    @Test
    public void theBuiltDialogShowsItsTextsAndButtonsInTheOrderAddedAndAKeptButtonLeavesItOpen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two counters, one per button, captured by the listeners through an array.
        int[] taps = new int[2];
        KMallDialogFragment fragment = new KMallDialogFragment.Builder()
                .setTitle("提示")
                .setMessage("确认删除吗？")
                .setLines("花生油 5L", "菜籽油 5L")
                .addButtonOptional("再想想", false, v -> taps[0]++)
                .addButton("删除", v -> taps[1]++)
                .create();
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        // DialogFragment.show commits a fragment transaction, so the main looper is drained before
        // getDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.vTitle)).getText().toString());
        // The message and each line passed to setLines are joined with newline characters into the
        // one content view.
        assertEquals("确认删除吗？\n花生油 5L\n菜籽油 5L", ((TextView) dialog.findViewById(R.id.vContent)).getText().toString());
        TextView left = dialog.findViewById(R.id.btnNegative);
        TextView right = dialog.findViewById(R.id.btnPositive);
        // The first button added fills the left negative slot and the second fills the right
        // positive slot.
        assertEquals("再想想", left.getText().toString());
        assertEquals("删除", right.getText().toString());
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        // The window width is the screen width minus dialog_margin on each side. On a 1080 px
        // screen with a 32 px margin, for example, that is 1016.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - 2 * margin,
                dialog.getWindow().getAttributes().width);

        left.performClick();
        assertEquals(1, taps[0]);
        // The optional button was added with false, so its tap runs the listener once and the
        // dialog stays showing.
        assertTrue(dialog.isShowing());
        right.performClick();
        // Dismissing a DialogFragment also goes through the looper, so it is drained before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, taps[1]);
        assertFalse(dialog.isShowing());

        // a dialog given one button shows that one alone
        KMallDialogFragment single = new KMallDialogFragment.Builder()
                .addButton("取消", null)
                .setButtonOptional("知道了", true, null)
                .create();
        single.show(activity.getSupportFragmentManager(), "single");
        shadowOf(Looper.getMainLooper()).idle();
        // With only one button, the negative view is GONE and the remaining text sits in the
        // positive slot.
        assertEquals(View.GONE, single.getDialog().findViewById(R.id.btnNegative).getVisibility());
        assertEquals("知道了", ((TextView) single.getDialog().findViewById(R.id.btnPositive)).getText().toString());
    }
}
