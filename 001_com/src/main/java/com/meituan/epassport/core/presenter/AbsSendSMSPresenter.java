/*
 * Runs a send-SMS style request for a UI owner and reports the outcome back to it. execute stores
 * caller info through the subclass's initInfo, then a lazily built RequestLoader loads the
 * observable from getObservable and reports through onSubscribe, onNext and onFailed, which toggle
 * the owner's loading state and deliver data or a converted EpassportException. getObservable has
 * the subclass's fetchData build the request from retrieveCodeMap and sends any error to
 * onErrorYodaVerification. When a server error carries valid Yoda data, a Yoda screen is shown
 * instead of a failure, and its callback feeds the returned codes into execute(Map) for another
 * attempt. Each method with a body, except onCompleted, first asks PatchProxy whether to dispatch
 * elsewhere and, if so, returns that result instead of running its own body.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.core.RequestLoader;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.error.ErrorEnvConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * T is the data type handed to owner.onPostSuccess; U is the info type passed to initInfo.
 */
public abstract class AbsSendSMSPresenter<T, U> implements RequestLoader.RequestCallback<BizApiResponse<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra request parameters passed to the subclass's fetchData; execute(Map) merges entries in
     * with putAll, and nothing here removes them, so they stay for later requests.
     */
    protected Map<String, String> retrieveCodeMap;
    /** Written by its Dagger injector; the requests go through AccountApi. */
    EPassportApi mEPassportApi;
    /**
     * Receives loading, success and failure callbacks; onDestroy sets it to null, which makes
     * isAlive false and silences later results.
     */
    protected ApiCallback<T> owner;
    /**
     * Created on the first execute() and reused for every later request.
     */
    private RequestLoader<BizApiResponse<T>> sendLoader;
    private int event;
    /**
     * Holds each subscription returned by load so unSubscribe can cancel in-flight requests.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Built by isNeedYoda and read right after by showYoda, so isNeedYoda must run first.
     */
    private ErrorEnvConfig.YodaMessage mYodaMessage;
    private boolean callFromYoda; //用来区分是否是yoda回调的
    /**
     * Passed back to initInfo on a Yoda retry so the subclass can rebuild its state.
     */
    protected U info;

    public AbsSendSMSPresenter(ApiCallback<T> owner, int event) {
        Object[] objArr = {owner, new Integer(event)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d078bff206e7134c0570ba3bc37fe016", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d078bff206e7134c0570ba3bc37fe016");
            return;
        }
        this.retrieveCodeMap = new HashMap<>();
        this.owner = owner;
        this.event = event;
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Stores the two codes, then builds the request from the current retrieveCodeMap through the
     * subclass.
     */
    final Observable<BizApiResponse<T>> fetchData(String requestCode, String responseCode) {
        Object[] objArr = {requestCode, responseCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f286a1501ee60328975e7968becad0e", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f286a1501ee60328975e7968becad0e");
        }
        BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
        // The params come from the AccountGlobal singleton, so these codes are visible to any
        // other code that reads the same params object.
        accountParams.setRequestCode(requestCode);
        accountParams.setResponseCode(responseCode);
        return fetchData(retrieveCodeMap);
    }

    public abstract Observable<BizApiResponse<T>> fetchData(Map<String, String> paramsMap);

    @Override
    public Observable<BizApiResponse<T>> getObservable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2cdf5f777722160b3843230c8e6a03df", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2cdf5f777722160b3843230c8e6a03df");
        }
        // appendParams supplies the request and response codes to the lambda; errors that survive
        // handleResumeResult go to onErrorYodaVerification, which either shows Yoda or passes the
        // error on.
        return ObservableUtil.appendParams((requestCode, responseCode) -> fetchData(requestCode, responseCode))
                .compose(RxTransformer.handleResumeResult())
                .onErrorResumeNext(throwable -> AbsSendSMSPresenter.this.onErrorYodaVerification(throwable));
    }

    /**
     * Turns a Yoda-eligible ServerException into an empty observable after showing Yoda; every
     * other case, and any case once the owner is gone, rethrows the original error.
     */
    public Observable<BizApiResponse<T>> onErrorYodaVerification(Throwable e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b92b1e45e2adf10365878a261cbda0f4", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b92b1e45e2adf10365878a261cbda0f4");
        } else if (!isAlive()) {
            return Observable.error(e);
        } else {
            //判断错误是不是需要yoda验证,是的话才需要展示yoda
            if (e instanceof ServerException && isNeedYoda((ServerException) e)) {
                // Returning an empty observable emits neither data nor an error, so loading is
                // dismissed here because no result callback will do it.
                try {
                    owner.dismissLoading();
                    ErrorEnvConfig.showYoda(owner.getActivity(), mYodaMessage);
                    return Observable.empty();
                } catch (Exception tx) {
                    // If showing Yoda throws, the original server error is passed on, not the
                    // exception from showYoda.
                    return Observable.error(e);
                }
            } else {
                return Observable.error(e);
            }
        }
    }

    /**
     * Besides answering, this has a side effect: when the builder from the error is valid it
     * builds mYodaMessage with a retry callback and returns true; otherwise it leaves mYodaMessage
     * unchanged and returns false.
     */
    private boolean isNeedYoda(ServerException e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "33ca50e4dccbbe19071aa89a4b763a3f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "33ca50e4dccbbe19071aa89a4b763a3f")).booleanValue();
        }
        ErrorEnvConfig.YodaMessage.Builder builder = ErrorEnvConfig.createYodaBuilder(e);
        if (builder.isValid()) {
            builder.setCallback((requestCode, responseCode) -> {
                Object[] objArr2 = {requestCode, responseCode};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "438432f827f14e11854583538a8395c2", 4611686018427387904L)) {
                    return (Void) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "438432f827f14e11854583538a8395c2");
                }
                // Makes the next onSubscribe skip showing loading once, since the retry starts
                // from the Yoda screen.
                callFromYoda = true;
                Map<String, String> map = new HashMap<>();
                map.put("request_code", requestCode);
                map.put("response_code", responseCode);
                // For example, codes "abc" and "xyz" become {request_code=abc, response_code=xyz},
                // which execute(Map) merges into retrieveCodeMap before the request runs again.
                execute(map);
                return null;
            });
            mYodaMessage = builder.build();
            return true;
        }
        return false;
    }

    /**
     * Called with the caller's info on execute(U), and with the current info field on a retry
     * through execute(Map).
     */
    public abstract void initInfo(U userInfo);

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(BizApiResponse<T> ts) {
        Object[] objArr = {ts};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af32711cfcd8b1c345d070ca8bd009dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af32711cfcd8b1c345d070ca8bd009dc");
        } else if (isAlive() && ts != null) {
            owner.dismissLoading();
            owner.onPostSuccess(ts.getData());
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2c8dfa51bd376e8aef7dd551d91facf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2c8dfa51bd376e8aef7dd551d91facf");
        } else if (isAlive()) {
            owner.dismissLoading();
            // The raw throwable is converted to an EpassportException before it reaches the owner.
            EpassportException e = ErrorConverter2.getInstance().convert(throwable);
            owner.onPostFailure(e);
        }
    }

    @Override
    public void onSubscribe() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c2e732fa733601e697599133ae5db191", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c2e732fa733601e697599133ae5db191");
        } else if (!callFromYoda) {
            owner.showLoading();
        } else {
            callFromYoda = false;
        }
    }

    public void unSubscribe() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1da0e2eb7926f7335c80dc3fc9baefb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1da0e2eb7926f7335c80dc3fc9baefb6");
            return;
        }
        // clear cancels and drops current subscriptions while the composite stays usable for later
        // execute calls.
        mCompositeSubscription.clear();
        owner.dismissLoading();
    }

    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f8b313358924deb0c1314f62f2520bcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f8b313358924deb0c1314f62f2520bcb");
        } else {
            // Dropping the owner reference makes isAlive false, so onNext, onFailed and
            // onErrorYodaVerification stop touching the UI.
            owner = null;
        }
    }

    public boolean isAlive() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "56f39795edd908f762e910d3bc81352e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "56f39795edd908f762e910d3bc81352e")).booleanValue();
        }
        // Alive only while an owner exists and ActivityUtils does not report its activity as
        // invalid.
        return owner != null && !ActivityUtils.isInvalid(owner.getActivity());
    }

    public void execute(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "98bf9df78eb9f0ffbd384461d10c7a9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "98bf9df78eb9f0ffbd384461d10c7a9a");
            return;
        }
        // A null or empty map skips initInfo and the merge and just runs the request with the
        // existing parameters.
        if (map != null && !map.isEmpty()) {
            initInfo(info);
            retrieveCodeMap.putAll(map);
        }
        execute();
    }

    public void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0cd89bd9dec5f2c5b1eb9dc60cea8325", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0cd89bd9dec5f2c5b1eb9dc60cea8325");
            return;
        }
        // The loader is built with this presenter as its callback, so it draws on getObservable
        // and reports back here.
        if (sendLoader == null) {
            sendLoader = RequestLoader.create(this);
        }
        Subscription subscription = sendLoader.load();
        // Only a non-null subscription is tracked for later cancelling.
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    public void execute(U userInfo) {
        Object[] objArr = {userInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "befee9c9bd62818a773ae05f45be4609", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "befee9c9bd62818a773ae05f45be4609");
            return;
        }
        // The subclass records the info first, so fetchData can use it when the loader runs the
        // request.
        initInfo(userInfo);
        execute();
    }
}
