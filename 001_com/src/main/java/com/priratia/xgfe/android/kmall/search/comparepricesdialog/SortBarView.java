/*
 * A horizontal bar that lays out one equally weighted SortItemView per sort item and tracks these
 * views in sortItemViews. bindSortItems rebuilds the row from the data, using createSortItemView
 * for each child and registering the bar as that child's listener. onItemChecked unchecks every
 * tracked item other than the clicked one. onSortItemSelected passes a chosen item to the optional
 * outer listener.
 */
package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SortBarView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The outer receiver of sort selections. It may be null, and then selections are dropped.
     */
    @Nullable
    public SortItemListener listener;
    /**
     * Mirrors the children added by bindSortItems, in the same order. onItemChecked walks this
     * list, not the view's children.
     */
    public List<SortItemView> sortItemViews = new ArrayList<>();

    public SortBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Items sit side by side. The zero-width weighted layout in createSortItemView depends on
        // this horizontal orientation.
        setOrientation(HORIZONTAL);
    }

    public SortBarView(Context context) {
        this(context, null);
    }

    public SortBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setListener(@Nullable final SortItemListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one item view per sort item, in place of the ones built before. When the list has no
     * items, the bar is hidden instead and the previously tracked views are kept.
     */
    public void bindSortItems(List<KMResSearchResult.SortItem> sortItems) {
        Object[] objArr = {sortItems};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "496e19169e1d759a84a1322a4d73cc4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "496e19169e1d759a84a1322a4d73cc4f");
            return;
        }
        // The views and the tracking list are cleared together, so sortItemViews stays in step
        // with the children actually shown.
        if (ListUtils.isNotEmpty(sortItems)) {
            removeAllViews();
            sortItemViews.clear();
            for (KMResSearchResult.SortItem sortItem : sortItems) {
                SortItemView sortItemView = createSortItemView(sortItem);
                addView(sortItemView);
                sortItemViews.add(sortItemView);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private SortItemView createSortItemView(KMResSearchResult.SortItem sortItem) {
        Object[] objArr = {sortItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3bbb80396f2ef0ec2fa321540ee9bc0d", 4611686018427387904L)) {
            return (SortItemView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3bbb80396f2ef0ec2fa321540ee9bc0d");
        }
        SortItemView sortItemView = new SortItemView(getContext());
        // A width of 0 with weight 1 splits the bar evenly. With four sort items, each one takes a
        // quarter of the width.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        sortItemView.setLayoutParams(params);
        sortItemView.setSortItem(sortItem);
        sortItemView.setListener(this);
        return sortItemView;
    }

    /**
     * Forwards the item to the outer listener. With no listener set, the selection is ignored.
     */
    public void onSortItemSelected(KMResSearchResult.SortItem sortItem) {
        if (listener != null) {
            listener.onSortSelected(sortItem);
        }
    }

    public void onItemChecked(SortItemView clickedView) {
        Object[] objArr = {clickedView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5b3aed33dfd82182a8c9911268b1500", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5b3aed33dfd82182a8c9911268b1500");
        } else if (clickedView.getSortItem() == null || ListUtils.isEmpty(sortItemViews)) {
        } else {
            // Runs only when the clicked view has a sort item and the bar has tracked views. It
            // unchecks every other tracked view and leaves the clicked view's own state unchanged,
            // so a clicked view that is not in sortItemViews leaves them all unchecked.
            for (SortItemView sortItemView : sortItemViews) {
                if (sortItemView != clickedView) {
                    sortItemView.setChecked(false);
                }
            }
        }
    }
}
