/*
 * Keeps the home screen's order list current and reports page views for it. On each resume it
 * reloads the list when no current order number is set, and otherwise reloads that order's detail.
 * While the view exists, it listens to the presenter's tab changes and reports the
 * "page_order_list" statistics event each time the tab at index 3 is selected. The presenter must
 * be set before onViewCreated, and the subscription is released in onDestroyView.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.view.home.HomeTab2;

import rx.Subscription;
import rx.functions.Action1;

public class HomeOrderListFragment extends OrderListBaseFragment {

  /**
   * Must be assigned before onViewCreated runs, because tabChanges() is called on it there.
   */
  public HomeLifecycleHandler presenter;

  private Subscription tabChangesSubscription;

  /**
   * Static so it can serve as the method-reference filter below; it is true only when tab 3 is the
   * selected tab.
   */
  public static final Boolean isOrderTabSelected(HomeTab2 tab) {
    return Boolean.valueOf(tab.isTabSelected(3));
  }

  @Override
  public void onResume() {
    super.onResume();

    // TextUtils.isEmpty is true for both null and "", so either value takes the list refresh path
    // rather than the detail load.
    if (TextUtils.isEmpty(currentOrderNo)) {
      onResumeRefresh();
    } else {
      loadOrderDetail();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The subscription is kept in a field so onDestroyView can cancel it and stop reports after
    // the view is gone.
    tabChangesSubscription = presenter.tabChanges().filter(HomeOrderListFragment::isOrderTabSelected).subscribe(RxLogger.wrap(new Action1<HomeTab2>() {
      @Override
      public void call(HomeTab2 res) {
        // Here `this` is the anonymous Action1, not the fragment.
        StatisticsReporter.report(this, "page_order_list");
      }
    }));
  }

  @Override
  public void onDestroyView() {
    // The null check makes a second onDestroyView call, or one with no prior onViewCreated, do
    // nothing.
    if (tabChangesSubscription != null) {
      tabChangesSubscription.unsubscribe();
      tabChangesSubscription = null;
    }
    super.onDestroyView();
  }
}
