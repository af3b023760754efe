/*
 * Defines what other code may ask of one page: its id, url and query params, its renderer, render
 * type and configs, its lifecycle and visibility flags, its size, padding and scroll position, and
 * its PageStateListener registrations. It combines PageStyleApi, ManagerModule and PageRenderer,
 * so a page is also a manager module and binds its own render view. The five style methods are
 * declared again at the end with @Override and @MSCMethod, so the annotation also sits on
 * PageApi's own declarations.
 */
package com.meituan.msc.modules.page;

import android.support.annotation.Size;
import android.view.View;

import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.manager.ManagerModule;
import com.meituan.msc.modules.page.custom.CustomHandler;
import com.meituan.msc.modules.page.render.PageInstance;
import com.meituan.msc.modules.page.render.RenderType;
import com.meituan.msc.modules.page.render.RendererConfig;
import com.meituan.msc.modules.page.transition.Transition;
import com.meituan.msi.bean.CallbackData;
import com.meituan.msi.page.PageStateListener;

import java.util.Map;

import javax.annotation.Nullable;

public interface PageApi extends PageStyleApi, ManagerModule, PageRenderer {
    int getId();

    Transition getTransition();

    void setTransition(Transition transition);

    RenderType getRendererType();

    boolean isFullscreen();

    boolean isVisible();

    String getUrl();

    PageInstance getRenderer();

    boolean isDestroyed();

    NavigationBar getNavigationBar();

    PageViewFactory getPageConfig();

    RendererConfig getRendererConfig();

    Map<String, String> getQueryParams();

    View getContentView();

    void removeListener(PageStateListener listener);

    void addListener(PageStateListener listener);

    boolean isAttached();

    void setSize(@Size(2L) int[] size);

    /**
     * May return null, so callers must check before reading the array.
     */
    @Nullable
    int[] getPadding();

    void setEnabled(boolean enabled);

    /**
     * May return null, per the annotation.
     */
    @Nullable
    TabHost getTabBarConfig();

    WebViewHost getScrollState();

    int getWidth();

    int getHeight();

    int getScrollX();

    int getScrollY();

    int getScrollHeight();

    void setScrollTop(int scrollTop);

    int getContentHeight();

    void setOrientation(int orientation);

    void layoutChild(View child, String originUrl, int width, int height, int statusBarHeight);

    void invokeCallback(int callbackId, int result, CallbackData data);

    void scrollTo(int left, int top, boolean enable);

    boolean isLoaded();

    CustomHandler getCustomHandler();

    @Override
    @MSCMethod
    void disableScrollBounce(boolean disabled);

    @Override
    @MSCMethod
    void setBackgroundColor(int color);

    @Override
    @MSCMethod
    void setBackgroundTextStyle(boolean isDark);

    @Override
    @MSCMethod
    void startPullDownRefresh();

    @Override
    @MSCMethod
    void stopPullDownRefresh();
}
