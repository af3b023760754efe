package com.priratia.xgfe.android.kmall.pay.viewmodel;

import com.priratia.xgfe.android.kmall.pay.data.KMPayResultDepositTips;
import com.priratia.xgfe.android.kmall.pay.data.KMPayResultRechargeRes;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResUser;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * The pay result page's notices: a deposit order's balance still to pay, and the reminder to
 * recharge the prepayment balance (the buyer's balance tip, which the back end gives while the
 * balance is empty).
 */
public class PayResultViewModel {

    public final RelayHolder<KMPayResultDepositTips.Data> depositTips = RelayHolder.create();
    public final RelayHolder<String> depositError = RelayHolder.create();
    public final RelayHolder<KMPayResultRechargeRes.Data> rechargeInfo = RelayHolder.create();
    public final RelayHolder<String> rechargeError = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void loadDepositTips(long orderId) {
        apiRepo.getPayResultDepositTips(orderId)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> depositTips.emit(res.data),
                        error -> ErrorMessages.deliverNetworkError(error, depositError));
    }

    public void loadRechargeInfo() {
        apiRepo.getMineInfo()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> rechargeInfo.emit(rechargeTip(res)),
                        error -> ErrorMessages.deliverNetworkError(error, rechargeError));
    }

    /** The first balance tip as the reminder, or null (no reminder) without one. */
    private static KMPayResultRechargeRes.Data rechargeTip(KMResUser res) {
        if (res.data == null || res.data.buyer == null || res.data.buyer.balanceTipsBanners == null
                || res.data.buyer.balanceTipsBanners.isEmpty()) {
            return null;
        }
        KMResUser.BalanceTipsBanner tip = res.data.buyer.balanceTipsBanners.get(0);
        KMPayResultRechargeRes.Data data = new KMPayResultRechargeRes.Data();
        data.tipsDesc = tip.content;
        data.operateDesc = tip.actionTitle;
        return data;
    }
}
