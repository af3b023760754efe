// Stand-in for the MSC mini-program engine's container (outside code, not served; the engine is not
// rebuilt; in 001_com because it extends the program's BaseContainer): the one page an MSCActivity
// shows. No page renders here: it knows its path, its parameters and whether it is shown.
package com.meituan.msc.modules.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.meituan.msc.common.framework.interfaces.ViewRenderer;
import com.meituan.msc.modules.api.input.InputHandler;
import com.meituan.msc.modules.page.LegacyPage;
import com.meituan.msc.modules.page.PageInfo;
import com.meituan.msc.modules.page.PageView;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msi.bean.ApiContext;

import java.util.HashMap;
import java.util.Map;

public class MSCContainer extends BaseContainer implements PageEventDispatcher {
    private final long createTime = System.currentTimeMillis();
    private boolean shown;
    private boolean destroyed;
    private String title;

    /** Called when the activity shows its page, or no longer does. */
    void setShown(boolean shown) {
        this.shown = shown;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAlive() {
        return !destroyed && activity != null && !activity.isFinishing();
    }

    @Override
    public boolean isVisible() {
        return shown && !paused;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(PageView pageView) {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public PageInfo getPageInfo() {
        return null;
    }

    @Override
    public boolean setFullScreen(boolean fullscreen) {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public boolean isFirstPage() {
        return getNavigator() == null || getNavigator().getStackSize() <= 1;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void reportDuration(long durationMax, int pageCount) {
    }

    @Override
    public boolean isLoading() {
        return !shown;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
    }

    @Override
    public boolean hasRoute(String basicRoute) {
        String path = host != null ? host.getContainerPath() : null;
        return path != null && basicRoute != null
                && (path.equals(basicRoute) || path.startsWith(basicRoute + "?"));
    }

    @Override
    public void setInputHandler(InputHandler inputHandler) {
    }

    @Override
    public ViewRenderer getRenderer() {
        return null;
    }

    @Override
    public void onDestroyPage() {
        destroyed = true;
        shown = false;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    /** The page's parameters: the launch link's query. */
    @Override
    public Map<String, Object> getPageParams() {
        Map<String, Object> params = new HashMap<>();
        Intent intent = host != null ? getIntent() : null;
        if (intent != null && intent.getData() != null && intent.getData().isHierarchical()) {
            for (String name : intent.getData().getQueryParameterNames()) {
                params.put(name, intent.getData().getQueryParameter(name));
            }
        }
        return params;
    }

    @Override
    public void startPage(Intent intent, int requestCode, Bundle option, ApiContext callback) {
        host.startActivityForResult(intent, requestCode, option);
    }

    @Override
    public void onPause() {
        onPause2();
    }

    @Override
    public boolean isStarted() {
        return host != null && !isNotCreated();
    }

    @Override
    public LegacyPage getPageLegacy() {
        return null;
    }

    @Override
    public void setOutputHandler(InputHandler outputHandler) {
    }

    @Override
    public boolean isLaunching() {
        return !shown && !destroyed;
    }

    @Override
    public void loadUrl(String url) {
    }

    /** Ends the page without showing its error. */
    @Override
    public void finishWithoutErrorView() {
        getActivity().finish();
    }

    /** The container holds one page: closing it ends the container. */
    @Override
    public void closeCurrentPage(long eventTime) {
        getActivity().finish();
    }

    /** Opens the page again, in a new container. */
    @Override
    public void relaunch(Intent intent) {
        getActivity().startActivity(intent);
    }

    /** No title bar over the page here. */
    @Override
    public int getLoadingTopMargin() {
        return 0;
    }

    @Override
    public void onAppRouteSent() {
        MSCLog.info("MSCContainer", "appRouteSent", containerId);
    }

    /** A page's load error is reported as the page's failed load. */
    @Override
    public void onLoadError(String message, int errorCode, Throwable error) {
        ((MSCActivity) getActivity()).reportLoadFailure(message, errorCode, error);
    }
}
