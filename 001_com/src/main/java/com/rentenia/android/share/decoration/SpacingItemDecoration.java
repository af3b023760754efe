/*
 * Spreads the share cells across the screen width through horizontal item offsets, treating each
 * cell as 50dp wide. For two, three or four items it puts an outer margin of 100, 60 or 40dp at
 * both ends and splits the remaining width into equal gaps. For any other count, each item gets
 * 24dp on its right and the first item also 24dp on its left, so a longer row simply runs past the
 * screen. Top and bottom offsets are set to zero in every case.
 */
package com.rentenia.android.share.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentenia.android.share.BitmapUtil;
import com.meituan.android.paladin.b;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing = 50;

    static {
        b.c(7906781229737265090L);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed or is not laid out yet has no adapter position, so it keeps
        // the rect that super produced.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        int left = 0;
        int right = 0;
        int sw = BitmapUtil.getScreenWidth(view.getContext());
        int imageContainerWidth = BitmapUtil.dpToPx(view.getContext(), 50.0f);
        int margin = 0;
        if (itemCount == 2) {
            margin = BitmapUtil.dpToPx(view.getContext(), 100.0f);
            // Example at 1080 px wide and density 3: the cell is 150 and the margin 300, so the
            // first item gets left 300 and right 1080-600-300=180, and the second gets left 0 and
            // right 300, which adds up to 1080.
            right = sw - margin * 2 - imageContainerWidth * 2;
            if (position == 0) {
                left = margin;
            } else {
                right = margin;
            }
        } else if (itemCount == 3) {
            margin = BitmapUtil.dpToPx(view.getContext(), 60.0f);
            // The width left after both margins and three cells becomes two equal gaps, stored as
            // the right offset of the first and middle items. Example: 1081 px at density 3 gives
            // 1081-360-450=271, so each gap is 135, and the 1 px remainder goes to the last item's
            // left so the offsets fill the width exactly.
            int margins = sw - margin * 2 - imageContainerWidth * 3;
            right = margins / 2;
            int remain = margins % 2;
            if (position == 0) {
                left = margin;
            } else if (position == itemCount - 1) {
                left = remain;
                right = margin;
            }
        } else if (itemCount == 4) {
            margin = BitmapUtil.dpToPx(view.getContext(), 40.0f);
            // Same scheme with three gaps: the first three items carry margins/3 on their right,
            // and the last item takes the division remainder on its left.
            int margins = sw - margin * 2 - imageContainerWidth * 4;
            right = margins / 3;
            int remain = margins % 3;
            if (position == 0) {
                left = margin;
            } else if (position == itemCount - 1) {
                left = remain;
                right = margin;
            }
        } else {
            // 每个item右侧留margin，第一个item左侧也留margin
            margin = BitmapUtil.dpToPx(view.getContext(), 24.0f);
            right = margin;
            if (position == 0) {
                left = margin;
            }
        }
        outRect.left = left;
        outRect.right = right;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
