/*
 * Base fragment that adds a single check, isActivityUnavailable, for code that must not use the
 * host activity once the fragment has lost it or the activity is closing.
 */
package com.priratia.xgfe.android.kmall.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;

public class BaseFragment extends XGRxFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ecbfa36087f969b7468f8cc9d6f02af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ecbfa36087f969b7468f8cc9d6f02af", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns true when there is no host activity, or when it is destroyed or finishing. The
     * checks short-circuit in that order, so isDestroyed is never called on null.
     */
    public boolean isActivityUnavailable() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20a0437baf8be39f27d37f8c04e169a3", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20a0437baf8be39f27d37f8c04e169a3", new Class[0], Boolean.TYPE)).booleanValue() : getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing();
    }
}
