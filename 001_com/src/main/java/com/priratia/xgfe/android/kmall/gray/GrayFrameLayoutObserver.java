package com.priratia.xgfe.android.kmall.gray;

import rx.functions.Action1;

/**
 * Hands a change of the gray state to its NeedGrayFrameLayout.
 */
public final class GrayFrameLayoutObserver implements Action1<Boolean> {
    private final NeedGrayFrameLayout layout;

    public GrayFrameLayoutObserver(NeedGrayFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Boolean gray) {
        layout.updateGray(gray);
    }
}
