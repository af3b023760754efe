package com.priratia.xgfe.android.kmall.homepage;

import android.content.Context;

import com.priratia.xgfe.android.kmall.homepage.widget.view.HomepageHeaderV3;

/**
 * Makes the older home list's header: HomepageHeaderV3, the one of the three header versions whose
 * sections (HomePageHeader's show* hooks) the list hands its data to.
 */
public class HeaderBuilder {

    public HomePageHeader build(Context context) {
        return new HomepageHeaderV3(context);
    }
}
