package com.priratia.xgfe.android.kmall.order.component;

import android.app.Activity;

import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.kmall.component.router.NavigationRouter;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.order.data.req.KMReqMergeCreateBill;
import com.priratia.xgfe.android.kmall.order.data.req.KMReqMergeStatus;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * The confirm page's pay of merged orders (an order made as several, with their numbers in
 * orderNos): the back end tells which of them can still be paid (validOrders), they get one pay
 * bill and the cashier opens on it; the confirm page is done then. When the orders can't be paid
 * together, the back end's message shows and the buyer pays them from the order tab (home tab 3).
 * The page releases it with its cards.
 */
public class PayCheckComponent extends ServiceCardStore {

    private final Activity activity;

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    private PayCheckComponent(Activity activity) {
        this.activity = activity;
    }

    public static PayCheckComponent create(Activity activity) {
        return new PayCheckComponent(activity);
    }

    public void payWithOrderNos(String orderNos) {
        apiRepo.getMergePayStatus(new KMReqMergeStatus(orderNos))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> payWithStatus(res.data), this::payFromOrderTab);
    }

    public void payWithStatus(KMResOrderPayStatus.Data data) {
        apiRepo.createMergePayBill(new KMReqMergeCreateBill(data.validOrders, null))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    NavigationRouter.getInstance().openCashier(res.data.getPayBill(), activity);
                    activity.finish();
                }, this::payFromOrderTab);
    }

    private void payFromOrderTab(Throwable error) {
        PckToast.make(activity, ErrorMessageUtils.getMessage(error), PckToast.Duration.SHORT).show();
        NavigationRouter.getInstance().navigate(3, null, activity);
        activity.finish();
    }
}
