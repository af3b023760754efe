package com.priratia.xgfe.android.kmall.data.store;

import com.priratia.xgfe.android.kmall.repo.http.KMResCollectionList;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;

import rx.Observable;

/**
 * The older home page's often-bought goods. A guest gets loginRequired; a buyer's load answers
 * with the back end's often-bought list (the goods of all its categories) as the collection, or
 * with the failure's message on errors.
 */
public class CollectionPresenter {

    public final RelayHolder<KMResCollectionList> collections = RelayHolder.create();

    public final RelayHolder<String> errors = RelayHolder.create();

    public final RelayHolder<Boolean> loginRequired = RelayHolder.create();

    public void load() {
        if (!UserManager.getInstance().isLoggedIn()) {
            loginRequired.emit(Boolean.TRUE);
            return;
        }
        request().compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(collections::emit, error -> errors.emit(ErrorMessageUtils.getMessage(error)));
    }

    /** The buyer's often-bought list as the collection; no purchase list comes besides it. */
    public static Observable<KMResCollectionList> request() {
        return KLBusinessApiService.getInstance().apiRepo().getOftenList().map(res -> {
            KMResCollectionList.Data data = new KMResCollectionList.Data();
            data.setCollectionList(new ArrayList<>());
            data.setPurchaseList(new ArrayList<>());
            if (res.data != null && res.data.collectList != null) {
                for (KMResOftenList.Data.CollectList group : res.data.collectList) {
                    if (group.goodsList != null) {
                        data.getCollectionList().addAll(group.goodsList);
                    }
                }
            }
            KMResCollectionList list = new KMResCollectionList();
            list.setData(data);
            return list;
        });
    }
}
