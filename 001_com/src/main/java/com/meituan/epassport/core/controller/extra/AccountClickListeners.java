package com.meituan.epassport.core.controller.extra;

import android.view.View;

/** The account page's login button: hands the click to its pager adapter. */
final class AccountClickListeners {
    private AccountClickListeners() {
    }

    static View.OnClickListener create(DefaultPagerAdapter adapter) {
        return view -> DefaultPagerAdapter.handleAccountClick(adapter, view);
    }
}
