/*
 * Keeps a weak handle on one Activity so helpers can check whether it is still usable without
 * keeping it in memory. bind stores a new weak reference, clear drops it only for the same
 * instance, and isActivityAlive follows the reference and tests the activity. Each method first
 * offers the call to the class-wide redirect and returns its result when that redirect supports
 * the call.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.app.Activity;

import com.annimon.stream.Optional;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ActivityRef<T extends Activity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until bind runs and again after a matching clear; the referent can also be collected at
     * any time, so get may return null.
     */
    public WeakReference<T> activityRef;

    public void bind(T activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 6310072)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 6310072);
            return;
        }
        activityRef = new WeakReference<>(activity);
    }

    public void clear(T activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 11723004)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 11723004);
            return;
        }
        // Comparing identity stops an older activity's teardown from clearing a reference already
        // rebound to a newer one.
        if (activityRef != null && activityRef.get() == activity) {
            activityRef = null;
        }
    }

    public boolean isActivityAlive() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1230870)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1230870);
        }
        // An unset reference, a collected activity, or an activity that is finishing or destroyed
        // each leave this chain with false.
        return Optional.ofNullable(activityRef)
                .map(Reference::get)
                .map(activity -> isActivityValid(activity))
                .map(isValid -> isValid ? toTrue(isValid) : Boolean.FALSE)
                .orElse(Boolean.FALSE);
    }

    private static Boolean isActivityValid(Activity t) {
        if (PatchProxy.isSupport(new Object[]{t}, null, changeQuickRedirect, 12150957)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, null, changeQuickRedirect, 12150957);
        }
        return (!t.isFinishing() && !t.isDestroyed());
    }

    private static Boolean toTrue(Boolean isValid) {
        if (PatchProxy.isSupport(new Object[]{isValid}, null, changeQuickRedirect, 2608732)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{isValid}, null, changeQuickRedirect, 2608732);
        }
        return Boolean.TRUE;
    }

    static {
        PaladinLoader.register(705813587201181769L);
    }
}
