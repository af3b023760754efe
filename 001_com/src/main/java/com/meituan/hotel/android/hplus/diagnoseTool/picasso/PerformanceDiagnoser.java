/*
 * Keeps one shared PerformanceDiagnoser whose diagnosis callbacks only write debug log lines;
 * isEnabled always returns false, and clear and attachActivity have empty bodies. Each method that
 * logs first asks PatchProxy whether the static changeQuickRedirect handles it. If so, it passes
 * its arguments to accessDispatch and skips its own body. The callbacks suggest the order
 * onDiagnoseStart, onPageGlobalLayout, onDiagnoseEnd, but no state is shared between them, so any
 * order works.
 */
package com.meituan.hotel.android.hplus.diagnoseTool.picasso;

import android.app.Activity;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PerformanceDiagnoser {
    /**
     * Null unless something assigns it. Each guarded method passes it to PatchProxy.isSupport
     * together with its own argument array and a fixed method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG;
    /**
     * Created eagerly in the static block, so getInstance normally skips its null branch. The
     * field is public, so other code can reassign it.
     */
    public static PerformanceDiagnoser instance;
    public static String url;

    static {
        b.c(-3067355176942025516L);
        TAG = PerformanceDiagnoser.class.getSimpleName();
        instance = new PerformanceDiagnoser();
        url = null;
    }

    /**
     * Lazily recreates the object only if instance was set to null after class loading.
     */
    public static PerformanceDiagnoser getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The null target marks a static call. When the redirect claims it, the dispatched value
        // is cast and returned in place of the shared instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7296127)) {
            return (PerformanceDiagnoser) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7296127);
        }
        if (instance == null) {
            instance = new PerformanceDiagnoser();
        }
        return instance;
    }

    /**
     * Returns a constant with no PatchProxy check, so unlike the logging methods it cannot be
     * redirected.
     */
    public static boolean isEnabled() {
        return false;
    }

    public void reportUnsupportView(String viewName) {
        Object[] objArr = {viewName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2951531)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2951531);
            return;
        }
        // viewName is concatenated as given, so a null argument is logged as the text null.
        Log.d(TAG, "reportUnsupportView() called with: viewName = [" + viewName + "]");
    }

    public void onDiagnoseStart(String pageUrl) {
        Object[] objArr = {pageUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15252583)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15252583);
            return;
        }
        Log.d(TAG, "【trimVersion】onDiagnoseStart() called with: url = [" + pageUrl + "]");
    }

    public void onPageGlobalLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9036884)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9036884);
            return;
        }
        Log.d(TAG, "onPageGlobalLayout() called");
    }

    public void onDiagnoseEnd(String fmpType, double fmp) {
        // fmp is boxed into a Double because the dispatch arguments travel as an Object array.
        Object[] objArr = {fmpType, new Double(fmp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2985190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2985190);
            return;
        }
        Log.d(TAG, "【trimVersion】onDiagnoseEnd() called with: fmpType = [" + fmpType + "], fmp = [" + fmp + "]");
    }

    public void clear() {
    }

    /**
     * Accepts the activity but keeps no reference to it.
     */
    public void attachActivity(Activity activity) {
    }
}
