/*
 * Extends the app bar scroll behavior so that a fling passed on from a nested scrolling child can
 * be stopped at once. When built from layout attributes, it uses reflection to find the base
 * behavior's private OverScroller field and put its own OverScroller there, so it holds the
 * scroller the base class flings with. For a nested pre-scroll of type 1, which is ViewCompat's
 * non-touch type, it aborts any running fling on that scroller. When the offset is zero it also
 * stops the child's nested scroll, and then the normal handling runs.
 */
package com.priratia.xgfe.android.kmall.kahome.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shares its value with the base class field only when the reflective assignment succeeds, and
     * stays null after the no-argument constructor.
     */
    private OverScroller scroller;

    /**
     * Leaves scroller null, so onNestedPreScroll never aborts a fling for instances made this way.
     */
    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d437853f5ba9815a5f3b7200b06fd964", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d437853f5ba9815a5f3b7200b06fd964");
        } else {
            initScroller(context);
        }
    }

    private void initScroller(Context context) {
        Field scrollerField = null;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9eeb2ecbbe634c2044574e34e1eb0f41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9eeb2ecbbe634c2044574e34e1eb0f41");
        } else if (scroller == null) {
            String errorLog = "";
            scroller = new OverScroller(context);
            Class behaviorClass = null;
            // the base behavior's scroller field has a different name or owner depending on the support library version
            try {
                // getClass is the runtime class, so a subclass of this behavior would change which
                // class two levels up gets searched.
                behaviorClass = getClass().getSuperclass().getSuperclass();
                scrollerField = behaviorClass.getDeclaredField("mScroller");
            } catch (Exception e) {
                try {
                    errorLog = errorLog + "try to get scroller failed" + e.getMessage() + " on android 8";
                    if (behaviorClass == null) {
                        behaviorClass = getClass().getSuperclass().getSuperclass();
                    }
                    // The later fallbacks try other field names and owners, and each failure adds
                    // its message to errorLog.
                    scrollerField = behaviorClass.getDeclaredField("scroller");
                } catch (Exception e2) {
                    try {
                        errorLog = errorLog + "\ntry to get scroller failed" + e2.getMessage() + " on android X";
                        scrollerField = (behaviorClass == null ? getClass().getSuperclass().getSuperclass() : behaviorClass)
                                .getDeclaredField("mScroller");
                    } catch (Exception e3) {
                        try {
                            errorLog = errorLog + "\ntry to get scroller failed " + e3.getMessage() + " on android 7";
                            // This last attempt searches the direct superclass and not the class
                            // two levels up.
                            scrollerField = getClass().getSuperclass().getDeclaredField("mScroller");
                        } catch (Exception e4) {
                            errorLog = errorLog + "\ntry to get scroller failed " + e4.getMessage() + " on android 6 below";
                        }
                    }
                }
            }
            try {
                if (scrollerField != null) {
                    // The field is written only when its declared type is exactly OverScroller.
                    if (scrollerField.getType() == OverScroller.class) {
                        scroller = new OverScroller(context);
                        scrollerField.setAccessible(true);
                        scrollerField.set(this, scroller);
                    }
                } else {
                    // Reached only when all four lookups failed, and logs the gathered messages.
                    LogUtils2.logError(errorLog, new Object[0]);
                }
            } catch (Exception e5) {
                LogUtils2.logError("set scroller failed {0}", e5);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, int dx, int dy, int[] consumed, int type) {
        Object[] objArr = {coordinatorLayout, appBarLayout, view, Integer.valueOf(dx), Integer.valueOf(dy), consumed, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ccaa0789a633e6f35e4bda9cd03e454d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ccaa0789a633e6f35e4bda9cd03e454d");
        } else {
            if (type == 1) {
                // Aborting the running animation ends a non-touch fling at its current position.
                if (scroller != null && scroller.computeScrollOffset()) {
                    scroller.abortAnimation();
                }
                // A zero offset also stops the child's nested scroll of this type.
                if (getTopAndBottomOffset() == 0) {
                    ViewCompat.stopNestedScroll(view, type);
                }
            }
            // The base handling runs for every scroll type after the abort.
            super.onNestedPreScroll(coordinatorLayout, appBarLayout, view, dx, dy, consumed, type);
        }
    }
}
