/*
 * Checks two ways of building alerts. CommonAlertDialogBuilder builds a CommonAlertDialog
 * fragment, and DialogHelper.create builds a plain Dialog from a DialogBuilder. Each test finds
 * the views by id and checks their text, which buttons and dividers show, and whether a press
 * closes the dialog. The boolean passed with the positive button decides whether the press also
 * dismisses.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonAlertDialogTest {

    @Test
    public void theAlertFragmentShowsItsTitleAndLinesAndItsButtonClosesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonAlertDialog alert = new CommonAlertDialog.CommonAlertDialogBuilder()
                .setTitle("说明")
                .setContents(new String[]{"第一行", "第二行"})
                .setPositiveButton("关闭", true, null)
                .build();
        alert.show(activity.getSupportFragmentManager(), "desc");
        activity.getSupportFragmentManager().executePendingTransactions();

        Dialog dialog = alert.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("说明", ((TextView) dialog.findViewById(R.id.vTitle)).getText().toString());
        // The content lines are joined with a newline into one text view.
        assertEquals("第一行\n第二行", ((TextView) dialog.findViewById(R.id.vContent)).getText().toString());
        // No negative button was set, so it is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNegative).getVisibility());
        dialog.findViewById(R.id.btnPositive).performClick();
        // Idling lets the fragment's dismissal run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aButtonThatKeepsTheDialogRunsItsActionAndAPlainOneClosesItFirst() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        Dialog dialog = DialogHelper.create(activity, new DialogHelper.DialogBuilder()
                .setMessage("确认删除？")
                .setPositiveButton("确认", false, v -> tapped.add("confirm"))
                .setNegativeButton("取消", v -> tapped.add("cancel")));
        DialogHelper.show(dialog);

        // No title was set, so the title view is GONE; with two buttons, the divider between them
        // shows.
        assertEquals(View.GONE, dialog.findViewById(R.id.vTitle).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vBtnDivider).getVisibility());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnNegative).performClick();
        // The negative button closes the dialog after its listener runs, which gives the recorded
        // order of confirm, then cancel.
        assertFalse(dialog.isShowing());
        assertEquals("[confirm, cancel]", tapped.toString());
    }
}
