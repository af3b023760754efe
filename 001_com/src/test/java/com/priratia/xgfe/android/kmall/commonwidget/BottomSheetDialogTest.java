/*
 * Checks BottomSheetDialog, built with addItem calls, and also showing a BottomActionSheet after
 * the host has saved its state. Items become rows in a container that ends with the cancel view.
 * An item's listener runs without closing the sheet, while cancel removes the fragment. Showing
 * after stop must leave the fragment manager empty instead of throwing.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetDialogTest {

    @Test
    public void itemsShowInTheOrderAddedAboveCancelAndCancelCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda count its calls.
        int[] calls = {0};
        BottomSheetDialog sheet = new BottomSheetDialog()
                .addItem("Call", v -> calls[0]++)
                .addItem("Copy", null);
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        // an item added while the sheet shows goes in at once, still above cancel
        sheet.addItem("Share", null);

        LinearLayout container = sheet.getView().findViewById(R.id.container);
        // Three items plus cancel make four children, and the last child is the very view found by
        // R.id.cancel.
        assertEquals(4, container.getChildCount());
        assertEquals("Call", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals("Copy", ((TextView) container.getChildAt(1)).getText().toString());
        assertEquals("Share", ((TextView) container.getChildAt(2)).getText().toString());
        assertSame(sheet.getView().findViewById(R.id.cancel), container.getChildAt(3));

        container.getChildAt(0).performClick();
        assertEquals(1, calls[0]);
        // The item's own listener ran and the sheet is still showing.
        assertTrue(sheet.getDialog().isShowing());
        container.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel removes the fragment, so its tag no longer finds anything.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sheet"));
    }

    @Test
    public void showingAfterTheHostSavedItsStateIsLoggedNotThrown() {
        // Pausing and stopping makes the host save its state, after which a plain fragment commit
        // throws IllegalStateException.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().pause().stop().get();
        new BottomActionSheet().addItem("Call", null).show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        // No fragment was added, and the call returned normally.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
