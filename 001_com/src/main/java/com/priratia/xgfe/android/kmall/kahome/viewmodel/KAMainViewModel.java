package com.priratia.xgfe.android.kmall.kahome.viewmodel;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.Completable;
import rx.Observable;

/**
 * The KA home's data: the first-level categories (the tabs), the service cards, the guide entries
 * and the prompt bar, each asked from the back end and handed on through its relay.
 */
public class KAMainViewModel {

    /** The first-level categories' answer; on a failed request one with no data and the reason. */
    public final RelayHolder<KMResCategory> categoryResult = RelayHolder.create();
    /** A change of the buyer's shop: the tabs are put away until the new shop's ones come. */
    public final RelayHolder<Object> locationInfo = RelayHolder.create();
    public final RelayHolder<KMResServiceInfo> serviceInfo = RelayHolder.create();
    public final RelayHolder<KMResGuideList.Data> guideList = RelayHolder.create();
    public final RelayHolder<KMResPromptInfo.Data> promptInfo = RelayHolder.create();
    /** Asks the page to refresh its data from the back end again. */
    public final RelayHolder<Object> refreshEvent = RelayHolder.create();

    private final KMallApiRepo repo = HttpModule.getInstance().kMallApiRepo();

    /** Asks for all four; completes when all answered (failures are handed on, not thrown). */
    public Completable load() {
        return Completable.merge(
                loadCategories().toCompletable(),
                loadServiceInfo().toCompletable(),
                loadGuideList().toCompletable(),
                loadPromptInfo().toCompletable());
    }

    /** Asks for the data again, without waiting for it. */
    public void remoteRefresh() {
        load().subscribe(() -> { }, e -> LogUtils2.logError("KA home refresh {0}", e));
    }

    private Observable<KMResCategory> loadCategories() {
        return repo.getFirstCategoryList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .onErrorReturn(KAMainViewModel::failedCategories)
                .doOnNext(categoryResult::emit);
    }

    private Observable<KMResServiceInfo> loadServiceInfo() {
        return repo.getHomeServiceInfo()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(serviceInfo::emit)
                .onErrorResumeNext(e -> logged("service info", e));
    }

    private Observable<KMResGuideList> loadGuideList() {
        return repo.getGuideList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> guideList.emit(res.getData()))
                .onErrorResumeNext(e -> logged("guide list", e));
    }

    private Observable<KMResPromptInfo> loadPromptInfo() {
        return repo.fetchHomePromptInfo()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> promptInfo.emit(res.getData()))
                .onErrorResumeNext(e -> logged("prompt info", e));
    }

    private static KMResCategory failedCategories(Throwable error) {
        KMResCategory result = new KMResCategory();
        result.message = error.getMessage() != null ? error.getMessage()
                : KmallApplication.getInstance().getString(R.string.network_failure_please_retry);
        return result;
    }

    private static <T> Observable<T> logged(String what, Throwable error) {
        LogUtils2.logError("KA home " + what + " {0}", error);
        return Observable.empty();
    }
}
