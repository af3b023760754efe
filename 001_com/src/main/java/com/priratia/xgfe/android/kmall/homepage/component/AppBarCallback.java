package com.priratia.xgfe.android.kmall.homepage.component;

/**
 * What a home list component asks of the page around it: expand or collapse its app bar, and put
 * the page's pops away.
 */
public interface AppBarCallback {

    void setExpanded(boolean expand);

    void dismissPopup();
}
