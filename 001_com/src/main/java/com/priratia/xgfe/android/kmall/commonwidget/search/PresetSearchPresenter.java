package com.priratia.xgfe.android.kmall.commonwidget.search;

import com.jakewharton.rxrelay.PublishRelay;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import rx.schedulers.Schedulers;

/**
 * Loads the preset search words of a category for the search tip bar; each answer is handed on
 * through {@link #presetData}, a failed one as null (the bar then shows its hint).
 */
public class PresetSearchPresenter {

    public final PublishRelay<KMResPresetSearch.Data> presetData = PublishRelay.create();

    public void loadPresetWords(Long cat1Id, Long cat2Id) {
        KLBusinessApiService.getInstance().apiRepo().getPresetSearchWords(cat1Id, cat2Id)
                .subscribeOn(Schedulers.io())
                .subscribe(res -> presetData.call(res == null ? null : res.data), error -> {
                    LogUtils2.logInfo("PresetSearchPresenter loadPresetWords failed: {0}", error.getMessage());
                    presetData.call(null);
                });
    }
}
