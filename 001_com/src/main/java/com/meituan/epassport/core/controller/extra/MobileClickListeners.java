package com.meituan.epassport.core.controller.extra;

import android.view.View;

/** The mobile page's login button: hands the click to its pager adapter. */
final class MobileClickListeners {
    private MobileClickListeners() {
    }

    static View.OnClickListener create(DefaultPagerAdapter adapter) {
        return view -> DefaultPagerAdapter.handleMobileClick(adapter, view);
    }
}
