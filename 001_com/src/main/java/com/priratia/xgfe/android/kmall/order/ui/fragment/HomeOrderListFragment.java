/*
 * Drives the home order-list tab as it is shown or hidden and as the login state changes. When
 * shown, it may show the after-sale guide, then runs the base class's hidden-change handling,
 * refreshes the list and reports a page view. When hidden, it only posts a request to close the
 * pay dialog. A login that becomes active refreshes the whole order list.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.widget.view.AfterSaleGuide;
import com.priratia.xgfe.android.kmall.repo.UserRepo;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.RxEventBus;

public class HomeOrderListFragment extends NewOrderListBaseFragment {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hidden ? (byte) 1 : 0)}, this, quickRedirect, false, "a51eed1a43ead2958ddf0b4093f4b896", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hidden ? (byte) 1 : 0)}, this, quickRedirect, false, "a51eed1a43ead2958ddf0b4093f4b896");
        } else if (!hidden) {
            // A null config skips the guide but not the refresh and page report below.
            HornSwitchBean config = HornConfigModule.getInstance().getHornSwitchConfig();
            // The guide needs both the remote switch and the user repo flag; setAfterSaleGuide
            // runs before the guide is built and shown.
            if (config != null && config.isAfterSaleGuideAvailable() && UserRepo.getInstance().showAfterSaleGuide()) {
                UserRepo.getInstance().setAfterSaleGuide();
                new AfterSaleGuide(getContext()).show5();
            }
            // The superclass handler runs only on the shown path; hiding never calls
            // super.onHiddenChanged.
            super.onHiddenChanged(hidden);
            // Refreshes each time the tab becomes visible, after the guide check.
            onResumeRefresh();
            ReportHelper.reportPageView(this, "page_order_list");
        } else {
            // Hiding posts a message on the closePayDialog event, the only thing the hidden path
            // does.
            RxEventBus.instance.closePayDialog.post("刷新订单列表前强制关闭支付弹窗");
        }
    }

    @Override
    public void onLoginStatesChange(boolean isActive) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isActive ? (byte) 1 : 0)}, this, quickRedirect, false, "d4fa5f336432bc0ca0032dd0ad088d84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isActive ? (byte) 1 : 0)}, this, quickRedirect, false, "d4fa5f336432bc0ca0032dd0ad088d84");
        } else if (isActive) {
            // Only a change to active does anything here; an inactive state is ignored.
            LogUtils2.log("订单列表页检测到登录状态变化，切换到列表页时刷新整个订单列表");
            refreshOrderList();
        }
    }
}
