package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.repo.store.bean.SearchHistoryBean;
import com.priratia.xgfe.android.kmall.search.widget.view.NewHistoryItemView;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchHistoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history words, one row each in the order given; a row knows its place, and a tap
 * hands the word and its place to the listener.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryHolder> {

    /** A history row tapped. */
    public interface SearchHistoryClickListener {
        void onItemClicked(View view, int position, SearchHistoryBean bean);
    }

    /** What the history block tells its page: a row tapped, or the clearing of the whole history confirmed. */
    public interface Listener extends SearchHistoryClickListener {
        void onClearClicked(SearchHistoryView view);
    }

    private final List<SearchHistoryBean> histories = new ArrayList<>();
    private final Listener listener;

    public SearchHistoryAdapter(Listener listener) {
        this.listener = listener;
    }

    /** A null list clears the rows. */
    public void setData(List<SearchHistoryBean> beans) {
        histories.clear();
        if (beans != null) {
            for (SearchHistoryBean bean : beans) {
                if (bean != null) {
                    bean.index = histories.size();
                    histories.add(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewHistoryItemView view = new NewHistoryItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        ((NewHistoryItemView) holder.itemView).bind(histories.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        HistoryHolder(View itemView) {
            super(itemView);
        }
    }
}
