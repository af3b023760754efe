package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

/**
 * One sort of a search result's sort bar: its name and, for a sort with directions, an arrow. A
 * tap on an unchecked sort checks it and tells the listener it was selected (the bar unchecks the
 * others); a tap on the checked one turns its direction, when it has one, and tells the listener
 * of the new order.
 */
public class SortItemView extends LinearLayout implements View.OnClickListener {

    /** What the sort bar hears of its sorts. */
    public interface SortItemListener {
        /** The checked sort's order changed. */
        void onSortItemClick(KMResSearchResult.SortItem item);

        /** Another sort was checked. */
        void onSortItemSelected(SortItemView sortItemView, KMResSearchResult.SortItem sortItem);
    }

    private final TextView nameText;
    private final ImageView iconView;
    private KMResSearchResult.SortItem sortItem;
    private SortItemListener listener;

    public SortItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_search_sort_item, this);
        nameText = findViewById(R.id.tv_name);
        iconView = findViewById(R.id.iv_right_icon);
        setOnClickListener(this);
    }

    public void setOnSortItemClickListener(SortItemListener listener) {
        this.listener = listener;
    }

    public void bindSortItem(KMResSearchResult.SortItem item) {
        if (item == null || item.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        sortItem = item;
        setVisibility(VISIBLE);
        nameText.setText(item.name);
        iconView.setVisibility(item.hasRightIcon() ? VISIBLE : GONE);
        setChecked(item.checked);
    }

    public KMResSearchResult.SortItem getSortItem() {
        return sortItem;
    }

    public boolean isCheckedItem() {
        return sortItem != null && sortItem.checked;
    }

    /** The order key of the sort; "" before one is bound. */
    public String getSortType() {
        return sortItem == null ? "" : sortItem.getOrderKey();
    }

    public void setChecked(boolean checked) {
        nameText.setSelected(checked);
        if (sortItem == null) {
            return;
        }
        sortItem.updateChecked(checked);
        iconView.setImageResource(!checked ? R.drawable.ic_search_ic_up_down
                : sortItem.getOrderKey().endsWith("desc") ? R.drawable.ic_search_ic_down : R.drawable.ic_search_ic_up);
    }

    @Override
    public void onClick(View v) {
        if (sortItem == null) {
            return;
        }
        if (!sortItem.checked) {
            setChecked(true);
            if (listener != null) {
                listener.onSortItemSelected(this, sortItem);
            }
        } else if (sortItem.hasRightIcon()) {
            sortItem.orderIndex = (sortItem.orderIndex + 1) % sortItem.orderKeyCount();
            setChecked(true);
            if (listener != null) {
                listener.onSortItemClick(sortItem);
            }
        }
    }
}
