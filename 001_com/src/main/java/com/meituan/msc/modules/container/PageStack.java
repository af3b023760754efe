/*
 * Declares a container's stack of pages on top of ContainerManager. It covers size and emptiness,
 * lookups by index or page id that return PageApi frames, PageInfo or PageHost, the top host and
 * current page, and the hosting Activity. BaseContainer instances join and leave as listeners
 * through two add and remove pairs, and setListenerEnabled switches one on or off.
 */
package com.meituan.msc.modules.container;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.msc.modules.manager.ContainerManager;
import com.meituan.msc.modules.page.PageApi;
import com.meituan.msc.modules.page.PageInfo;

import java.util.List;

import javax.annotation.Nullable;

public interface PageStack extends ContainerManager {

    void addPageListener(BaseContainer container);

    void removePageListener(BaseContainer container);

    int getStackSize();

    boolean isEmpty();

    @Nullable
    PageApi getCurrentPage();

    @Nullable
    PageInfo getPageAt(int i);

    @Nullable
    Activity getHostActivity();

    boolean hasPageAt(int index);

    @Nullable
    PageApi getPageFrameAt(final int index);

    @Nullable
    PageHost getHostAt(int i);

    @Nullable
    PageHost getTopHost();

    @Nullable
    PageApi findPageFrame(int pageId);

    @Nullable
    PageHost getHostByIndex(int index);

    void registerListener(BaseContainer baseContainer);

    void unregisterListener(BaseContainer baseContainer);

    String getContainerId();

    void setListenerEnabled(BaseContainer baseContainer, boolean b);

    /**
     * Never null, unlike the single-item lookups, so callers need no null check.
     */
    @NonNull
    List<PageHost> getHosts();

    @Nullable
    PageInfo getCurrentPageInfo();
}
