package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import rx.functions.Action1;

/**
 * The home list's load-more listener: asks its fragment for the page after the one last
 * requested, from the page mark that the last answer gave.
 */
class FragmentAdapter implements Action1<String> {

    private final BaseMainListFragment<?> fragment;

    FragmentAdapter(BaseMainListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(String taken) {
        fragment.taken = taken;
        fragment.loadPage(fragment.loadType + 1);
    }
}
