package com.meituan.msc.modules.container;

import android.content.Intent;

/**
 * A container's page events from its loading and error view: close without the error view, close
 * the current page, start again, the loading view's top margin, and a page's load error.
 */
public interface PageEventDispatcher {
    void finishWithoutErrorView();

    void closeCurrentPage(long eventTime);

    void relaunch(Intent intent);

    int getLoadingTopMargin();

    void onLoadError(String message, int errorCode, Throwable error);
}
