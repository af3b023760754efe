/*
 * Converts dp to whole pixels using the context's display density, or the system density when no
 * context is given.
 */
package com.rentenia.android.utils;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {
    private static float getDensity(Context context){
        if(context==null){
            return Resources.getSystem().getDisplayMetrics().density;
        }else{
            return context.getResources().getDisplayMetrics().density;
        }
    }
    public static int dpToPx(Context context, float dpValue) {
        final float scale = getDensity(context);
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    static {
        com.meituan.android.paladin.b.c(-738573666129685668L);
    }
}
