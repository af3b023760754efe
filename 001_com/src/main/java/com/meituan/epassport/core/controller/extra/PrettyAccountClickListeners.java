package com.meituan.epassport.core.controller.extra;

import android.view.View;

/** The pretty account page's login button: hands the click to its pager adapter. */
final class PrettyAccountClickListeners {
    private PrettyAccountClickListeners() {
    }

    static View.OnClickListener create(PrettyPagerAdapter adapter) {
        return view -> PrettyPagerAdapter.handleAccountClick(adapter, view);
    }
}
