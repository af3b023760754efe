/*
 * setData keeps the usable words and numbers them by where they will show, and each word becomes a
 * padded single-line text tag. A tap calls whichever listener is set at that moment. The list is
 * copied into the adapter's own list, but the word objects are shared and their index is
 * overwritten.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.bean.GuessWantedInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The "guess you want" words of the search page, a tag each (the word's name, then its reason);
 * words without a name or search word are left out. A tap hands the word to the listener.
 */
public class GuessWantedAdapter extends RecyclerView.Adapter<GuessWantedAdapter.WordHolder> {

    /** A guessed word tapped. */
    public interface Listener {
        void onWordClick(View view, GuessWantedInfo.RecommendWordTag word);
    }

    private final List<GuessWantedInfo.RecommendWordTag> words = new ArrayList<>();
    /**
     * Read only when a tag is tapped, so it can be set after binding; while it is null, taps do
     * nothing.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setData(List<GuessWantedInfo.RecommendWordTag> wordList) {
        words.clear();
        // A null list just empties the tags.
        if (wordList != null) {
            for (GuessWantedInfo.RecommendWordTag word : wordList) {
                if (word != null && !word.isEmpty()) {
                    // Numbering skips the dropped words: null, A, empty, B gives A index 0 and B
                    // index 1.
                    word.index = words.size();
                    words.add(word);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 8 dp left and right and half that above and below; the halving is integer division, so
        // 21 px gives 10 px.
        int padding = DensityUtils.dp2px(parent.getContext(), 8);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setBackgroundResource(R.drawable.shape_search_recommend_word_tag_bg);
        view.setSingleLine(true);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WordHolder(view);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        final GuessWantedInfo.RecommendWordTag word = words.get(position);
        ((TextView) holder.itemView).setText(TextUtils.isEmpty(word.reason) ? word.name : word.name + " " + word.reason);
        // The listener is replaced on every bind, so a reused view passes the word now at its
        // place, not the one it first showed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWordClick(v, word);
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
