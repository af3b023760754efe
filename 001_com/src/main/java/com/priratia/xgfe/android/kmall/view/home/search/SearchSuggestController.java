/*
 * Turns a list of search suggestions into Epoxy models, one clickable text row per suggestion,
 * with the marked part of each name drawn in a fixed color. Callers pass data through refresh or
 * clear. Both go through setData, which makes Epoxy run buildModels with that list. Each method
 * first asks PatchProxy whether a patch is registered on changeQuickRedirect; if one is, the call
 * goes to accessDispatch and the method's own body is skipped.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestController extends TypedEpoxyController<List<KMResSearchSuggest.SearchSuggest>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FOREGROUNDCOLOR = "#333333";
    private SuggestClickListener suggestClickListener;
    /**
     * Highlight color, parsed once in the constructor from FOREGROUNDCOLOR so buildModels does not
     * reparse it for every row.
     */
    private int hitColor;

    public SearchSuggestController(SuggestClickListener suggestClickListener) {
        if (PatchProxy.isSupport(new Object[]{suggestClickListener}, this, changeQuickRedirect, false,
                "c89a5161449c92bfc5283794321aead5", 4611686018427387904L,
                new Class[]{SuggestClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{suggestClickListener}, this, changeQuickRedirect, false,
                    "c89a5161449c92bfc5283794321aead5", new Class[]{SuggestClickListener.class}, Void.TYPE);
        } else {
            this.suggestClickListener = suggestClickListener;
            hitColor = Color.parseColor(FOREGROUNDCOLOR);
        }
    }

    @Override
    public void buildModels(List<KMResSearchSuggest.SearchSuggest> searchSuggestList) {
        if (PatchProxy.isSupport(new Object[]{searchSuggestList}, this, changeQuickRedirect, false,
                "6612813ef9b72659b6814f6c0701bc82", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchSuggestList}, this, changeQuickRedirect, false,
                    "6612813ef9b72659b6814f6c0701bc82", new Class[]{List.class}, Void.TYPE);
        } else {
            // Null or empty input, as judged by ListUtils.isNotEmpty, adds no models, which is how
            // clear empties the list.
            if (!ListUtils.isNotEmpty(searchSuggestList)) {
                return;
            }
            com.annimon.stream.i.a(searchSuggestList)
                    .c()
                    .a(item -> {
                        KMResSearchSuggest.SearchSuggest suggest = item.b();
                        CharSequence text = suggest.name;
                        // Either index at -1 leaves the name as plain text. Otherwise setSpan
                        // requires 0 <= startIndex <= endIndex <= name length and throws if that
                        // does not hold. Example: name "apple pie" with startIndex 0 and endIndex
                        // 5 colors "apple" and leaves " pie" plain.
                        if (!(suggest.startIndex == -1 || suggest.endIndex == -1)) {
                            //如果连个参数都不为-1 说明返回的关键字有高亮
                            SpannableString msp = new SpannableString(suggest.name);
                            // The span covers characters startIndex through endIndex - 1. The
                            // INCLUSIVE_EXCLUSIVE flag only decides whether text inserted later at
                            // either edge joins the span.
                            msp.setSpan(
                                    new ForegroundColorSpan(hitColor),
                                    suggest.startIndex,
                                    suggest.endIndex,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            );
                            text = msp;
                        }


                        // The id comes from item.a(), and Epoxy expects ids to be unique within
                        // one build. The click lambda passes the clicked view, the position Epoxy
                        // reports for the model and the whole searchSuggestList, so the listener
                        // looks the suggestion up in that list itself.
                        new SuggestItemModelBuilder()
                                .id(item.a())
                                .suggestText(text)
                                .clickListener((SuggestItemModelBuilder model, SearchSuggestItem.Holder holder, View clickView, int position)
                                        -> suggestClickListener.onSuggestItemClick(clickView, position, searchSuggestList))
                                .addTo(this);

                    });
        }
    }

    /**
     * Replaces the shown suggestions; setData schedules a model build with this list.
     */
    public void refresh(List<KMResSearchSuggest.SearchSuggest> searchSuggests) {
        if (PatchProxy.isSupport(new Object[]{searchSuggests}, this, changeQuickRedirect, false,
                "2b00d089b0e6629fbc1ecf76844e8552", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchSuggests}, this, changeQuickRedirect, false,
                    "2b00d089b0e6629fbc1ecf76844e8552", new Class[]{List.class}, Void.TYPE);
        } else {
            setData(searchSuggests);
        }
    }

    /**
     * Passes a new empty list rather than null, so buildModels returns early with no models and
     * the view ends up empty.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0739a66b06a23dcd16251e17bbe97a8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0739a66b06a23dcd16251e17bbe97a8b", new Class[0], Void.TYPE);
        } else {
            List<KMResSearchSuggest.SearchSuggest> list = new ArrayList<>();
            setData(list);
        }
    }

    /**
     * Called for a click on any row; index is the clicked position and searchSuggests is the list
     * the models were built from.
     */
    public interface SuggestClickListener {
        void onSuggestItemClick(View clickView, int index, List<KMResSearchSuggest.SearchSuggest> searchSuggests);
    }

}
