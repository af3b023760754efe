/*
 * Subclasses get a vertical LinearLayout wrapped in a ScrollView as the popup's focusable content
 * and fill it with addRow. The chained constructors build the list first so the same instance is
 * both scrolled and kept in the list field.
 */
package com.priratia.xgfe.android.kmall.commonwidget.filterview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/** A focusable drop-down of text rows in a scrolling vertical list; a row can be shown selected. */
public class RowListPopupWindow extends PopupWindow {

    protected final LinearLayout list;

    protected RowListPopupWindow(Context context, int width, int height) {
        // The list is built in a static helper because it must exist before the super call that
        // takes its ScrollView.
        this(newList(context), width, height);
    }

    private RowListPopupWindow(LinearLayout list, int width, int height) {
        super(scrollOf(list), width, height, true);
        this.list = list;
    }

    private static LinearLayout newList(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    private static ScrollView scrollOf(LinearLayout list) {
        ScrollView scroll = new ScrollView(list.getContext());
        scroll.addView(list);
        return scroll;
    }

    /**
     * Rows are appended at the end; callers clear the list themselves before rebuilding, and use
     * the returned row to attach a click listener.
     */
    protected TextView addRow(String text, boolean selected) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        row.setSelected(selected);
        list.addView(row);
        return row;
    }
}
