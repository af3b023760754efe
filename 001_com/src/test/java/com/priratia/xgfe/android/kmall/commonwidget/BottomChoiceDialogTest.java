/*
 * Checks BottomChoiceDialog, a fragment sheet built with addChoice, where the third argument marks
 * the current row. Picking another row reports that row's index and closes the sheet; picking the
 * current row only closes it. The same sheet instance is shown twice, so it must be reusable after
 * it is dismissed.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomChoiceDialogTest {

    @Test
    public void pickingAnotherRowReportsItsNumberAndTheCurrentRowOnlyCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        BottomChoiceDialog sheet = new BottomChoiceDialog()
                .addChoice("按时送达", null, true)
                .addChoice("延迟送达", null, false);
        sheet.setOnChoiceSelectedListener(picked::add);
        sheet.show(activity.getSupportFragmentManager(), "choice");
        // Running the pending transactions makes the fragment and its view exist before getView is
        // called.
        activity.getSupportFragmentManager().executePendingTransactions();

        LinearLayout rows = sheet.getView().findViewById(R.id.container);
        // Rows are the container's children, in the order they were added.
        assertEquals("延迟送达", ((TextView) rows.getChildAt(1).findViewById(R.id.content)).getText().toString());
        rows.getChildAt(1).performClick();
        // Idling the main looper lets the dismissal finish before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        assertEquals(Integer.valueOf(1), picked.get(0));
        assertFalse(sheet.isAdded());

        sheet.show(activity.getSupportFragmentManager(), "choice");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(sheet.isAdded());
        ((LinearLayout) sheet.getView().findViewById(R.id.container)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 was added as the current one, so tapping it adds nothing to the list.
        assertEquals(1, picked.size());
        assertFalse(sheet.isAdded());
    }
}
