/*
 * Exercises EPassportAlreadyBindPhoneDialog inside a Robolectric FragmentActivity. The text passed
 * under the "content" argument must appear in the content view, and each button must reach its
 * matching Callback method. The dialog is shown through the support fragment manager, and the
 * transaction is executed and the looper drained before its view is read.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.epassport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The notice that the phone being bound is bound already: bind it anyway, or cancel. */
@RunWith(RobolectricTestRunner.class)
public class EPassportAlreadyBindPhoneDialogTest {

    @Test
    public void showsTheServersMessageAndReportsBothChoices() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle args = new Bundle();
        args.putString("content", "13800000000 is bound to another account");
        dialog.setArguments(args);
        // Records clicks in order, so the assertions can tell which callback fired and how many
        // times.
        final StringBuilder clicks = new StringBuilder();
        dialog.setCallback(new EPassportAlreadyBindPhoneDialog.Callback() {
            @Override
            public void onRightClick() {
                clicks.append("right;");
            }

            @Override
            public void onLeftClick() {
                clicks.append("left;");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "bound");
        // show only commits a transaction; executing it here creates the dialog's view, so getView
        // returns the inflated layout below.
        activity.getSupportFragmentManager().executePendingTransactions();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView content = dialog.getView().findViewById(R.id.content);
        assertEquals("13800000000 is bound to another account", content.getText().toString());
        dialog.getRightButton().performClick();
        assertEquals("right;", clicks.toString());
        // The right button reports its choice but leaves the dialog added; only the left button is
        // expected to close it.
        assertTrue(dialog.isAdded());
        dialog.getLeftButton().performClick();
        // Dismissal is itself queued on the main looper, so the looper is drained before isAdded
        // is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("right;left;", clicks.toString());
        assertFalse(dialog.isAdded());
    }
}
