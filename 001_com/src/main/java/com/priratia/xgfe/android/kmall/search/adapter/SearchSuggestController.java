/*
 * Builds Epoxy rows for search suggestions, colors the matched span of each name and reports row
 * clicks to a SuggestClickListener. refresh and clear pass a list to setData, which makes
 * TypedEpoxyController call buildModels. For a non-empty list, buildModels pairs each suggestion
 * with its zero-based index, and addSuggestItem builds one row from each pair. The constructor
 * parses hitColor once, and every highlighted row reuses it. A click goes through
 * onSuggestRowClick, which hands the listener the whole list and the adapter position rather than
 * the single suggestion.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.search.adapter.holder.SearchSuggestItem;
import com.priratia.xgfe.android.kmall.search.adapter.holder.SearchSuggestItemBuilder;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestController extends TypedEpoxyController<List<KMResSearchSuggest.SearchSuggest>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuggestClickListener suggestClickListener;
    /**
     * Parsed once from FOREGROUNDCOLOR, giving the opaque ARGB value 0xFF333333.
     */
    private int hitColor;

    public interface SuggestClickListener {
        void onSuggestItemClick(View view, int position, List<KMResSearchSuggest.SearchSuggest> item);
    }

    public SearchSuggestController(SuggestClickListener suggestClickListener) {
        super();
        // When PatchProxy.isSupport returns true, accessDispatch runs instead and neither the
        // listener nor hitColor is set.
        if (PatchProxy.isSupport(new Object[]{suggestClickListener}, this, changeQuickRedirect, false, "79218b34a30d3122de2c87b300845437", 4611686018427387904L, new Class[]{SuggestClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{suggestClickListener}, this, changeQuickRedirect, false, "79218b34a30d3122de2c87b300845437", new Class[]{SuggestClickListener.class}, Void.TYPE);
        } else {
            this.suggestClickListener = suggestClickListener;
            hitColor = Color.parseColor(FOREGROUNDCOLOR);
        }
    }

    /**
     * A compile-time constant, so it is ready for the constructor even though it is declared below
     * it.
     */
    private static final String FOREGROUNDCOLOR = "#333333";

    public void refresh(List<KMResSearchSuggest.SearchSuggest> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "e9ed165f2ddc8996d2b829441132308f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "e9ed165f2ddc8996d2b829441132308f", new Class[]{List.class}, Void.TYPE);
        } else {
            setData(list);
        }
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7aeecebb6303cb3219d93dd738e95ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7aeecebb6303cb3219d93dd738e95ed", new Class[0], Void.TYPE);
        } else {
            // An empty list fails the isNotEmpty check in buildModels, so no rows are added.
            setData(new ArrayList<>());
        }
    }

    @Override
    public void buildModels(List<KMResSearchSuggest.SearchSuggest> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f19bcfb0d28b50d5f61c23cf4ac2dd4a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f19bcfb0d28b50d5f61c23cf4ac2dd4a", new Class[]{List.class}, Void.TYPE);
        } else if (ListUtils.isNotEmpty(data)) {
            // indexed() yields IntPair(index, element) pairs, so the third suggestion arrives as
            // IntPair(2, suggestion).
            Stream.of(data)
                    .indexed()
                    .forEach(indexedSearchSuggest -> addSuggestItem(data, indexedSearchSuggest));
        }
    }

    /**
     * Each pair's index becomes the row id, so repeated names still get distinct ids, and a later
     * list reuses ids 0 to n - 1 by position whatever the names are.
     */
    public final void addSuggestItem(final List<KMResSearchSuggest.SearchSuggest> data, IntPair indexedSearchSuggest) {
        if (PatchProxy.isSupport(new Object[]{data, indexedSearchSuggest}, this, changeQuickRedirect, false, "b76a3c86862984feb5d84e8d6390560a", 4611686018427387904L, new Class[]{List.class, IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, indexedSearchSuggest}, this, changeQuickRedirect, false, "b76a3c86862984feb5d84e8d6390560a", new Class[]{List.class, IntPair.class}, Void.TYPE);
        } else {
            // The cast throws ClassCastException if getSecond() yields anything other than a
            // SearchSuggest.
            KMResSearchSuggest.SearchSuggest searchSuggest = (KMResSearchSuggest.SearchSuggest) indexedSearchSuggest.getSecond();
            // Becomes a SpannableString when both indexes are set, otherwise the plain name.
            CharSequence text;
            // highlight the matched part of the suggestion
            if (searchSuggest.startIndex != -1 && searchSuggest.endIndex != -1) {
                final SpannableString spannableString = new SpannableString(searchSuggest.name);
                // SPAN_INCLUSIVE_EXCLUSIVE colors characters startIndex through endIndex - 1, so
                // for "red shoes" with 0 and 3 only "red" is colored. setSpan throws
                // IndexOutOfBoundsException if either index lies outside the name or endIndex is
                // less than startIndex.
                spannableString.setSpan(
                        new ForegroundColorSpan(hitColor),
                        searchSuggest.startIndex,
                        searchSuggest.endIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text = spannableString;
            } else {
                // An index of -1 on either side turns off highlighting for this row.
                text = searchSuggest.name;
            }
            // Row ids come from indexedSearchSuggest.getFirst() rather than from the name.
            new SearchSuggestItemBuilder()
                    .id(indexedSearchSuggest.getFirst())
                    .text(text)
                    .clickListener((model, viewHolder, clickView, position) -> onSuggestRowClick(data, model, viewHolder, clickView, position))
                    .addTo(this);
        }
    }

    /**
     * Forwards the list captured in buildModels, so the listener must use position to pick the
     * clicked suggestion; model and viewHolder are ignored.
     */
    public final void onSuggestRowClick(List<KMResSearchSuggest.SearchSuggest> data, SearchSuggestItemBuilder model,
                                  SearchSuggestItem.Holder viewHolder, View clickView, int position) {
        if (PatchProxy.isSupport(new Object[]{data, model, viewHolder, clickView, new Integer(position)}, this, changeQuickRedirect, false, "644d7da22c614e107bbe0162665ea93e", 4611686018427387904L, new Class[]{List.class, SearchSuggestItemBuilder.class, SearchSuggestItem.Holder.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, model, viewHolder, clickView, new Integer(position)}, this, changeQuickRedirect, false, "644d7da22c614e107bbe0162665ea93e", new Class[]{List.class, SearchSuggestItemBuilder.class, SearchSuggestItem.Holder.class, View.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Throws NullPointerException if the controller was built with a null listener.
            suggestClickListener.onSuggestItemClick(clickView, position, data);
        }
    }
}
