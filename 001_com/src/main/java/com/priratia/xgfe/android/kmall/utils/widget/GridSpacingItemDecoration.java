/*
 * Gives RecyclerView grid items left and right offsets that split the horizontal spacing evenly
 * across columns, plus a top offset on every row after the first.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    static{
        com.meituan.android.paladin.b.c(5167642157989983870L);
    }
    public int spanCount;
    public int verticalSpacing;
    public int spacing;

    public GridSpacingItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        // Clamping to at least 1 keeps the modulo and the divisions below from dividing by zero.
        this.spanCount = Math.max(1, spanCount);
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //水平间距统一在decoration中设置
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // With spacing 30 and 3 columns, integer division gives column 0 left 0 and right 20,
        // column 1 left 10 and right 10, and column 2 left 20 and right 0, so each gap between
        // columns totals 30 and the outer edges get 0.
        int margin = spacing * column / spanCount;

        outRect.left = margin;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        //垂直间距从第二行开始
        if (position >= spanCount) {
            outRect.top = verticalSpacing; // item top
        }
    }
}
