/*
 * Shows recommended search keywords as tags in an inflated layout, reports which tags are
 * displayed, and forwards tag clicks. bindKeywords turns the server keywords into TagItem entries
 * through toTagItems, and each entry keeps its keyword's position in the original list. It then
 * hands the items to the KeywordTagLayout together with a listener. That listener sends a view
 * report listing the name and index of the tags the layout passes to onTagsShown, and passes each
 * click on to the caller's OnKeywordClickListener. Reporting errors are logged and do not reach
 * the layout.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseTagLayout;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.search.widget.view.KeywordTagLayout.TagItem;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRecommendKeywordLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchRecommendKeywordLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchRecommendKeywordLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRecommendKeywordLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the keyword layout into this FrameLayout; bindKeywords depends on the
        // keyword_tag_layout id from that layout.
        inflate(context, R.layout.view_search_recommend_keyword, this);
    }

    public void bindKeywords(List<KMResSearchResult.RecommendKeyword> itemList, OnKeywordClickListener listener) {
        Object[] objArr = {itemList, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e0abc6ca63f6f8c2f071c9559a4be8d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e0abc6ca63f6f8c2f071c9559a4be8d8");
        } else {
            // Null when the input list is empty; it is passed to setTags unchanged.
            final List<TagItem> tagItems = toTagItems(itemList);
            // Looked up again on every bind rather than kept in a field.
            KeywordTagLayout layout = (KeywordTagLayout) findViewById(R.id.keyword_tag_layout);
            layout.setTags(tagItems, new BaseTagLayout.TagListener<TagItem>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTagsShown(Collection<TagItem> collection) {
                    Object[] objArr = {collection};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "61fb4d75e8cb2f7bba2d945d3a333883", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "61fb4d75e8cb2f7bba2d945d3a333883");
                        return;
                    }
                    // Reports exactly the collection that the tag layout passes in as shown.
                    reportRecommendKeywordsMv(collection);
                }

                private void reportRecommendKeywordsMv(Collection<TagItem> collection) {
                    Object[] objArr = {collection};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1c8341c4912034e7ad2b7eb156a63b5d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1c8341c4912034e7ad2b7eb156a63b5d");
                        return;
                    }
                    // Any failure while building or sending the report is logged and swallowed, so
                    // reporting cannot break the tag callback.
                    try {
                        Map<String, Object> customParams = new HashMap<>(1);
                        // Gives one map per shown tag. For example, shown tags with texts "a" at
                        // index 0 and "c" at index 2 produce [{name=a, index=0}, {name=c,
                        // index=2}].
                        customParams.put("xs_list", Stream.of(collection)
                                        .map(item -> toKeywordParams(item))
                                        .collect(Collectors.toList()));
                        Map<String, Object> params = new HashMap<>(1);
                        // The keyword list is nested under the "custom" key of the report
                        // parameters.
                        params.put("custom", customParams);

                        ReportUtils.reportView(this, "b_kuailv_4gsy67lz_mv", "page_search", params);
                    } catch (Exception e) {
                        LogUtils2.logErrorWithThrowable(e, "SearchRecommendKeywordLayout reportRecommendKeyWordsMV error");
                    }

                }

                public static final Map<String, Object> toKeywordParams(TagItem item) {
                    Object[] objArr = {item};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0fd2cceedddcaa4c29808ddb270d1491", 4611686018427387904L)) {
                        return (Map<String, Object>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0fd2cceedddcaa4c29808ddb270d1491");
                    }
                    // The index is the keyword's position in the original server list, so it skips
                    // numbers wherever null keywords were dropped.
                    Map<String, Object> params = new HashMap<>(2);
                    params.put("name", item.getText());
                    params.put("index", item.getIndex());
                    return params;
                }

                @Override
                public void onTagClick(View view, TagItem item) {
                    Object[] objArr = {view, item};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "143f4b394b085e41ce5cee185dff87c3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "143f4b394b085e41ce5cee185dff87c3");
                    } else if (listener != null) {
                        listener.onKeywordClick(view, item);
                    }
                }
            });
        }
    }

    /**
     * Returns null for an empty list; otherwise it returns one TagItem per non-null keyword
     * carrying its display content, name and original index. For [k0, null, k2] it yields two
     * items with indexes 0 and 2.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    @Nullable
    private List<TagItem> toTagItems(List<KMResSearchResult.RecommendKeyword> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d6d20a2cf73635a312fffb7a98427a79", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d6d20a2cf73635a312fffb7a98427a79");
        } else if (!ListUtils.isNotEmpty(list)) {
            return null;
        } else {
            List<TagItem> items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                KMResSearchResult.RecommendKeyword keyword = list.get(i);
                if (keyword != null) {
                    items.add(new TagItem(keyword.getDisplayContent(), keyword.getName(), i));
                }
            }
            return items;
        }
    }

    /**
     * Receives the clicked tag's view and its TagItem from the listener set up in bindKeywords.
     */
    public interface OnKeywordClickListener {
        void onKeywordClick(View view, KeywordTagLayout.TagItem item);
    }

}
