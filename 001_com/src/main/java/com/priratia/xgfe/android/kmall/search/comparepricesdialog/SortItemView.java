package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import android.content.Context;

import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

/**
 * One sort of the compare dialog's sort bar: the search result's sort, whose check and direction
 * changes go to the bar (a newly checked sort first has the bar uncheck the others).
 */
public class SortItemView extends com.priratia.xgfe.android.kmall.search.widget.view.SortItemView {

    public SortItemView(Context context) {
        super(context);
    }

    public void setSortItem(KMResSearchResult.SortItem item) {
        bindSortItem(item);
    }

    public void setListener(final SortBarView bar) {
        setOnSortItemClickListener(new SortItemListener() {
            @Override
            public void onSortItemClick(KMResSearchResult.SortItem item) {
                bar.onSortItemSelected(item);
            }

            @Override
            public void onSortItemSelected(com.priratia.xgfe.android.kmall.search.widget.view.SortItemView view,
                                           KMResSearchResult.SortItem sortItem) {
                bar.onItemChecked(SortItemView.this);
                bar.onSortItemSelected(sortItem);
            }
        });
    }
}
