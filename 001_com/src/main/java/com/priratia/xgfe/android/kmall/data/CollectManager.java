package com.priratia.xgfe.android.kmall.data;

import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqDeleteOftenGoods;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.Collections;

/**
 * The buyer's collection (its often-bought list) as the goods rows change it: each goods added to
 * or removed from it is told to the pages that show the collection, which reload. A removal is
 * sent to the back end first and told once it has taken the goods off the list.
 */
public class CollectManager {

    /** The goods code of each goods added to the collection. */
    public final RelayHolder<Long> collectAdded = RelayHolder.create();

    /** The goods code of each goods taken out of the collection. */
    public final RelayHolder<Long> collectRemoved = RelayHolder.create();

    public void setCollected(long csuCode, boolean collected) {
        if (collected) {
            collectAdded.emit(csuCode);
            return;
        }
        KLBusinessApiService.getInstance().apiRepo()
                .deleteOftenGoods(new KMReqDeleteOftenGoods(Collections.singletonList(csuCode)))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(res -> collectRemoved.emit(csuCode)));
    }
}
