/*
 * Adds left padding to the first cell and right padding to the last cell of the share-channel
 * list. Which rule applies depends on two flags that default to false, so without a setter call no
 * offsets are added.
 */
package com.sankuai.android.share.keymodule.SharePanel;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sankuai.android.share.common.util.BitmapEncoder;

/**
 * 分享渠道列表的间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    static {
        com.meituan.android.paladin.b.c(8575480757026375745L);
    }

    boolean edgePadding = false, horizontal = false;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition can return NO_POSITION (-1), which matches neither the
        // first-item check nor the last-item check.
        int position = parent.getChildAdapterPosition(view);
        int totalCount = parent.getAdapter().getItemCount();
        // The horizontal flag takes priority over edgePadding. The last item gets 16dp × 0.96 only
        // when there are more than five items; at density 2 that is 32 × 0.96 = 30.72, truncated
        // to 30px.
        if (horizontal) {
            if (position == 0) {
                //第一个靠左一些
                outRect.left = BitmapEncoder.dpToPx(view.getContext(), 10);
            } else if (totalCount > 5 && position == parent.getAdapter().getItemCount() - 1) {
                //超过5个时最后一个右侧留白
                float rate = 0.96f;
                outRect.right = (int) (BitmapEncoder.dpToPx(view.getContext(), 16) * rate);
            }
        } else if (edgePadding) {
            applyEdgeSpacing(outRect, view, parent, state, position);
        }
    }

    private void applyEdgeSpacing(Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int position) {
        // Both ends get 8dp; with a single item only the left side is padded, because position 0
        // is checked first.
        if (position == 0) {
            outRect.left = BitmapEncoder.dpToPx(view.getContext(), 8);
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = BitmapEncoder.dpToPx(view.getContext(), 8);
        }
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setEdgePadding(boolean edgePadding) {
        this.edgePadding = edgePadding;
    }

}
