/*
 * Runs three separate back-end calls for the SMS step of the pay-password check, each moved to the
 * io thread and answered on the main thread. Each call has its own pair of relays, one for the
 * answer and one for the throwable. The calls share no state, and nothing here enforces their
 * order.
 */
package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqFetchCode;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqVerifyCode;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.PhoneInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.RequestCodeInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.VerifyCodeInfo;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * The phone and its SMS code for the native pay-password check: the account's phone
 * (api/telephone/info; an account without one answers its message on phoneInfoMessageOutput), a
 * code sent to it (api/telephone/fetch/code) and the code checked (api/telephone/verify/code); each
 * failure ends on its error output.
 */
public class InputVerifyCodeViewModel {

    public final RelayHolder<PhoneInfo.Data> phoneInfoOutput = RelayHolder.create();
    public final RelayHolder<Throwable> phoneInfoErrorOutput = RelayHolder.create();
    /**
     * Carries the back end's message when the reply has no telephone.
     */
    public final RelayHolder<String> phoneInfoMessageOutput = RelayHolder.create();
    public final RelayHolder<RequestCodeInfo.Data> requestCodeOutput = RelayHolder.create();
    public final RelayHolder<Throwable> requestCodeErrorOutput = RelayHolder.create();
    public final RelayHolder<VerifyCodeInfo> verifyCodeOutput = RelayHolder.create();
    public final RelayHolder<Throwable> verifyCodeErrorOutput = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void loadPhoneInfo() {
        apiRepo.getTelephoneInfo()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    // A reply with no data, or with an empty telephone, counts as having no phone,
                    // so the reply's message goes out instead of the data.
                    if (res.data == null || TextUtils.isEmpty(res.data.getTelephone())) {
                        phoneInfoMessageOutput.emit(res.message);
                    } else {
                        phoneInfoOutput.emit(res.data);
                    }
                }, phoneInfoErrorOutput::emit);
    }

    public void requestVerifyCode(String phone) {
        // The phone argument goes into the request, and nothing here compares it with the one that
        // loadPhoneInfo emitted.
        apiRepo.fetchVerifyCode(new KMReqFetchCode(phone))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> requestCodeOutput.emit(res.data), requestCodeErrorOutput::emit);
    }

    public void verifyCode(String code) {
        // The whole reply, not just its data, goes to verifyCodeOutput, so the page reads from it
        // whether the code passed.
        apiRepo.verifyCode(new KMReqVerifyCode(code))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(verifyCodeOutput::emit, verifyCodeErrorOutput::emit);
    }
}
