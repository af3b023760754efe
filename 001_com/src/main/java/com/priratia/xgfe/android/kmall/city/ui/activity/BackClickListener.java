/*
 * Hands a back-button click, with its view, to the city page's onBackClicked; the page is fixed
 * when the listener is made.
 */
package com.priratia.xgfe.android.kmall.city.ui.activity;

import android.view.View;

/** The back button closes the page. */
final class BackClickListener implements View.OnClickListener {
    private final SelectCityActivity activity;

    BackClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClicked(v);
    }
}
