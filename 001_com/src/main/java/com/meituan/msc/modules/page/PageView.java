/*
 * Base layout for one page view, built inside the container's activity, with its engine, host and
 * container kept in public fields. Subclasses supply the view id, route path and page lookup. From
 * these, the base class builds PageInfo and SavedPageInfo snapshots for restoring pages. Each
 * method first asks PatchProxy whether a redirect is registered. If one is, it hands the call over
 * and skips its own body.
 */
package com.meituan.msc.modules.page;

import android.content.Context;
import android.widget.RelativeLayout;

import com.meituan.msc.common.framework.interfaces.FrameworkHost;
import com.meituan.msc.modules.container.ContainerHost;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.reload.PageInfo;
import com.meituan.msc.modules.page.reload.SavedPageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PageView extends RelativeLayout {
    public Context context;

    public EngineContext engine;
    public FrameworkHost host;
    public ContainerHost container;
    // 是否已经加载完毕
    public boolean ready;
    public boolean keepAlive;
    public boolean tabPage;
    public boolean hidden;
    // 有些情况可能需要记录跳转时间
    public long routeTime;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建页面
     */
    public PageView(EngineContext engine, ContainerHost container, FrameworkHost host, boolean tabPage, boolean hidden) {
        // Passes the container's activity as the view context, so the context field set below is
        // that same activity.
        super(container.getActivity());
        // Booleans are boxed as Byte 1 or 0 for the argument array; when a redirect runs, none of
        // the fields below are assigned.
        if (PatchProxy.isSupport(new Object[]{engine, container, host, new Byte(tabPage ? (byte) 1 : (byte) 0), new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13179426)) {
            PatchProxy.accessDispatch(new Object[]{engine, container, host, new Byte(tabPage ? (byte) 1 : (byte) 0), new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13179426);
            return;
        }
        this.hidden = hidden;
        context = getContext();
        this.engine = engine;
        this.container = container;
        this.host = host;
        this.tabPage = tabPage;
        // Captured once at construction; this class never refreshes keepAlive afterwards.
        keepAlive = container.isReady();
    }

    /**
     * Builds a new PageInfo holding only the id and route path that the subclass methods return.
     */
    public PageInfo getPageInfoOne() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1689255)) {
            return (PageInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1689255);
        }
        PageInfo pageInfo = new PageInfo();
        pageInfo.viewId = getViewId();
        pageInfo.routePath = getRoutePath();
        return pageInfo;
    }

    /**
     * Snapshot of view id, route path and the getPageInfos array, in the type that
     * PageHost.restorePage accepts.
     */
    public SavedPageInfo getSavedPageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5094630)) {
            return (SavedPageInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5094630);
        }
        SavedPageInfo savedPageInfo = new SavedPageInfo();
        savedPageInfo.viewId = getViewId();
        savedPageInfo.routePath = getRoutePath();
        savedPageInfo.pageInfos = getPageInfos();
        return savedPageInfo;
    }

    /**
     * By default a one-element array wrapping getPageInfoOne; since it is not final, subclasses
     * may return more entries.
     */
    public PageInfo[] getPageInfos() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16690596)) {
            return (PageInfo[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16690596);
        }
        return new PageInfo[]{getPageInfoOne()};
    }

    public abstract int getViewId();

    public abstract String getRoutePath();

    /**
     * 暴露的viewId
     */
    public abstract PageApi findPage(int exposedViewId);

    /**
     * Returns the public ready flag, which this class never sets itself.
     */
    public boolean isReady() {
        return ready;
    }

    public abstract void reloadPage();

    public abstract Page getPage();

    public abstract void setViewState(int position);

    public abstract void navigateToPath(String path);

    /**
     * 记录路由开始的时间
     */
    public void setRouteTime(long routeTime) {
        // Apart from the patch check, only stores the value in the public routeTime field.
        if (PatchProxy.isSupport(new Object[]{routeTime}, this, changeQuickRedirect, 15246371)) {
            PatchProxy.accessDispatch(new Object[]{routeTime}, this, changeQuickRedirect, 15246371);
            return;
        }
        this.routeTime = routeTime;
    }
}
