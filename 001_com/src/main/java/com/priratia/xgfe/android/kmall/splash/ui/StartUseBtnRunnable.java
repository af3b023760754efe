package com.priratia.xgfe.android.kmall.splash.ui;

/** Restyles the guide's buttons once its pages are laid out. */
public class StartUseBtnRunnable implements Runnable {
    private final GuideActivity activity;

    public StartUseBtnRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshStartUseBtn();
    }
}
