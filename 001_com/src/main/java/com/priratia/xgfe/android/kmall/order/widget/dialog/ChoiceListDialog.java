/*
 * A generic base for the confirm-order bottom choice dialogs. A subclass supplies the title, a
 * label per choice and a sameness test, then feeds data through setChoices, and render rebuilds
 * one TextView row per choice. setChoices may come before or after initViews: render does nothing
 * until the views are bound, and initViews then renders whatever setChoices stored.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * A bottom dialog of the confirm-order page that lists one kind of choice: a row a choice (its
 * label, the current one marked), a tap hands the choice on.
 */
abstract class ChoiceListDialog<T> extends BaseDialog {

    /**
     * Called with the tapped choice; the dialog does not dismiss itself here.
     */
    private final Action1<T> listener;
    /**
     * This is the dialog's own list, filled by copying in setChoices, so a later change to the
     * caller's list shows only after setChoices is called again.
     */
    private final List<T> choices = new ArrayList<>();
    private T current;
    private CharSequence description;
    private TextView tvDescription;
    private LinearLayout choiceList;

    ChoiceListDialog(Context context, Action1<T> listener) {
        super(context);
        this.listener = listener;
    }

    /** The dialog's title. */
    abstract String title();

    /** A choice's label. */
    abstract CharSequence label(T choice);

    /** Whether two choices are the same one. */
    abstract boolean same(T choice, T other);

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm_order_choice;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_choice_title)).setText(title());
        tvDescription = findViewById(R.id.tv_choice_desc);
        choiceList = findViewById(R.id.ll_choice_list);
        render();
    }

    void setChoices(List<T> choices, T current, CharSequence description) {
        this.choices.clear();
        if (choices != null) {
            this.choices.addAll(choices);
        }
        this.current = current;
        this.description = description;
        render();
    }

    private void render() {
        // choiceList is null until initViews binds the views.
        if (choiceList == null) {
            return;
        }
        tvDescription.setText(description);
        // Rows are cleared first, so each render replaces the list rather than appending to it.
        choiceList.removeAllViews();
        for (T choice : choices) {
            TextView row = new TextView(getContext());
            row.setText(label(choice));
            // A null current marks no row, and same is only reached with a non-null current.
            row.setSelected(current != null && same(choice, current));
            row.setTextColor(getContext().getResources().getColor(row.isSelected() ? R.color.textBlack : R.color.textGray));
            // A padding of 15 dp in pixels: a density of 2.0 gives 30 px, and a density of 1.5
            // gives 22 after the int cast truncates 22.5.
            int padding = (int) (getContext().getResources().getDisplayMetrics().density * 15);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> listener.call(choice));
            choiceList.addView(row);
        }
    }
}
