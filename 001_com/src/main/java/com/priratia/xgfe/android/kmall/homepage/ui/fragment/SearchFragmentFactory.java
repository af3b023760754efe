package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import com.priratia.xgfe.android.kmall.changeskin.SkinManager;

/**
 * Picks the home list's search title: the skin-styled white title (V2) while a skin is on, else the
 * title whose look follows the login state (V1).
 */
public class SearchFragmentFactory {

    public boolean isV2Enabled() {
        return SkinManager.getInstance().getSkinState().isEnabled();
    }

    public BaseMainListSearchFragment create() {
        return isV2Enabled() ? new MainListSearchFragmentV2() : new MainListSearchFragmentV1();
    }
}
