/*
 * Search title bar variant with a red gradient background. It restyles itself when the login state
 * changes: a logged-in user gets a white bar and selected child views, and a logged-out user gets
 * the gradient back. It relies on the inherited bound views (root, tvService, tvLocation,
 * tvMessage, searchTipBar) and on two inherited flags: loginPending stores the last login state
 * applied, and hasBackgroundUrl turns off login restyling entirely.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import android.graphics.Color;

public class MainListSearchFragmentV1 extends BaseMainListSearchFragment {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Gives the inflation layout for this variant. A claiming patch can return a different
     * Integer.
     */
    @Override
    public Integer getLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee1e056aa1986f2f54ca9d2d5f87aa8b", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee1e056aa1986f2f54ca9d2d5f87aa8b");
        }
        return R.layout.fragment_main_search_title_v1;
    }

    @Override
    public void resetBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18c4b9fb8d3599095ba891f2f396fb1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18c4b9fb8d3599095ba891f2f396fb1c");
            return;
        }
        // Any exception is logged and the old background stays. Examples are getResources() on a
        // detached fragment, or root still being null before binding.
        try {
            this.root.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_gradient_ff3b0a_ff491b));
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "context is null when set");
        }
    }

    @Override
    public void onLoginStateChanged(boolean login) {
        // The boolean is boxed as a Byte of 1 or 0 so that it fits the patch argument array.
        Object[] objArr = {new Byte(login ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "58b8119aa5c4c8e8fa4351cbb880d66a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "58b8119aa5c4c8e8fa4351cbb880d66a");
        } else if (getContext() == null || this.loginPending == login || this.hasBackgroundUrl) {
        } else {
            // The new state is recorded before styling, so a repeat call with the same value is
            // skipped.
            this.loginPending = login;
            // The selected state follows login, so any state-list resources on these views switch
            // along with it.
            this.tvService.setSelected(login);
            this.tvLocation.setSelected(login);
            this.tvMessage.setSelected(login);
            this.searchTipBar.setSelected(login);
            // Clearing first means setBackgroundColor makes a fresh ColorDrawable instead of
            // recoloring an existing one.
            this.root.setBackground(null);
            if (login) {
                this.root.setBackgroundColor(Color.WHITE);
            } else {
                // The logged-out look uses the same gradient that resetBackground applies.
                this.root.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rectangle_gradient_ff3b0a_ff491b));
            }
        }
    }
}
