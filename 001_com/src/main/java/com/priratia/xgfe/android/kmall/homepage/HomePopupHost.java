package com.priratia.xgfe.android.kmall.homepage;

import com.priratia.xgfe.android.kmall.utils.widget.component.BasePopView;

/**
 * The home screen that queues the home tab's popups (MMPHomeActivity); the tab's fragments hand
 * their popups to it.
 */
public interface HomePopupHost {

    /**
     * Queues the popup; false when the host takes none (no popup container, or the popup declines).
     */
    boolean addPopupView(BasePopView popView);
}
