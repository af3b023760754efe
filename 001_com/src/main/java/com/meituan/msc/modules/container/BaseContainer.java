/*
 * Base for a page container that is bound to a ContainerView host, takes its Activity and Intent
 * from that host, and keeps an id that survives state restore. attachHost must run before
 * onCreateContainer and before any lifecycle or intent query, because those methods read host and
 * activity directly. saveContainerId writes the id, and onCreateContainer reads it back when it is
 * given a saved Bundle. onResume, onPause2, notifyAttached and notifyVisibilityChanged add,
 * remove, register or toggle this container as a listener on the PageStack navigator, and do
 * nothing when no navigator has been set. When an installed patch redirect supports a method, most
 * methods hand the call to it and return its result without running the body below.
 */
package com.meituan.msc.modules.container;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msc.common.utils.ActivityUtils;
import com.meituan.msc.common.utils.IntentUtils;
import com.meituan.msc.modules.api.msi.navigation.NavigationParams;
import com.meituan.msc.modules.page.Page;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseContainer implements PageHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ContainerView host;
    public Activity activity;
    public PageLoadReporter pageDelegate;
    public PageStack navigator;

    /**
     * Set together with reuseCount by setReuse; volatile so that reads on other threads see the
     * latest value.
     */
    public volatile boolean keepAlive;

    public volatile Page page;

    public int containerId;

    public int reuseCount;

    /**
     * Follows onPause2 and onResume and is reported by isPaused; it starts false.
     */
    public boolean paused;

    public BaseContainer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect supports this constructor, it runs instead and the body below is
        // skipped.
        if (PatchProxy.isSupport(args, this, redirect, 9247197)) {
            PatchProxy.accessDispatch(args, this, redirect, 9247197);
            return;
        }
        this.paused = false;
    }

    public void onCreateContainer(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11510613)) {
            PatchProxy.accessDispatch(args, this, redirect, 11510613);
            return;
        }
        // A null bundle means a fresh start; otherwise the id stored by saveContainerId is
        // restored, so a recreated container keeps its earlier id.
        if (bundle == null) {
            // New container: derive an id from the instance hash and the uptime
            this.containerId = hashCode() + ((int) SystemClock.elapsedRealtime());
        } else {
            // getInt returns 0 when the key is absent from the bundle.
            this.containerId = bundle.getInt("containerId");
            MSCLog.info("containerId", "container restored: ", this.containerId);
        }
        // Relies on activity having been set by attachHost beforehand.
        ActivityUtils.initActivity(this.activity);
    }

    @Override // com.meituan.msc.modules.container.PageHost
    public String getPagePath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10067841)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 10067841);
        }
        // The path is the Intent's data URI as a string; the result is null when the host has no
        // intent or the intent carries no data.
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getDataString();
        }
        return null;
    }

    public boolean isReuseDisabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3086326)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 3086326)).booleanValue();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Reuse is off only when the intent carries disableReuseAny=true; a missing intent or
            // a missing extra leaves reuse allowed.
            return intent.getBooleanExtra("disableReuseAny", false);
        }
        return false;
    }

    public void notifyAttached() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 374891)) {
            PatchProxy.accessDispatch(args, this, redirect, 374891);
        } else if (getNavigator() != null) {
            getNavigator().registerListener(this);
        }
    }

    public void onPause2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3341167)) {
            PatchProxy.accessDispatch(args, this, redirect, 3341167);
            return;
        }
        // The paused flag and the page listener stay paired here, and onResume undoes both.
        this.paused = true;
        if (getNavigator() != null) {
            getNavigator().removePageListener(this);
        }
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14848125)) {
            PatchProxy.accessDispatch(args, this, redirect, 14848125);
            return;
        }
        this.paused = false;
        if (getNavigator() != null) {
            getNavigator().addPageListener(this);
        }
    }

    public void notifyVisibilityChanged(boolean visible) {
        // The flag is boxed as a Byte, 1 or 0, for the patch dispatch arguments.
        Object[] args = {Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10059983)) {
            PatchProxy.accessDispatch(args, this, redirect, 10059983);
        } else if (getNavigator() != null) {
            // The listener stays registered but is enabled only while the container is visible.
            getNavigator().setListenerEnabled(this, visible);
        }
    }

    public void attachHost(ContainerView containerView) {
        Object[] args = {containerView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2369198)) {
            PatchProxy.accessDispatch(args, this, redirect, 2369198);
            return;
        }
        this.host = containerView;
        // The activity is read from the host once, here; a different host needs another attachHost
        // call.
        this.activity = containerView.getActivity();
    }

    public void setReuse(boolean keepAlive, int reuseCount) {
        this.keepAlive = keepAlive;
        this.reuseCount = reuseCount;
    }

    public void onNavigate(@Nullable Bundle bundle, long time, @NonNull NavigationParams params) {
    }

    /**
     * Returns this so that the call can be chained.
     */
    public BaseContainer setNavigator(PageStack pageStack) {
        this.navigator = pageStack;
        return this;
    }

    @Override // com.meituan.msc.modules.container.PageHost
    public boolean isReady() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1075278)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 1075278)).booleanValue();
        }
        return !isHostForeground();
    }

    @Override // com.meituan.msc.modules.container.PageHost
    public Lifecycle.State getLifecycleState() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4991090)) {
            return (Lifecycle.State) PatchProxy.accessDispatch(args, this, redirect, 4991090);
        }
        // Throws NullPointerException if attachHost has not run, because host is still null.
        return this.host.getLifecycle().getCurrentState();
    }

    @Override // com.meituan.msc.modules.container.PageHost
    public int getPageId() {
        return this.reuseCount;
    }

    @Override // com.meituan.msc.modules.container.PageHost
    public int getStatus() {
        return this.containerId;
    }

    public PageStack getNavigator() {
        return this.navigator;
    }

    @Override // com.meituan.msc.modules.container.PageHost
    public boolean isDestroyed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4333174)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 4333174)).booleanValue();
        }
        return getPageStack().isTransparentBg();
    }

    public PageLoadReporter getPageDelegate() {
        return this.pageDelegate;
    }

    @Override // com.meituan.msc.modules.container.PageHost
    public ContainerView getPageStack() {
        return this.host;
    }

    @Override // com.meituan.msc.modules.container.PageHost
    @NonNull
    public Activity getActivity() {
        return this.activity;
    }

    @Override // com.meituan.msc.modules.container.PageHost
    public Intent getIntent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8088945)) {
            return (Intent) PatchProxy.accessDispatch(args, this, redirect, 8088945);
        }
        // Like getLifecycleState, this needs a host attached first; every intent-based query goes
        // through here.
        return this.host.getIntent();
    }

    public String getIntentParam(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2091449)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 2091449);
        }
        // Looks up a string extra by key on the host's intent through IntentUtils.
        return IntentUtils.getStringParam(getIntent(), key);
    }

    public boolean isHostForeground() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1320621)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 1320621)).booleanValue();
        }
        return getPageStack().isRecreated();
    }

    @Override // com.meituan.msc.modules.container.PageHost
    public boolean isPaused() {
        return this.paused;
    }

    public boolean isNotCreated() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12979108)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 12979108)).booleanValue();
        }
        // True while the host lifecycle is INITIALIZED or DESTROYED, the two states ordered below
        // CREATED.
        return !getLifecycleState().isAtLeast(Lifecycle.State.CREATED);
    }

    public boolean isPreloaded() {
        return this.keepAlive;
    }

    public boolean isResumed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13881969)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 13881969)).booleanValue();
        }
        // Only RESUMED counts as at least RESUMED, so this is true just while the host is in its
        // resumed state.
        return getLifecycleState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public void saveContainerId(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4875664)) {
            PatchProxy.accessDispatch(args, this, redirect, 4875664);
        } else {
            // Stores the id under the same key that onCreateContainer reads back; the bundle must
            // be non-null.
            bundle.putInt("containerId", this.containerId);
        }
    }
}
