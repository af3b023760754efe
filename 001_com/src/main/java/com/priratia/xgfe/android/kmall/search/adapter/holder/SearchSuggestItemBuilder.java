package com.priratia.xgfe.android.kmall.search.adapter.holder;

import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.priratia.xgfe.android.kmall.R;

/**
 * The model a controller adds for one search suggestion: SearchSuggestItem with its attributes
 * set in a chain; a click hands the listener this model, its holder, the row and its position.
 */
public class SearchSuggestItemBuilder extends SearchSuggestItem {

    @Override
    public SearchSuggestItemBuilder id(long id) {
        super.id(id);
        return this;
    }

    public SearchSuggestItemBuilder text(CharSequence text) {
        onMutation();
        this.text = text;
        return this;
    }

    public SearchSuggestItemBuilder clickListener(OnModelClickListener<SearchSuggestItemBuilder, Holder> clickListener) {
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
        return R.layout.adapter_search_suggest;
    }
}
