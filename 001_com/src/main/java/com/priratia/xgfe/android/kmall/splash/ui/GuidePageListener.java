package com.priratia.xgfe.android.kmall.splash.ui;

/** The guide's finish: a swipe past the last page, the skip button or the start button goes on to the route. */
public class GuidePageListener implements Runnable {
    private final GuideActivity activity;

    public GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToRoute();
    }
}
