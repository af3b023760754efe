/*
 * setSuggest keeps the suggestion and rebuilds the word list from it. Each word is drawn by a
 * hang-word view, and a tap hands the held suggestion and that word to the click listener. All
 * words share the one suggestion field, so every tap reports the suggestion that was set last.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchSuggestView;
import com.priratia.xgfe.android.kmall.search.widget.view.SuggestHangWordView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-item words of one suggestion, each with its reason. A tap hands the suggestion and the
 * word to the click listener; each word carries its suggestion's name, input and place for the
 * reports.
 */
public class HangWordAdapter extends RecyclerView.Adapter<HangWordAdapter.WordHolder> {

    private final List<KMResSearchSuggest.SubItem> words = new ArrayList<>();
    private KMResSearchSuggest.SearchSuggest suggest;
    /**
     * While it is null, taps are ignored; it is read when a tap happens.
     */
    private SearchSuggestView.SuggestClickListener clickListener;

    public void setClickListener(SearchSuggestView.SuggestClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * suggest must not be null, because its sub-item list is read straight away; a null sub-item
     * list leaves no words.
     */
    public void setSuggest(KMResSearchSuggest.SearchSuggest suggest) {
        this.suggest = suggest;
        words.clear();
        if (suggest.subItemList != null) {
            for (KMResSearchSuggest.SubItem word : suggest.subItemList) {
                if (word != null && !word.isEmpty()) {
                    // The word objects themselves are changed, before they are kept.
                    word.bindStatisticsData(suggest.name, suggest.searchInput, suggest.index);
                    words.add(word);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuggestHangWordView view = new SuggestHangWordView(parent.getContext());
        // Each word is only as wide as its text.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WordHolder(view);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        final KMResSearchSuggest.SubItem word = words.get(position);
        ((SuggestHangWordView) holder.itemView).bindSubItem(word);
        // The word is captured at bind, but the suggestion is read from the field when the tap
        // happens.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, suggest, word);
            }
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        WordHolder(View itemView) {
            super(itemView);
        }
    }
}
