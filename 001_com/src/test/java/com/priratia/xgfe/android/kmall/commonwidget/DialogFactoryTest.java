/*
 * Exercises DialogFactory.createDialog with a DialogConfig filled in fluently with an optional
 * title and rows added through addButton. One test shows that a row with a listener runs it and
 * dismisses the dialog, while a row with a null listener gets no click listener and stays plain
 * text. The other test shows that an empty config hides the title line and that the view with id
 * button only closes the dialog. Each dialog is shown before findViewById so that its content is
 * inflated.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @Test
    public void rowsWithAListenerCloseTheDialogAndActOthersAreText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count calls, because a local captured by a lambda
        // must be effectively final.
        int[] calls = {0};
        Dialog dialog = DialogFactory.createDialog(activity, new DialogFactory.DialogConfig()
                .setTitle("Service")
                .addButton("400-000-0000", v -> calls[0]++)
                .addButton("Mon to Fri", null));
        dialog.show();

        TextView title = dialog.findViewById(R.id.dialog_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Service", title.getText().toString());
        LinearLayout rows = dialog.findViewById(R.id.msgPanel);
        assertEquals(2, rows.getChildCount());
        // A row added with a null listener has no click listener at all, rather than one that does
        // nothing.
        assertFalse(rows.getChildAt(1).hasOnClickListeners());

        // A single click both runs the row's listener once and closes the dialog.
        rows.getChildAt(0).performClick();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noTitleHidesItsLineAndTheButtonOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = DialogFactory.createDialog(activity, new DialogFactory.DialogConfig());
        dialog.show();

        // With no title set, the title view is GONE, so it takes no space in the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_title).getVisibility());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button).performClick();
        assertFalse(dialog.isShowing());
    }
}
