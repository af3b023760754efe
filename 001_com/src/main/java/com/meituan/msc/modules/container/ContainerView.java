/*
 * Declares what a page container offers to the code that runs pages in it. This includes its
 * lifecycle (through LifecycleOwner), the Activity, Intent and Window behind it, and its root and
 * content views. It also exposes identity values such as app id, session id, tag and path, display
 * flags such as transparency, full screen, swipe and loading, and error reporting. A PageLoader is
 * handed in through setPageLoader, and onContainerReady signals readiness.
 */
package com.meituan.msc.modules.container;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.msc.modules.api.widget.PageLoader;

import java.util.Map;

public interface ContainerView extends LifecycleOwner {

    boolean isActive();

    boolean isTransparentBg();

    boolean isVisible();

    int getRequestCode();

    String getAppId();

    void refreshContainer();

    boolean isRecreated();

    String getSessionId();

    boolean isFullScreen();

    String getContainerTag();

    Map<String, String> getExtraInfo();

    boolean reportError(String scene, int code, Throwable e);

    boolean isLoadingFinished();

    void customErrorViewLayout(View view);

    /** Whether the container's pages show a loading view, and its text, while they load. */
    boolean needLoading();

    boolean needLoadingText();

    /** The container's root view. */
    View getRootView();

    /**
     * Builds an Intent for the given page url. The url must be non-null, while extras may be null.
     */
    Intent createIntent(@NonNull String url, @Nullable Bundle extras);

    <T extends View> T findViewById(int id);

    Activity getActivity();

    Intent getIntent();

    Window getWindow();

    void setPageLoader(PageLoader pageLoader);

    boolean isSwipeEnabled();

    String getContainerPath();

    void attachToParent(ViewGroup parent);

    boolean isInteractive();

    View getContentView();

    /**
     * Takes the same nullable options Bundle as Activity.startActivityForResult.
     */
    void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options);

    void onContainerReady();
}
