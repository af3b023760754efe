/*
 * A support Fragment that relays its start, stop and destroy callbacks to a LifeCycleReporter it
 * creates in its constructor, so the host can follow the lifecycle through getLifeCycleReporter.
 * Each callback calls super first and then the reporter, unless PatchProxy redirects the call. A
 * ReportCallback can be stored and read back, but the shown methods never call it.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component.report;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportLifeCycleFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ReportCallback listener;

    /**
     * Created once per fragment in the constructor. The same object is returned by
     * getLifeCycleReporter and receives every forwarded callback.
     */
    private LifeCycleReporter lifeCycleReporter;

    public ReportLifeCycleFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6dd34a4ac4d0e2322397feb6de2aed7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6dd34a4ac4d0e2322397feb6de2aed7c");
        } else {
            lifeCycleReporter = new LifeCycleReporter();
        }
    }

    public ReportCallback getListener() {
        return listener;
    }

    public void setListener(ReportCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9cf7820b6b2d0e87fc6de5df9a3d76bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9cf7820b6b2d0e87fc6de5df9a3d76bd");
        } else {
            // The super call comes first, so the reporter learns of the start only after
            // Fragment's own onStart has finished.
            super.onStart();
            lifeCycleReporter.onFragmentStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0ba54984c98fac7c275522427fda405c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0ba54984c98fac7c275522427fda405c");
        } else {
            super.onStop();
            lifeCycleReporter.onFragmentStop();
        }
    }

    public LifeCycleReporter getLifeCycleReporter() {
        return lifeCycleReporter;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0ff9816fd30f09b140f0f44af8879bab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0ff9816fd30f09b140f0f44af8879bab");
        } else {
            super.onDestroy();
            lifeCycleReporter.onFragmentDestroy();
        }
    }
}
