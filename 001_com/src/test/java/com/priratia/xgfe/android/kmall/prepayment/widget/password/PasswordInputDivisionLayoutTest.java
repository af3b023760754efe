/*
 * Builds a PasswordInputDivisionLayout in code with a hidden EditText and six cell views, then
 * types into the EditText and checks which cells are selected and when the input-end listener
 * fires. The listener adds each finished password to entered, so the size of entered counts the
 * endings.
 */
package com.priratia.xgfe.android.kmall.prepayment.widget.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordInputDivisionLayoutTest {

    /**
     * The six cell ids in display order; cells holds the views in this same order, so index 4 is
     * the fifth cell.
     */
    private static final int[] CELLS = {R.id.tv_password_1, R.id.tv_password_2, R.id.tv_password_3,
            R.id.tv_password_4, R.id.tv_password_5, R.id.tv_password_6};

    private PasswordInputDivisionLayout layout;
    private EditText edit;
    private final List<View> cells = new ArrayList<>();
    private final List<String> entered = new ArrayList<>();

    @Before
    public void inflate() {
        // the children a pay password layout gives the widget, then the inflater's last call
        Context context = RuntimeEnvironment.getApplication();
        layout = new PasswordInputDivisionLayout(context);
        edit = new EditText(context);
        edit.setId(R.id.invisible_edit);
        layout.addView(edit);
        for (int id : CELLS) {
            View cell = new View(context);
            cell.setId(id);
            layout.addView(cell);
            cells.add(cell);
        }
        // Called by hand after every child is added, as an inflater would, because the layout is
        // built in code; the listener is set only after this.
        layout.onFinishInflate();
        layout.setInputEndListener(entered::add);
    }

    @Test
    public void sixDigitsEndTheInputAndLightEveryCell() {
        // Five digits select the fifth cell but not the sixth, and they do not end the input.
        edit.setText("12345");
        assertTrue(entered.isEmpty());
        assertTrue(cells.get(4).isSelected());
        assertFalse(cells.get(5).isSelected());

        // The sixth digit ends the input exactly once and passes the whole six-character string.
        edit.append("6");
        assertEquals(1, entered.size());
        assertEquals("123456", entered.get(0));
        assertTrue(cells.get(5).isSelected());
    }

    @Test
    public void clearingDeselectsAllCellsWithoutEndingTheInput() {
        edit.setText("123");
        layout.clearInput();
        for (View cell : cells) {
            assertFalse(cell.isSelected());
        }
        assertTrue(entered.isEmpty());
    }
}
