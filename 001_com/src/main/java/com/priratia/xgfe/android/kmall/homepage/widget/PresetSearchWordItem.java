/*
 * Renders one preset search word as a recycler item: the adapter takes the layout from
 * computeLayoutId, wraps the inflated view in a Holder through createViewHolder, and bindData sets
 * the formatted name and picks the text colour from the word's selected and red-skin flags.
 */
package com.priratia.xgfe.android.kmall.homepage.widget;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;

/**
 * One preset word of the search tip bar: its name and reason, in the bar's colours (the skin's
 * text colour when the bar has one and isn't selected, else grey, darker on the red skin).
 */
public class PresetSearchWordItem extends AdapterItem<KMResPresetSearch.PresetSearchWord> {

    public PresetSearchWordItem(KMResPresetSearch.PresetSearchWord word) {
        super(word);
    }

    @Override
    public int computeLayoutId() {
        return R.layout.item_preset_search_word;
    }

    @Override
    public MultiItemRecyclerAdapter.ItemViewHolder<KMResPresetSearch.PresetSearchWord> createViewHolder(View itemView) {
        return new Holder(itemView);
    }

    static class Holder extends MultiItemRecyclerAdapter.ItemViewHolder<KMResPresetSearch.PresetSearchWord> {
        final TextView wordView;

        Holder(View itemView) {
            super(itemView);
            // The holder looks the TextView up once, so each rebind only sets text and colour.
            wordView = itemView.findViewById(R.id.tv_word);
        }

        @Override
        public void bindData(KMResPresetSearch.PresetSearchWord word) {
            wordView.setText(word.getFormatName());
            // Worked cases: red skin and unselected gives color_666666; a selected word, or an
            // unselected one off the red skin, gives color_999999, so a selected word never shows
            // the darker grey.
            int defaultColor = word.redSkin && !word.selected ? R.color.color_666666 : R.color.color_999999;
            if (word.selected) {
                // A selected word skips the skin colour and always takes the plain resource, which
                // is color_999999 here because selected forces that branch.
                wordView.setTextColor(ContextCompat.getColor(wordView.getContext(), defaultColor));
            } else {
                // Unselected words go through SkinColorUtils with the word's textColor, and
                // defaultColor is the resource handed along with it.
                SkinColorUtils.setTextColor(wordView.getContext(), wordView, word.textColor, defaultColor);
            }
        }
    }
}
