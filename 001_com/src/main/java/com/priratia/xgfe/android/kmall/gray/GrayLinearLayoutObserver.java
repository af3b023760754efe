package com.priratia.xgfe.android.kmall.gray;

import rx.functions.Action1;

/**
 * Hands a change of the gray state to its NeedGrayLinearLayout.
 */
public final class GrayLinearLayoutObserver implements Action1<Boolean> {
    private final NeedGrayLinearLayout layout;

    public GrayLinearLayoutObserver(NeedGrayLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Boolean gray) {
        layout.updateGray(gray);
    }
}
