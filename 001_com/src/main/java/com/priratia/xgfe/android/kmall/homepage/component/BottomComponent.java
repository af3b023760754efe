package com.priratia.xgfe.android.kmall.homepage.component;

import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.StopOrderNoticeView;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.viewmodel.StopOrderNoticeViewModel;

/**
 * The home screen's bottom notices over the tab bar: the stop-order strip of the selected tab (its
 * status type is the tab's index) and the promotion notice, loaded by StopOrderNoticeViewModel.
 */
public class BottomComponent extends ServiceCardStore {

    private final StopOrderNoticeView noticeView;
    private int tabIndex;

    public BottomComponent(StopOrderNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    /** The promotion notice from the back end, when there is one and the strip leaves room for it. */
    public void requestNotice() {
        StopOrderNoticeViewModel.getInstance().loadPromotionNotice().subscribe(notice -> showNotice());
    }

    /**
     * The selected tab's stop-order strip from the back end's windows (with none it hides), then the
     * known notice, which a strip still shown when the notice came had kept out.
     */
    public void onTabChanged(int index) {
        tabIndex = index;
        StopOrderNoticeViewModel.getInstance().loadStopOrder().subscribe(windows -> {
            if (noticeView != null) {
                noticeView.updateStopOrder(windows, tabIndex);
            }
            showNotice();
        });
    }

    private void showNotice() {
        StopOrderNoticeViewModel model = StopOrderNoticeViewModel.getInstance();
        if (noticeView != null && model.promotionNotice != null) {
            noticeView.showPromotionNotice(model.promotionNotice, this::onNoticeClosed);
        }
    }

    private void onNoticeClosed(String noticeId) {
        StopOrderNoticeViewModel.getInstance().closedNoticeId = noticeId;
        StopOrderNoticeViewModel.getInstance().promotionNotice = null;
    }
}
