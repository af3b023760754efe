/*
 * Exercises the Peacock toast and dialog widgets on a Robolectric activity. The toast test reads
 * the last shown toast through ShadowToast to check its text view and duration. The dialog tests
 * build dialogs with the builder and click views by their library ids. They check that a button
 * passes its which value to its listener and dismisses the dialog. They also check that the layout
 * hides the title, a missing button and the divider when those are not set.
 */
package com.meituan.peacock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.peacock.lib.R;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.meituan.peacock.widget.toast.PckToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PeacockToastAndDialogTest {

    /**
     * Built per test, since JUnit constructs the class once for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void toastShowsTheTextForTheChosenDuration() {
        // Duration LONG maps to Toast.LENGTH_LONG, and the toast's view is a TextView holding the
        // text.
        PeacockToast.makeText(activity, "Saved", PckToast.Duration.LONG).show();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ((TextView) toast.getView()).getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        // A raw duration of 0 passed to PckToast.make gives LENGTH_SHORT.
        PckToast.make(activity, "Gone", 0).show();
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void dialogButtonsCallTheirListenersAndDismiss() {
        final List<Integer> clicks = new ArrayList<>();
        // Neither listener dismisses the dialog; each only records its which value, so the
        // dismissal below comes from the dialog itself.
        PeacockDialog dialog = new PeacockDialog.Builder(activity).setMessage("Clear the cart?")
                .setCancelable(false)
                .setNegativeButton("Cancel", (d, which) -> clicks.add(which))
                .setPositiveButton("Clear", (d, which) -> clicks.add(which))
                .build();
        dialog.show();
        // No title was set, so the title view is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvTitle).getVisibility());
        assertEquals("Clear the cart?", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());

        // Only a negative button, with a null listener and built through create instead of build;
        // the absent positive button and the line between the buttons are both hidden.
        PeacockDialog single = new PeacockDialog.Builder(activity).setTitle("Note")
                .setNegativeButton("Close", null).create();
        single.show();
        assertEquals(View.GONE, single.findViewById(R.id.btnPositive).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.divideLineBtn).getVisibility());
        assertTrue(single.isShowing());
        // A null listener still lets the button dismiss the dialog.
        single.findViewById(R.id.btnNegative).performClick();
        assertFalse(single.isShowing());
    }
}
