package com.priratia.xgfe.android.kmall.homepage;

import com.priratia.xgfe.android.kmall.homepage.viewmodel.PopupViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

/**
 * Reloads the home's popups when the home asks for it (PopupViewModel.popupRefresh): a KA buyer's
 * home has its own set.
 */
public final class HomePopupManager {

    private static final HomePopupManager INSTANCE = new HomePopupManager();

    private HomePopupManager() {
    }

    public static HomePopupManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        if (UserManager.getInstance().isKaUser()) {
            PopupViewModel.getInstance().loadKaPopups();
        } else {
            PopupViewModel.getInstance().loadPopups();
        }
    }
}
