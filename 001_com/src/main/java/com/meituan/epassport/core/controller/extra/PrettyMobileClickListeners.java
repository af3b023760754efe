package com.meituan.epassport.core.controller.extra;

import android.view.View;

/** The pretty mobile page's login button: hands the click to its pager adapter. */
final class PrettyMobileClickListeners {
    private PrettyMobileClickListeners() {
    }

    static View.OnClickListener create(PrettyPagerAdapter adapter) {
        return view -> PrettyPagerAdapter.handleMobileClick(adapter, view);
    }
}
