package com.priratia.xgfe.android.kmall.pay.viewmodel;

import com.priratia.xgfe.android.kmall.pay.data.KMPayResultDepositTips;
import com.priratia.xgfe.android.kmall.pay.data.KMPayResultRechargeRes;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * The pay result page's notices: a deposit order's balance still to pay, and the reminder to
 * recharge the prepayment balance. Each answer goes to its relay; a failed request sends its
 * message to the matching error relay.
 */
public class PayResultViewModel {

    public final RelayHolder<KMPayResultDepositTips.Data> depositTips = RelayHolder.create();
    public final RelayHolder<String> depositError = RelayHolder.create();
    public final RelayHolder<KMPayResultRechargeRes.Data> rechargeInfo = RelayHolder.create();
    public final RelayHolder<String> rechargeError = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void loadDepositTips(long orderId) {
        apiRepo.getPayResultDepositTips(orderId)
                .subscribe(res -> depositTips.emit(res.data),
                        error -> depositError.emit(String.valueOf(error.getMessage())));
    }

    public void loadRechargeInfo() {
        apiRepo.getPayResultRechargeTips()
                .subscribe(res -> rechargeInfo.emit(res.data),
                        error -> rechargeError.emit(String.valueOf(error.getMessage())));
    }
}
