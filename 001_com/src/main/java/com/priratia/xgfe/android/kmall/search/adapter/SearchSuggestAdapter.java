/*
 * setData filters the suggestions and stamps their index and input. getItemViewType picks a plain
 * or a complex row from whether the suggestion has sub items. Binding hands the row the shared
 * click listener and the suggestion, then registers it for exposure. Both row kinds are
 * SuggestNormalItemView, the complex one being a subclass, so one cast serves every bind.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchSuggestView;
import com.priratia.xgfe.android.kmall.search.widget.view.SuggestComplexItemView;
import com.priratia.xgfe.android.kmall.search.widget.view.SuggestNormalItemView;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions under the search box: a plain row each, or a row with its sub-item words when
 * it has some. Each suggestion learns its place and the input it was suggested for, and reports
 * its exposure once when first drawn on screen.
 */
public class SearchSuggestAdapter extends RecyclerView.Adapter<SearchSuggestAdapter.SuggestHolder> {

    /**
     * View type 0 when subItemList is empty and 1 otherwise; these values only need to differ.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_COMPLEX = 1;
    private static final String SCENE = "search_suggest";

    private final List<KMResSearchSuggest.SearchSuggest> suggests = new ArrayList<>();
    /**
     * Handed to each row when it is bound, so a listener set after rows show reaches them only on
     * their next bind.
     */
    private SearchSuggestView.SuggestClickListener clickListener;

    public void setSuggestClickListener(SearchSuggestView.SuggestClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** A null list clears the rows. */
    public void setData(List<KMResSearchSuggest.SearchSuggest> searchSuggests, String inputKeyword) {
        suggests.clear();
        if (searchSuggests != null) {
            for (KMResSearchSuggest.SearchSuggest suggest : searchSuggests) {
                // Nulls and suggestions whose isEmpty is true are skipped before the index is
                // given, so indexes count kept rows only: [a, empty, b] gives a 0 and b 1.
                if (suggest != null && !suggest.isEmpty()) {
                    suggest.index = suggests.size();
                    // Every kept suggestion carries the same input, the one this batch answered.
                    suggest.searchInput = inputKeyword;
                    suggests.add(suggest);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is decided from the data at each position, so it follows the suggestion's
        // subItemList whenever the list is set.
        return ListUtils.isEmpty(suggests.get(position).subItemList) ? TYPE_NORMAL : TYPE_COMPLEX;
    }

    @Override
    public SuggestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The complex view is a subclass of the normal one, which lets this variable and the cast
        // at bind hold either kind.
        SuggestNormalItemView view = viewType == TYPE_COMPLEX
                ? new SuggestComplexItemView(parent.getContext()) : new SuggestNormalItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SuggestHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestHolder holder, int position) {
        SuggestNormalItemView view = (SuggestNormalItemView) holder.itemView;
        // The listener is set before binding, so the row has it in place when bindSuggest runs.
        view.setClickListener(clickListener);
        view.bindSuggest(suggests.get(position));
        ExposeReporter.register(view, SCENE);
    }

    @Override
    public int getItemCount() {
        return suggests.size();
    }

    static class SuggestHolder extends RecyclerView.ViewHolder {
        SuggestHolder(View itemView) {
            super(itemView);
        }
    }
}
