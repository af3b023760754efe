package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.repo.http.KMResReceiver;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.subjects.PublishSubject;

/**
 * The home tab's address pop: the receiving address of the buyer's current shop, read from the
 * back end's address item.
 */
public class AddressViewModel {

    /** The address text; empty when the shop has none (the pop hides then). */
    public final PublishSubject<String> address = PublishSubject.create();

    public void requestAddress() {
        HttpModule.getInstance().kMallApiRepo()
                .getReceiver(UserManager.getInstance().getCurrentPoiAddressId())
                .compose(RxSchedulers.ioMainThreadTransformer())
                .map(AddressViewModel::addressOf)
                .subscribe(RxLogger.wrap(address::onNext, AddressViewModel::logError));
    }

    static String addressOf(KMResReceiver receiver) {
        if (receiver == null || receiver.getData() == null || receiver.getData().recipientAddress == null) {
            return "";
        }
        return receiver.getData().recipientAddress;
    }

    private static void logError(Throwable throwable) {
        LogUtils2.logError("AddressViewModel requestAddress error {0}", throwable);
    }
}
