// Stand-in for the pay SDK's load-more footer contract (outside code, not served).
package com.meituan.android.paybase.widgets.powerfulrecyclerview.listener;

public interface PullFooter {
    void startLoading();
}
