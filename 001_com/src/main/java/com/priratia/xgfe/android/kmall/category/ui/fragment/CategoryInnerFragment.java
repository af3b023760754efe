/*
 * Category page variant that always shows the back icon and closes its hosting activity when the
 * icon is tapped.
 */
package com.priratia.xgfe.android.kmall.category.ui.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryInnerFragment extends CategoryBaseFragment {

    public static ChangeQuickRedirect changeRedirect2;

    /**
     * 分类tab 进去隐藏与否
     */
    @Override
    public boolean showBackIcon() {
        return true;
    }

    @Override
    public void onBackAction() {
        if (PatchProxy.isSupport(new Object[0] , this, changeRedirect2, false, "fb2a67399257e9753e87ed27db21562f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "fb2a67399257e9753e87ed27db21562f");
            return;
        }
        // Once the fragment is detached, getActivity() returns null and the tap is ignored.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
