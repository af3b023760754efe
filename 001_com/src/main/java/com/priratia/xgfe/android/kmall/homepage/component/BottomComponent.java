package com.priratia.xgfe.android.kmall.homepage.component;

import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.StopOrderNoticeView;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.viewmodel.StopOrderNoticeViewModel;

/**
 * The home screen's bottom notices over the tab bar: the stop-order strip of the selected tab (its
 * status type is the tab's index) and the promotion notice, from StopOrderNoticeViewModel.
 */
public class BottomComponent extends ServiceCardStore {

    private final StopOrderNoticeView noticeView;
    private int tabIndex;

    public BottomComponent(StopOrderNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    /** The promotion notice, when one is known and the strip leaves room for it. */
    public void requestNotice() {
        StopOrderNoticeViewModel model = StopOrderNoticeViewModel.getInstance();
        if (noticeView != null && model.promotionNotice != null) {
            noticeView.showPromotionNotice(model.promotionNotice, this::onNoticeClosed);
        }
    }

    /** The selected tab's stop-order strip; with no windows known it hides. */
    public void onTabChanged(int index) {
        tabIndex = index;
        if (noticeView != null) {
            noticeView.updateStopOrder(StopOrderNoticeViewModel.getInstance().stopOrder, tabIndex);
        }
    }

    private void onNoticeClosed(String noticeId) {
        StopOrderNoticeViewModel.getInstance().promotionNotice = null;
    }
}
