package com.meituan.android.common.weaver.interfaces.ffp;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Told when a page has finished rendering its first full screen.
 */
public interface FFPRenderEndListener {
    void onFFPRenderEnd(@NonNull IRenderEndEvent event);

    /** The rendered page: its name, container type, how rendering ended and its activity. */
    interface IRenderEndEvent {
        String pageName();

        String pageType();

        String finishResult();

        Activity activity();
    }
}
