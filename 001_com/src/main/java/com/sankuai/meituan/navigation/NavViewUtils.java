package com.sankuai.meituan.navigation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;

/**
 * Ties a NavController to a host's view, as the view's tag under R.id.nav_controller_view_tag.
 */
public final class NavViewUtils {

    private NavViewUtils() {
    }

    public static void setViewNavController(@NonNull View view, @Nullable NavController controller) {
        view.setTag(R.id.nav_controller_view_tag, controller);
    }
}
