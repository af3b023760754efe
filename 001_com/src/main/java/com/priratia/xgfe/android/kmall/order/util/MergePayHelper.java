package com.priratia.xgfe.android.kmall.order.util;

import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.data.req.KMReqMergeCreateBill;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * Paying several unpaid orders (their numbers comma-joined) as one bill: the back end makes the
 * merged pay bill and the cashier opens on it, as from the order list; a refusal is toasted.
 */
public class MergePayHelper {

    public void mergePay(String orderNos) {
        KLBusinessApiService.getInstance().apiRepo().createMergePayBill(new KMReqMergeCreateBill(orderNos, null))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> XGRouterHelps.getInstance().routeToPayByOrderList(res.data.getPayBill(), KmallApplication.getContext()),
                        error -> {
                            LogUtils.error("合并支付失败, orderNos: {0}", orderNos);
                            ToastHelper.create().text(ErrorMessageUtils.getMessage(error)).show(KmallApplication.getContext());
                        });
    }
}
