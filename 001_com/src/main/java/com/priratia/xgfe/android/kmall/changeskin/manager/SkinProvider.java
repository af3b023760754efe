package com.priratia.xgfe.android.kmall.changeskin.manager;

import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;

import rx.Observable;

/** The skins as they come: the one on now first, then each new one. */
public final class SkinProvider {

    private final Observable<KMResSkinInfo.Data> skins;

    public SkinProvider(Observable<KMResSkinInfo.Data> skins) {
        this.skins = skins;
    }

    public Observable<KMResSkinInfo.Data> observeSkinChanges() {
        return skins;
    }
}
