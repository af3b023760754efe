/*
 * Requests the registration switch for the current user, sending the user id as a string, with the
 * default Rx schedulers applied.
 */
package com.priratia.xgfe.android.kmall.usercenter.model;

import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.meituan.android.paladin.Paladin;
import com.priratia.xgfe.android.kmall.repo.http.register.KMResRegisterSwitch;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;

import rx.Observable;

public class RegisterSwitchModel {
    static {
        Paladin.record(-4685550769593189394L);
    }

    public Observable<KMResRegisterSwitch> fetchRegisterSwitch() {

        // The user id is read on each call rather than once, so every request uses whoever is
        // logged in at that moment.
        String userId = String.valueOf(UserManager.getInstance().getUserId());

        return HttpModule
                .getInstance()
                .kMallApiRepo()
                .getRegisterSwitch(userId)
                .compose(RxSchedulers.defaultTransformer());
    }

}
