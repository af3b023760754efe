/*
 * Adds the same fixed offsets around every item of a RecyclerView, whatever its position, from
 * four public side values. One constructor sets only the bottom side. The other picks a single
 * side by a string key and leaves the other three at 0.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设置RecyclerView分割线
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int rightSpace = 0;
    public int topSpace = 0;
    public int leftSpace = 0;
    public int bottomSpace = 0;

    @Retention(RetentionPolicy.SOURCE)
    private @interface Decoration {

    }

    public SpacesItemDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    /**
     * Only the four exact keys below set a side. Any other string leaves all offsets at 0, and a
     * null key throws NullPointerException from the string switch.
     */
    public SpacesItemDecoration(@Decoration String decoration,
                                int space) {
        switch (decoration) {
            case "top_decoration":
                topSpace = space;
                break;
            case "right_decoration":
                rightSpace = space;
                break;
            case "left_decoration":
                leftSpace = space;
                break;
            case "bottom_decoration":
                bottomSpace = space;
                break;
            default:
                break;
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call is overwritten by the four assignments below, so first and last items get
        // the same offsets as all the others.
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = topSpace;
        outRect.left = leftSpace;
        outRect.right = rightSpace;
        outRect.bottom = bottomSpace;
    }
}
