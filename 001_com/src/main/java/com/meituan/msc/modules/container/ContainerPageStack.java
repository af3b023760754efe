// Stand-in for the MSC mini-program engine's page stack (outside code, not served; the engine is not
// rebuilt; in 001_com because it holds the program's containers): the containers of one mini program,
// newest last, and the containers that listen to its pages (a listener can be switched off and on).
package com.meituan.msc.modules.container;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.msc.modules.page.PageApi;
import com.meituan.msc.modules.page.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContainerPageStack implements PageStack {
    private static final Map<String, ContainerPageStack> STACKS = new HashMap<>();

    private final String containerId;
    private final List<PageHost> hosts = new ArrayList<>();
    private final List<BaseContainer> pageListeners = new ArrayList<>();
    private final Map<BaseContainer, Boolean> listeners = new LinkedHashMap<>();

    public ContainerPageStack(String containerId) {
        this.containerId = containerId;
    }

    /** The stack of the mini program with that id, made at its first container. */
    public static synchronized ContainerPageStack of(String appId) {
        ContainerPageStack stack = STACKS.get(appId);
        if (stack == null) {
            stack = new ContainerPageStack(appId);
            STACKS.put(appId, stack);
        }
        return stack;
    }

    public void push(PageHost host) {
        hosts.add(host);
    }

    public void remove(PageHost host) {
        hosts.remove(host);
    }

    /** The containers that hear of page changes: page listeners, then enabled registered listeners. */
    public List<BaseContainer> getListeners() {
        List<BaseContainer> result = new ArrayList<>(pageListeners);
        for (Map.Entry<BaseContainer, Boolean> entry : listeners.entrySet()) {
            if (entry.getValue()) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    @Override
    public void addPageListener(BaseContainer container) {
        pageListeners.add(container);
    }

    @Override
    public void removePageListener(BaseContainer container) {
        pageListeners.remove(container);
    }

    @Override
    public int getStackSize() {
        return hosts.size();
    }

    @Override
    public boolean isEmpty() {
        return hosts.isEmpty();
    }

    @Override
    public PageApi getCurrentPage() {
        return null;
    }

    @Override
    public PageInfo getPageAt(int i) {
        return null;
    }

    @Override
    public Activity getHostActivity() {
        PageHost top = getTopHost();
        return top != null ? top.getActivity() : null;
    }

    @Override
    public boolean hasPageAt(int index) {
        return index >= 0 && index < hosts.size();
    }

    @Override
    public PageApi getPageFrameAt(int index) {
        return null;
    }

    @Override
    public PageHost getHostAt(int i) {
        return hasPageAt(i) ? hosts.get(i) : null;
    }

    @Override
    public PageHost getTopHost() {
        return hosts.isEmpty() ? null : hosts.get(hosts.size() - 1);
    }

    @Override
    public PageApi findPageFrame(int pageId) {
        return null;
    }

    @Override
    public PageHost getHostByIndex(int index) {
        return getHostAt(index);
    }

    @Override
    public void registerListener(BaseContainer baseContainer) {
        listeners.put(baseContainer, true);
    }

    @Override
    public void unregisterListener(BaseContainer baseContainer) {
        listeners.remove(baseContainer);
    }

    @Override
    public String getContainerId() {
        return containerId;
    }

    @Override
    public void setListenerEnabled(BaseContainer baseContainer, boolean b) {
        if (listeners.containsKey(baseContainer)) {
            listeners.put(baseContainer, b);
        }
    }

    @NonNull
    @Override
    public List<PageHost> getHosts() {
        return Collections.unmodifiableList(hosts);
    }

    @Override
    public PageInfo getCurrentPageInfo() {
        return null;
    }
}
