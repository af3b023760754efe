/*
 * Declares one page as its container sees it. It covers state queries (alive, ready, visible,
 * started, paused, destroyed, loading, launching), the page's id, path, params, creation time and
 * PageInfo, and the Activity and Intent behind it. It also takes actions such as setTitle,
 * setFullScreen, loadUrl and startPage, and receives events such as onEnter, onPause,
 * onActivityResult and onDestroyPage. Through it callers reach the page's renderer, its input and
 * output handlers and the ContainerView holding it.
 */
package com.meituan.msc.modules.container;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.meituan.msc.common.framework.interfaces.ViewRenderer;
import com.meituan.msc.modules.api.input.InputHandler;
import com.meituan.msc.modules.page.LegacyPage;
import com.meituan.msc.modules.page.PageInfo;
import com.meituan.msc.modules.page.PageView;
import com.meituan.msi.bean.ApiContext;

import java.util.Map;

public interface PageHost {

    boolean isAlive();

    boolean isVisible();

    boolean isReady();

    /** Called once the engine has sent the page's route event to the JS service. */
    void onAppRouteSent();

    Lifecycle.State getLifecycleState();

    ViewGroup.LayoutParams createLayoutParams(PageView pageView);

    PageInfo getPageInfo();

    boolean setFullScreen(boolean fullscreen);

    boolean isBackEnabled();

    boolean isTransparent();

    boolean isFirstPage();

    void onEnter();

    void reportDuration(long durationMax, int pageCount);

    boolean isLoading();

    boolean isShown();

    void setTitle(String title);

    void onActivityResult(int requestCode, Intent data);

    boolean hasRoute(String basicRoute);

    void setInputHandler(InputHandler inputHandler);

    ViewRenderer getRenderer();

    void onDestroyPage();

    int getPageId();

    long getCreateTime();

    int getStatus();

    Map<String, Object> getPageParams();

    void startPage(Intent intent, int requestCode, Bundle option, ApiContext callback);

    void onPause();

    boolean isDestroyed();

    boolean isStarted();

    /**
     * Despite its name, returns the ContainerView holding this page, not a PageStack.
     */
    ContainerView getPageStack();

    @Deprecated
    LegacyPage getPageLegacy();

    /**
     * Takes the same InputHandler type as setInputHandler.
     */
    void setOutputHandler(InputHandler outputHandler);

    Activity getActivity();

    Intent getIntent();

    boolean isLaunching();

    String getPagePath();

    boolean isPaused();

    void loadUrl(String url);
}
