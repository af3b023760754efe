/*
 * Each call builds a new LoadingData from the defaults and overrides only the keys that are
 * present and not null; a null map returns the defaults. The size is turned from dp into pixels
 * with the context's display metrics, so the result can go straight to a TextView in pixel units.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.facebook.react.bridge.ReadableMap;

/**
 * Reads the "loadingData" prop: the texts the loading views show while pulled and while
 * refreshing, their colour and size (in dp). A missing key keeps its default.
 */
public class LoadingDataConverter {

    public static class LoadingData {
        public String pullText = "下拉刷新";
        public String releaseText = "释放刷新";
        public String refreshingText = "加载中...";
        public int textColor = Color.GRAY;
        /**
         * Left at 0 by the class itself; convert always fills it, with 12 dp by default, e.g. 36
         * px at density 3.
         */
        public float textSizePx;
    }

    public static LoadingData convert(Context context, ReadableMap map) {
        LoadingData data = new LoadingData();
        // Set before the null check, so the defaults returned for a null map also carry a size.
        data.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        if (map == null) {
            return data;
        }
        if (map.hasKey("pullText") && !map.isNull("pullText")) {
            data.pullText = map.getString("pullText");
        }
        if (map.hasKey("releaseText") && !map.isNull("releaseText")) {
            data.releaseText = map.getString("releaseText");
        }
        if (map.hasKey("refreshingText") && !map.isNull("refreshingText")) {
            data.refreshingText = map.getString("refreshingText");
        }
        if (map.hasKey("textColor") && !map.isNull("textColor")) {
            try {
                // Color.parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a colour name;
                // any other string throws, which leaves the grey.
                data.textColor = Color.parseColor(map.getString("textColor"));
            } catch (IllegalArgumentException ignored) {
                // an unreadable colour keeps the default
            }
        }
        if (map.hasKey("textSize") && !map.isNull("textSize")) {
            // The prop is in dp: 14 at density 2 gives 28 px.
            data.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) map.getDouble("textSize"),
                    context.getResources().getDisplayMetrics());
        }
        return data;
    }
}
