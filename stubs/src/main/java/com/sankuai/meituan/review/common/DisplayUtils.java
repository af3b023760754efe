// Stand-in for the maker's review library (com.sankuai.meituan.review.common.DisplayUtils): the called member only.
package com.sankuai.meituan.review.common;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
