/*
 * A list adapter over PopupListItem rows. It keeps the caller's list by reference rather than
 * copying it, so selection flags set elsewhere on the same items appear after a refresh. getView
 * shows each row's text and marks a row selected only when it both shows a selector and is
 * selected. getSelectedText falls back to the first row when none is marked. The static helpers
 * turn plain strings into unselected items.
 */
package com.meituan.epassport.widgets.popupListWindow;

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
 * The rows of a {@link PopupListWindow}: one text each, the chosen one marked when the list shows
 * its selection.
 */
public class PopupListAdapter<T> extends BaseAdapter {
    /**
     * Must not be null, since getCount, getSelectedText and getView read it directly. setItems
     * swaps the list and refreshes the view.
     */
    private List<PopupListItem> items;
    private final int itemLayout;

    public PopupListAdapter(List<PopupListItem> items, int itemLayout) {
        this.items = items;
        this.itemLayout = itemLayout;
    }

    public PopupListAdapter(Context context, List<PopupListItem> items) {
        // The context is not used; rows use the default epassport_popup_list_item layout.
        this(items, R.layout.epassport_popup_list_item);
    }

    public List<PopupListItem> getItems() {
        return items;
    }

    public void setItems(List<PopupListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** The text of the row marked selected, else of the first row; "" with no rows. */
    public String getSelectedText() {
        // The first marked row wins. With rows A and B where B is selected the result is "B"; with
        // none selected it is "A".
        for (PopupListItem item : items) {
            if (item.selected) {
                return item.getText();
            }
        }
        return getDefaultText();
    }

    public String getDefaultText() {
        return items.isEmpty() ? "" : items.get(0).getText();
    }

    public static List<PopupListItem> createItems(List<String> texts, boolean showSelector) {
        List<PopupListItem> items = new ArrayList<>();
        // Every item starts unselected and gets the same showSelector flag.
        for (String text : texts) {
            items.add(new PopupListItem(text, showSelector));
        }
        return items;
    }

    public static List<PopupListItem> toItems(List<String> texts, boolean showSelector) {
        // Gives the same result as createItems.
        return createItems(texts, showSelector);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        // The row layout must contain a TextView with the id epassport_popup_item_text.
        TextView text = (TextView) view.findViewById(R.id.epassport_popup_item_text);
        PopupListItem item = items.get(position);
        text.setText(item.getText());
        // Both conditions must hold, so a row whose showSelector is false never looks selected,
        // even when its selected flag is true.
        text.setSelected(item.showSelector && item.selected);
        return view;
    }

    /**
     * One row: its text and, when the list shows its selection, whether it is the chosen one.
     */
    public static class PopupListItem<T> {
        private final String text;
        private final boolean showSelector;
        private T value;
        /**
         * Package-private so PopupListWindow can set it directly. setSelected and setChecked write
         * the same field.
         */
        boolean selected;

        public PopupListItem(String text, boolean showSelector) {
            this.text = text;
            this.showSelector = showSelector;
        }

        /** A row that stands for a value, shown with its selection. */
        public PopupListItem(String text, T value) {
            // Rows built from a value always show their selection. With the other constructor,
            // value stays null.
            this(text, true);
            this.value = value;
        }

        public String getText() {
            return text;
        }

        /**
         * getName and getLabel return the same text as getText, and getCode returns the same value
         * as getValue.
         */
        public String getName() {
            return text;
        }

        public String getLabel() {
            return text;
        }

        public T getValue() {
            return value;
        }

        public T getCode() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isChecked() {
            return selected;
        }

        public void setChecked(boolean checked) {
            this.selected = checked;
        }
    }
}
