/*
 * Keeps one shared FaceLivenessDet detector behind a static instance built when the class loads;
 * callers reach the detector through getInstance then getFaceLivenessDet.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceLivenessManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final FaceLivenessManager INSTANCE;

    public FaceLivenessDet faceLivenessDet;

    static {
        b.c(-5833679923485068906L);
        // The instance is created eagerly in the static initializer, so it exists before any
        // getInstance call.
        INSTANCE = new FaceLivenessManager();
    }

    public FaceLivenessManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = FaceLivenessManager.changeQuickRedirect;
        // Hot-patch hook: a patched implementation replaces this constructor body
        if (PatchProxy.isSupport(args, this, redirect, 6373486)) {
            PatchProxy.accessDispatch(args, this, redirect, 6373486);
            return;
        }
        // Runs only when no patch handles the constructor; a dispatched call returns before this,
        // so the field is not set here.
        faceLivenessDet = new FaceLivenessDet();
    }

    public static FaceLivenessManager getInstance() {
        return INSTANCE;
    }

    public FaceLivenessDet getFaceLivenessDet() {
        return faceLivenessDet;
    }
}
