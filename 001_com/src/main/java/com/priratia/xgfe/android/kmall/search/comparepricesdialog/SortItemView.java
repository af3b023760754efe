package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

/**
 * One sort of the compare dialog's sort bar: its name and, for a sort with directions, an arrow.
 * A tap on an unchecked sort checks it (the bar unchecks the others); a tap on the checked one
 * turns its direction, when it has one. Either change is handed to the bar.
 */
public class SortItemView extends LinearLayout implements View.OnClickListener {

    private final TextView nameText;
    private final ImageView iconView;
    private KMResSearchResult.SortItem sortItem;
    private SortBarView listener;

    public SortItemView(Context context) {
        super(context);
        setGravity(android.view.Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_search_sort_item, this);
        nameText = findViewById(R.id.tv_name);
        iconView = findViewById(R.id.iv_right_icon);
        setOnClickListener(this);
    }

    public void setListener(SortBarView listener) {
        this.listener = listener;
    }

    public void setSortItem(KMResSearchResult.SortItem item) {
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
        if (sortItem.checked) {
            if (!sortItem.hasRightIcon()) {
                return;
            }
            sortItem.orderIndex = (sortItem.orderIndex + 1) % sortItem.orderKeyCount();
            setChecked(true);
        } else {
            setChecked(true);
            if (listener != null) {
                listener.onItemChecked(this);
            }
        }
        if (listener != null) {
            listener.onSortItemSelected(sortItem);
        }
    }
}
