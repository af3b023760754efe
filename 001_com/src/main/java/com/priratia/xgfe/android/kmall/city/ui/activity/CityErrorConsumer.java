package com.priratia.xgfe.android.kmall.city.ui.activity;

import rx.functions.Action1;

/** A failed fetch shows its message with a reload button. */
final class CityErrorConsumer implements Action1<Throwable> {
    private final SelectCityActivity activity;

    CityErrorConsumer(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.showLoadError(throwable);
    }
}
