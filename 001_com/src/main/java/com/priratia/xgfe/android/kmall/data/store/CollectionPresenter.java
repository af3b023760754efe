package com.priratia.xgfe.android.kmall.data.store;

import com.priratia.xgfe.android.kmall.repo.http.KMResCollectionList;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import java.util.ArrayList;

/**
 * The older home page's often-bought goods. A guest gets loginRequired. No API declares the
 * often-bought request, so a buyer's load answers with both lists empty.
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
        KMResCollectionList.Data data = new KMResCollectionList.Data();
        data.setCollectionList(new ArrayList<>());
        data.setPurchaseList(new ArrayList<>());
        KMResCollectionList list = new KMResCollectionList();
        list.setData(data);
        collections.emit(list);
    }
}
