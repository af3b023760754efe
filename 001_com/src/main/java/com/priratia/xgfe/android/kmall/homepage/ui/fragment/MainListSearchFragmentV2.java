/*
 * Search title bar variant with a white background that ignores login changes. Its look comes from
 * the current skin instead: refreshSkin gets the SkinManager singleton's applier and passes the
 * service, location and message views and the search bar to it one at a time. Those views are the
 * inherited bound fields, so skin refresh only works after binding.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.manager.SkinApplier;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class MainListSearchFragmentV2 extends BaseMainListSearchFragment {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Gives the inflation layout for this variant. A claiming patch can return a different
     * Integer.
     */
    @Override
    public Integer getLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d011380139b0a4215c6b86f30d0ad1cb", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d011380139b0a4215c6b86f30d0ad1cb");
        }
        return R.layout.fragment_main_search_title_v2;
    }

    @Override
    public void resetBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff1d1fb076b5d4716bfe6e7d0ae604e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff1d1fb076b5d4716bfe6e7d0ae604e5");
            return;
        }
        // ContextCompat.getColor throws when getContext() is null on a detached fragment. That
        // exception is caught here and logged, and the background is left as it was.
        try {
            this.root.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "context is null when set");
        }
    }

    /**
     * Empty, so this variant looks the same whether the user is logged in or not.
     */
    @Override
    public void onLoginStateChanged(boolean login) {
    }

    /**
     * Does nothing while the fragment is detached, because three of the four apply calls need a
     * Context.
     */
    @Override
    public void refreshSkin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e565a6ec6ebc129b529ccad71aeae456", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e565a6ec6ebc129b529ccad71aeae456");
        } else if (getContext() != null) {
            // The applier is fetched from the singleton on each call instead of being stored in a
            // field.
            SkinApplier skinApplier = SkinManager.getInstance().getSkinApplier();
            skinApplier.applyServiceSkin(getContext(), this.tvService);
            skinApplier.applyLocationSkin(getContext(), this.tvLocation);
            skinApplier.applyMessageSkin(getContext(), this.tvMessage);
            // The search bar is the only view skinned without a Context.
            skinApplier.applySearchBarSkin(this.searchTipBar);
        }
    }
}
