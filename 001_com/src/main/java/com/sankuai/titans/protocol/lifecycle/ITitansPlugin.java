package com.sankuai.titans.protocol.lifecycle;

import android.app.Activity;
import android.view.View;

import com.sankuai.titans.protocol.context.ITitansContext;

/**
 * A plug-in of the web container: the page and container callbacks it wants, and its set-up once the container is
 * ready.
 */
public interface ITitansPlugin {

    /**
     * The page callbacks, or null for none.
     */
    IWebPageLifeCycle getWebPageLifeCycle();

    IContainerLifeCycle getContainerLifeCycle();

    View getDebugItem(Activity activity);

    void onTitansReady(ITitansContext context);
}
