/*
 * Extends the AppBarLayout behaviour so that a touch stops any fling already in progress, both in
 * the app bar and in a RecyclerView that is scrolling it. When created from XML, it puts its own
 * scroller into the parent class's private scroller field by reflection, trying several field
 * names and class levels, so it keeps a reference it can abort later. A touch down in the app bar,
 * or the start of a touch-driven nested scroll, calls stopScrolling. stopScrolling aborts that
 * scroller and halts a RecyclerView that is still settling.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.lang.reflect.Field;

public class AppbarLayoutBehaviour extends AppBarLayout.Behavior {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the last RecyclerView that started a nested scroll with this app bar, so its fling can
     * be halted on the next touch; it is null until one does.
     */
    public RecyclerView recyclerView;
    /**
     * At most one of these two fields is set, matching the declared type of the field found by
     * reflection.
     */
    public OverScroller scroller;
    public ScrollerCompat scrollerCompat;

    /**
     * This constructor skips initScroller, so both scroller fields stay null and stopScrolling can
     * only stop the RecyclerView.
     */
    public AppbarLayoutBehaviour() {
        super();
    }

    public AppbarLayoutBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6cdc4739e9e4417d16dc45a57f628b73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6cdc4739e9e4417d16dc45a57f628b73");
            return;
        }
        // Returns early so an already installed scroller is never replaced.
        if (scroller != null || scrollerCompat != null) {
            return;
        }
        Field field = null;
        String debugInfo = "";
        Class aClass = null;
        // 优先去尝试一下
        try {
            // getDeclaredField sees only fields declared directly on the given class, not
            // inherited ones, so the class level is chosen explicitly; getSuperclass starts from
            // the runtime class.
            aClass = getClass().getSuperclass().getSuperclass();
            field = aClass.getDeclaredField("mScroller");
        } catch (Exception ex) {
            debugInfo += "try to get scroller failed" + ex.getMessage() + " on android 8";
        }
        // aClass may still be null if the first attempt threw before it was assigned, so it is
        // resolved again here.
        if (field == null) {
            try {
                if (aClass == null) {
                    aClass = getClass().getSuperclass().getSuperclass();
                }
                field = aClass.getDeclaredField("scroller");
            } catch (Exception ex) {
                debugInfo += "\ntry to get scroller failed" + ex.getMessage() + " on android X";
            }
        }
        if (field == null) {
            try {
                if (aClass == null) {
                    aClass = getClass().getSuperclass().getSuperclass();
                }
                field =aClass.getDeclaredField("mScroller");
            } catch (Exception ex) {
                debugInfo += "\ntry to get scroller failed " + ex.getMessage() + " on android 7";
            }
        }
        // As a last fallback, the lookup moves one class level lower, to the direct superclass.
        if (field == null) {
            try {
                field =  getClass().getSuperclass().getDeclaredField("mScroller");
            } catch (Exception ex) {
                debugInfo += "\ntry to get scroller failed " + ex.getMessage() + " on android 6 below";
            }
        }
        // Every lookup failed, so the collected messages are logged and the behaviour runs without
        // a scroller of its own.
        if(field == null) {
            LogUtils2.logInfo(debugInfo);
            return;
        }

        try {
            // A new scroller is written over the parent's field, so the parent's flings run on the
            // same instance this class can later abort.
            if(field.getType() == OverScroller.class){
                scroller = new OverScroller(context);
                field.setAccessible(true);
                field.set(this, scroller);
            }
            else if(field.getType() != ScrollerCompat.class){
                // A field of any other type is left alone, and no scroller is kept.
                return;
            } else {
                scrollerCompat = ScrollerCompat.create(context);
                field.setAccessible(true);
                field.set(this, scrollerCompat);
            }
        } catch (Exception e) {
            LogUtils2.logInfo("set scroller failed {0}",  e);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleInterceptTouch(parent, child, ev);
    }

    public boolean handleInterceptTouch(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{parent, child, ev}, this, changeQuickRedirect, false, "5877e675d689e64e26bd87d46af33590", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{parent, child, ev}, this, changeQuickRedirect, false, "5877e675d689e64e26bd87d46af33590");
        }
        // Aborting on touch down lets a finger stop a running fling before the parent decides
        // whether to intercept.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopScrolling();
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int
        nestedScrollAxes, int type) {
        if (PatchProxy.isSupport(new Object[]{coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type}, this, changeQuickRedirect, false, "39f49f8cd4d11d7830dcb9ccaf6ab0dc", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type}, this, changeQuickRedirect, false, "39f49f8cd4d11d7830dcb9ccaf6ab0dc");
        }
        // Only a RecyclerView target is remembered; any other target leaves the previous reference
        // in place.
        if (target instanceof RecyclerView) {
            recyclerView = (RecyclerView) target;
        }
        // Only touch-driven starts stop scrolling, because stopping on a non-touch start would
        // cancel the fling that caused it.
        if (type == ViewCompat.TYPE_TOUCH) {
            stopScrolling();
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    private void stopScrolling() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df1a9a0f5d0f0f1fe83b5b775d939008", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df1a9a0f5d0f0f1fe83b5b775d939008");
            return;
        }
        // scroller is checked first; scrollerCompat is only used when scroller is null or already
        // finished.
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        } else if (scrollerCompat != null && !scrollerCompat.isFinished()) {
            scrollerCompat.abortAnimation();
        }
        // The RecyclerView is halted only while it is settling after release; stopNestedScroll
        // also ends its nested scroll so the app bar stops receiving the fling.
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            recyclerView.stopScroll();
            recyclerView.stopNestedScroll();
        }
    }

}
