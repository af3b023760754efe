package com.priratia.xgfe.android.kmall.search.adapter.holder;

import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.priratia.xgfe.android.kmall.R;

/**
 * The model a controller adds for one past search word: NewSearchHistoryItem with its attributes
 * set in a chain; a click hands the listener this model, its holder, the row and its position.
 */
public class SearchHistoryItemBuilder extends NewSearchHistoryItem {

    @Override
    public SearchHistoryItemBuilder id(CharSequence key) {
        super.id(key);
        return this;
    }

    public SearchHistoryItemBuilder text(String text) {
        onMutation();
        this.word = text;
        return this;
    }

    public SearchHistoryItemBuilder clickListener(OnModelClickListener<SearchHistoryItemBuilder, Holder> clickListener) {
        onMutation();
        this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<>(clickListener);
        return this;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_search_new_history;
    }
}
