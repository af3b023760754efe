/*
 * Adapts an EPassportDropDown's entries into list rows. setData replaces the adapter's own list
 * and refreshes the view. getView reuses or inflates a row, shows the entry's text, and sets a
 * click handler. The handler passes the entry to the drop-down's current listener and then closes
 * the drop-down.
 */
package com.meituan.epassport.widgets.dropdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.epassport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an {@link EPassportDropDown}: a tapped row goes to the drop-down's listener and
 * closes the list.
 */
public class DropDownAdapter extends BaseAdapter {
    private final Context context;
    private final EPassportDropDown<?> dropDown;
    /**
     * Holds references copied from the last setData call, so later changes to the caller's list do
     * not show until setData is called again.
     */
    private final List<DropDownEntry> entries = new ArrayList<>();

    public DropDownAdapter(Context context, EPassportDropDown<?> dropDown) {
        this.context = context;
        this.dropDown = dropDown;
    }

    /**
     * data must not be null, because ArrayList.addAll throws on null. The old entries are cleared
     * before the new ones are added.
     */
    public void setData(List<? extends DropDownEntry> data) {
        entries.clear();
        entries.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public DropDownEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the root of epassport_drop_down_item is a TextView; recycled rows are
        // reused as they are.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.epassport_drop_down_item, parent, false));
        final DropDownEntry entry = entries.get(position);
        row.setText(entry.getText());
        // A new handler is set on every bind, so a recycled row never keeps the click target of
        // the entry it showed before.
        row.setOnClickListener(v -> {
            // The listener is looked up at click time. With no listener set, the tap still closes
            // the drop-down.
            EPassportDropDown.ItemClickListener listener = dropDown.getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(entry);
            }
            dropDown.dismiss();
        });
        return row;
    }
}
