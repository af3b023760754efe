/*
 * Shows a banner for the latest unpaid order. attach binds the pay button and subscribes to the
 * repository's unpaid-order stream for the coordinator's lifecycle. Each emitted order sets the
 * container's visibility and stores the order id. Tapping the banner opens the order detail and
 * tapping the pay button opens payment, both for the stored id.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.data.repository.OrderRepository;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.priratia.xgfe.android.router.action.ActionRouter;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import rx.Completable;

public class UnpaidCoordinator extends RxCoordinator {
  @BindView(R.id.btnGoToPay)
  View btnGoToPay;

  ReportData reportParams;

  OrderRepository orderRepository;

  /**
   * Stays null until the first non-null order arrives, so taps before then do nothing.
   */
  Long orderId;

  Unbinder unbinder;

  @Override
  public void attach(View container) {
    super.attach(container);

    unbinder = ButterKnife.bind(this, container);

    orderRepository
        .unpaidOrder
        .asObservable()
        .compose(bindToLifecycle())
        .subscribe(
            RxSubscribers.onNextOnly(
                (KMResUnpayOrderList.NWUnpayOrder order) -> {
                  // A null order means nothing is unpaid, so the whole container is hidden.
                  if (order == null) {
                    container.setVisibility(View.GONE);
                  } else {
                    container.setVisibility(View.VISIBLE);
                    orderId = order.getId();
                  }
                }));

    container.setOnClickListener(
        (v) -> {
          if (orderId != null) {
            ActionRouter.openOrderDetail(
                orderId,
                new ReportData().setPage(reportParams.getPage()).setSource(reportParams.getSource()),
                v.getContext());
          }
        });
    btnGoToPay.setOnClickListener(
        (v) -> {
          if (orderId != null) {
            ActionRouter.openPayment(
                orderId,
                true,
                new ReportData().setPage(reportParams.getPage()).setSource(reportParams.getSource()));
          }
        });

    refreshOrders();
  }

  @Override
  public void detach(View container) {
    super.detach(container);
    unbinder.unbind();
  }

  /**
   * Asks the repository to reload. The banner changes through the unpaidOrder subscription, not
   * through this Completable's result.
   */
  public Completable refreshOrders() {
    return orderRepository.loadUnpaid();
  }
}
