package com.priratia.xgfe.android.kmall.data;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * The buyer's collection as the goods rows change it: each goods added to or removed from it is
 * told to the pages that show the collection, which reload. No API declares a collect request, so
 * nothing is sent.
 */
public class CollectManager {

    /** The goods code of each goods added to the collection. */
    public final RelayHolder<Long> collectAdded = RelayHolder.create();

    /** The goods code of each goods taken out of the collection. */
    public final RelayHolder<Long> collectRemoved = RelayHolder.create();

    public void setCollected(long csuCode, boolean collected) {
        (collected ? collectAdded : collectRemoved).emit(csuCode);
    }
}
