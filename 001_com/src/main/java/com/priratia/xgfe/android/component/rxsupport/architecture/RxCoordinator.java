package com.priratia.xgfe.android.component.rxsupport.architecture;

import android.view.View;

/**
 * A lifecycle-bound coordinator whose subclasses set up their view in {@link #setUpView(View)}, called on
 * each attach.
 */
public class RxCoordinator extends BaseCoordinator {

    @Override
    public void attach(View view) {
        super.attach(view);
        setUpView(view);
    }

    public void setUpView(View view) {
    }
}
