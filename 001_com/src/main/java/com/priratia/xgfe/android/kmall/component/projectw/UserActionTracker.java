/*
 * Gives the app one shared entry point to a per-session store of user actions, with read methods
 * that pass their arguments straight to the UserAction held in userAction. getInstance returns the
 * single tracker that the nested holder class creates lazily, and that tracker's constructor
 * builds the store, so every caller of getInstance reads the same lists. Events are recorded on
 * the store itself through the public field. This class adds the expiry trigger, the clock that
 * timestamps use and a log hook. Apart from log and the holder's getter, each method first asks
 * PatchProxy whether a patch is registered for its numeric id; if so, it returns the patch's
 * result without running its own body.
 */
package com.priratia.xgfe.android.kmall.component.projectw;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.projectw.data.collection.UserAction;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.AddCartEvent;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.ClickGoodsEvent;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.ViewGoodsDetailEvent;

import java.util.List;

/**
 * The class is final and normally reached through getInstance, but the constructor is public, so
 * other code can still build a separate tracker with its own empty store.
 */
public final class UserActionTracker {
    static {
        com.meituan.android.paladin.b.c(5638383003600309551L);
    }

    /**
     * Static patch hook that every guarded method passes to PatchProxy; each method copies it into
     * a local once and uses that copy for both the check and the dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The store that every read method delegates to. Because the field is public and not final,
     * callers record events through it directly, and replacing it changes what every later read
     * returns.
     */
    public UserAction userAction;

    public UserActionTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch is registered for the constructor, the patch runs instead and this body
        // returns before userAction is assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4979692)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4979692);
            return;
        }
        // Creating the store also stamps its last-event time, so the 30-minute expiry window
        // counts from when the tracker is built.
        this.userAction = new UserAction();
    }

    @NonNull
    public static UserActionTracker getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1906840)) {
            return (UserActionTracker) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1906840);
        }
        // The JVM initializes the holder class once, on this first call, so the tracker and its
        // store are built lazily and concurrent first callers all get the same instance.
        return InstanceHolder.getInstance();
    }

    public static void log(String message) {
    }

    public static long nowMillis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2732928)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2732928)).longValue();
        }
        // Wall-clock time, so changing the device clock shifts session expiry: moving it back one
        // hour lets a session outlast 30 minutes of real time.
        return System.currentTimeMillis();
    }

    public void resetIfSessionExpired() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13354695)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13354695);
            return;
        }
        // The read methods below do not check expiry themselves. Calling this first clears every
        // list whose last accepted event is more than 30 minutes old, so later reads do not return
        // stale entries.
        this.userAction.resetIfSessionExpired();
    }

    @NonNull
    public List<String> getSearchKeywords(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11132711)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11132711);
        }
        // Returns the newest recentCount keywords, oldest first. With 5 stored and recentCount 3,
        // positions 2 to 4 come back; with recentCount 0 the result is empty.
        return this.userAction.getSearchKeywords(recentCount);
    }

    @Nullable
    public ViewGoodsDetailEvent getFirstViewGoodsDetailEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9287314)) {
            return (ViewGoodsDetailEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9287314);
        }
        // Returns the oldest view event held since the last reset, or null when none has been
        // accepted.
        return this.userAction.getFirstViewGoodsDetailEvent();
    }

    @NonNull
    public List<ViewGoodsDetailEvent> getViewGoodsDetailEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8386122)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8386122);
        }
        // Same newest-N slice as getSearchKeywords, applied to view events.
        return this.userAction.getViewGoodsDetailEvents(recentCount);
    }

    @Nullable
    public ClickGoodsEvent getFirstClickGoodsEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15193465)) {
            return (ClickGoodsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15193465);
        }
        // Returns the oldest click event since the last reset, or null when the list is empty.
        return this.userAction.getFirstClickGoodsEvent();
    }

    @NonNull
    public List<ClickGoodsEvent> getClickGoodsEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15145610)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15145610);
        }
        // Returns the newest recentCount click events in recording order; a count larger than the
        // list returns the whole list.
        return this.userAction.getClickGoodsEvents(recentCount);
    }

    @Nullable
    public AddCartEvent getFirstAddCartEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11730902)) {
            return (AddCartEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11730902);
        }
        // Returns the oldest add-cart event since the last reset, or null when there is none.
        return this.userAction.getFirstAddCartEvent();
    }

    @NonNull
    public List<AddCartEvent> getAddCartEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8815208)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8815208);
        }
        // Returns the newest recentCount add-cart events, oldest of them first.
        return this.userAction.getAddCartEvents(recentCount);
    }

    @NonNull
    public List<Long> getClickActivityEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8482781)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8482781);
        }
        // Returns bare activity ids in click order; a recentCount of 0 or below yields an empty
        // list.
        return this.userAction.getClickActivityEvents(recentCount);
    }

    @NonNull
    public List<Long> getAddCartFromSearchEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2058668)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2058668);
        }
        // Returns ids of items added to the cart from search, newest recentCount of them, in
        // recording order.
        return this.userAction.getAddCartFromSearchEvents(recentCount);
    }

    @NonNull
    public List<Long> getClickGoodsFromSearchEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 339759)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 339759);
        }
        // Returns ids of goods clicked from search, sliced the same way.
        return this.userAction.getClickGoodsFromSearchEvents(recentCount);
    }

    @NonNull
    public List<Long> getClickTabEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 944697)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 944697);
        }
        // Returns tab ids in click order, limited to the newest recentCount.
        return this.userAction.getClickTabEvents(recentCount);
    }

    /**
     * Holder idiom: the static instance is built when this class is first initialized, which
     * happens on the first InstanceHolder.getInstance call.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final UserActionTracker instance = new UserActionTracker();

        public static UserActionTracker getInstance() {
            return instance;
        }
    }
}
