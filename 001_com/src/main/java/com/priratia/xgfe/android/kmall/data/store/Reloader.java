package com.priratia.xgfe.android.kmall.data.store;

/**
 * What loads the older home page's data again (its pre-open page's reload button).
 */
public interface Reloader {

    void reload();
}
