package com.priratia.xgfe.android.kmall.city.ui.activity;

import android.view.View;

/** The error view's reload button loads the cities again. */
final class RetryClickListener implements View.OnClickListener {
    private final SelectCityActivity activity;

    RetryClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRetryClicked(v);
    }
}
