// Stand-in for the pay SDK's pull-to-refresh header contract (outside code, not served).
package com.meituan.android.paybase.widgets.powerfulrecyclerview.listener;

public interface PullHeader {
    void showPullHint();

    void showReleaseHint();

    void hideHint();

    void onPullStart(float distance, float ratio);

    void onPullProgress(float distance, float ratio);
}
