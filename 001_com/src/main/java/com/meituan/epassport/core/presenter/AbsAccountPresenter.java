/*
 * Runs an account login through an Rx chain and reports the outcome to an ApiCallback owner,
 * opening dialogs when the server or the response calls for an extra step. `getObservable` sends
 * `mAccountMap` to the login API. It turns error code 2002 into an SMS dialog and other suitable
 * server errors into a Yoda check. It holds back weak-password and sensitive-data responses behind
 * their own dialogs. Subclasses fill `mAccountMap` in `initPassportData`. The dialog and Yoda
 * callbacks add their results to that map and run the same request again through the shared
 * `RequestLoader`, so the final login result arrives through `onNext` or `onFailed`.
 */
package com.meituan.epassport.core.presenter;

import android.os.Bundle;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.component.SMSVerificationFragment;
import com.meituan.epassport.component.SensetiveModifyFragment;
import com.meituan.epassport.component.WeakPasswordFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.core.RequestLoader;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.error.DialogHelper;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.error.ErrorEnvConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class AbsAccountPresenter implements RequestLoader.RequestCallback<BizApiResponse<User>>{
    private CompositeSubscription mCompositeSubscription;
    /** Written by its Dagger injector; the requests go through AccountApi. */
    EPassportApi mPassportApi;
    /**
     * Request parameters sent by `execLogin`. `initPassportData` is called before each run, and
     * results from the SMS dialog and from Yoda are merged on top of its values.
     */
    protected Map<String, String> mAccountMap = new HashMap<>();
    /**
     * Created on the first `execute()` and reused by every later run, including the ones started
     * from dialogs.
     */
    private RequestLoader<BizApiResponse<User>> mLoader;
    /**
     * Receiver of every result. When it is null, `isAlive` is false and each callback and filter
     * stops touching the UI.
     */
    private ApiCallback<BizApiResponse<User>> owner;
    private SimpleDialogFragment.ChangeListener<Map<String,String>> smsListener;
    private SimpleDialogFragment.ChangeListener<User> weakListener;
    private SimpleDialogFragment.ChangeListener<User> senseListener;
    /**
     * Written by `isNeedYoda(ServerException)` just before `onErrorYodaVerification` passes it to
     * `showYoda`.
     */
    private ErrorEnvConfig.YodaMessage mYodaMessage;
    /**
     * Passed back to `initPassportData` whenever a dialog result re-runs the request.
     */
    protected AccountLoginInfo mLoginInfo;

    public void execute(Object o) {
        execute((AccountLoginInfo) o);
    }

    public AbsAccountPresenter(ApiCallback<BizApiResponse<User>> create) {
        mCompositeSubscription = new CompositeSubscription();
        this.owner = create;
        // Each listener closes over `create` or `this`. SMS data re-runs the login, a finished
        // weak-password dialog still goes through the sensitive-data check, and a finished
        // sensitive-data edit reports success directly.
        smsListener = data -> onSmsResult(data);
        weakListener = user -> onWeakPasswordSuccess(create, user);
        senseListener = data -> onSensitiveSuccess(create, data);
    }

    final void onSmsResult(Map data) {
        if (isAlive()) {
            // A raw Map resolves to the `execute(Map)` overload, so the dialog's fields are merged
            // into `mAccountMap` before the request runs again.
            execute(data);
        }
    }

    final void onWeakPasswordSuccess(ApiCallback owner, User user) {
        BizApiResponse<User> response = new BizApiResponse<>(user, null);
        // A user leaving the weak-password dialog can still carry sensitive flags, so success is
        // reported only when `filterSensitiveWords` lets it through. Otherwise that method opens
        // its own dialog.
        if (filterSensitiveWords(response)) owner.onPostSuccess(response);
        return;
    }

    final void onSensitiveSuccess(ApiCallback owner, User user) {
        BizApiResponse<User> response = new BizApiResponse<>(user, null);
        if (isAlive()){
            owner.onPostSuccess(response);
        }
    }

    @Override
    public Observable<BizApiResponse<User>> getObservable() {
        // The SMS handler comes first, so an error it passes on with `Observable.error` reaches
        // the Yoda handler next. A handler that returns `Observable.empty()` ends the run with no
        // `onNext`, and a filter that returns false drops the response in the same way.
        return ObservableUtil.appendParams(this::execLogin)
                .compose(RxTransformer.handleResumeResult())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> onErrorSMSVerification(throwable))
                .onErrorResumeNext(throwable -> onErrorYodaVerification(throwable))
                .filter(response -> filterWeakPassword(response))
                .filter(response -> filterSensitiveWords(response));
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(BizApiResponse<User> response) {
        if (isAlive()) {
            owner.dismissLoading();
            owner.onPostSuccess(response);
            SMSVerificationFragment.EVENTS.post(SMSVerificationFragment.TAG);
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        if (isAlive()) {
            owner.dismissLoading();
            // The raw throwable is converted into an EpassportException so the owner always
            // receives that single type.
            EpassportException epassportException = ErrorConverter2.getInstance().convert(throwable);
            owner.onPostFailure(epassportException);
        }
    }

    /**
     * Set by `onYodaResponse` so that the re-run it starts shows no loading indicator.
     * `onSubscribe` clears the flag once, so later runs show loading again.
     */
    private boolean callFromYoda = false;

    @Override
    public void onSubscribe() {
        if (!callFromYoda) {
            owner.showLoading();
        } else {
            callFromYoda = false;
        }

    }

    public void execute(AccountLoginInfo info) {
        initPassportData(info);
        execute();
    }


    public void execute() {
        if (mLoader == null) {
            mLoader = RequestLoader.create(this);
        }
        Subscription subscription = mLoader.load();
        // The loader may return no subscription. Only a real one is tracked, so that `unSubscribe`
        // can cancel it.
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    public void execute(Map<String, String> map) {
        // A null or empty map skips rebuilding the parameters and re-sends the current
        // `mAccountMap` unchanged.
        if (map != null && !map.isEmpty()) {
            initPassportData(mLoginInfo);
            mAccountMap.putAll(map);
        }
        execute();
    }

    abstract public void initPassportData(AccountLoginInfo info);

    abstract public boolean isNeedWeakPassWord();

    abstract public boolean isNeedYoda();

    public void unSubscribe() {
        // `clear` unsubscribes every tracked request but keeps the container usable, so `execute`
        // can still add to it afterwards.
        mCompositeSubscription.clear();

        owner.dismissLoading();
    }

    public void onDestroy() {
        owner = null;
    }

    public boolean isAlive() {
        return owner != null && !ActivityUtils.isInvalid(owner.getActivity());
    }

    final Observable<BizApiResponse<User>> execLogin(String login, String password) {
        // The login and password are written to the global params, but the request body is
        // `mAccountMap` only.
        BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
        accountParams.setLogin(login);
        accountParams.setPassword(password);
        return AccountApi.getInstance().loginWithAccountV2(mAccountMap);
    }

    /**
     * return: true 应该走下一步请求，false 不走下一步了
     */
    final boolean filterWeakPassword(BizApiResponse<User> response) {
        // True lets the response continue down the chain. False drops it when a weak-password
        // dialog was opened or the owner is gone.
        if (!isNeedWeakPassWord()) {
            return true;
        } else if (isAlive()) {
            boolean isWeakPassword = response != null && response.isSuccess() && response.getData().isWeakPassword();
            if (isWeakPassword) {
                AccountStorage.saveUser(owner.getActivity(), response.getData());
                // If the dialog cannot be shown, the weak-password step is skipped and the
                // response continues to the sensitive-data filter.
                try{
                    callWeakPassword();
                }catch (EpassportException e){
                    // ignore
                    return true;
                }
                owner.dismissLoading();
            } else {
                return true;
            }
        }
        return false;
    }


    final Observable<BizApiResponse<User>> onErrorSMSVerification(Throwable throwable) {
        if (!isAlive()) {
            return Observable.error(throwable);
        } else if (throwable instanceof ServerException && ((ServerException) throwable).code == 2002) {
            try {
                callSMSVerificationDialog((ServerException) throwable);
            } catch (EpassportException e) {
                return Observable.error(e);
            }
            owner.dismissLoading();
            return Observable.empty();
        } else {
            return Observable.error(throwable);
        }
    }

    final Observable<BizApiResponse<User>> onErrorYodaVerification(Throwable throwable) {
        if (!isAlive()) {
            return Observable.error(throwable);
        } else if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // This check also stores `mYodaMessage`, so it has to run before `showYoda`. If no
            // Yoda message can be built, the original error is passed on.
            if (isNeedYoda(serverException)) {
                try {
                    ErrorEnvConfig.showYoda(owner.getActivity(), mYodaMessage);
                } catch (Exception e) {
                    return Observable.error(e);
                }
                owner.dismissLoading();
                return Observable.empty();
            }

        }
        return Observable.error(throwable);
    }


    private void callWeakPassword() throws EpassportException {
        DialogHelper.show(owner.getOwnerFragmentManager(),
                WeakPasswordFragment.class, weakListener, null);
    }

    private void callSMSVerificationDialog(ServerException exception) throws EpassportException {
        Bundle data = new Bundle();
        // Keys in `mAccountMap` are renamed to the dialog's argument names, for example "part_key"
        // becomes "partKey". A missing key becomes a null value in the Bundle.
        data.putString("login", mAccountMap.get("login"));
        data.putString("password", mAccountMap.get("password"));
        data.putString("maskmobile", exception.getMaskMobile());
        data.putString("partKey", mAccountMap.get("part_key"));
        data.putString("partType", mAccountMap.get("part_type"));
        data.putString("mBgSource", mAccountMap.get("dynamic_bg_source"));
        DialogHelper.show(owner.getOwnerFragmentManager(),
                SMSVerificationFragment.class, smsListener, data);
    }

    private boolean isNeedYoda(ServerException throwable) {
        // Both conditions are needed: the subclass must enable Yoda, and the server error must
        // yield a valid builder.
        if (isNeedYoda()) {
            ErrorEnvConfig.YodaMessage.Builder builder = ErrorEnvConfig.createYodaBuilder(throwable);
            if (builder.isValid()) {
                builder.setCallback((requestCode, responseCode) -> onYodaResponse(requestCode, responseCode));
                mYodaMessage = builder.build();
                return true;
            }
        }
        return false;
    }

    final Void onYodaResponse(String requestCode, String responseCode) {
        callFromYoda = true;
        Map<String, String> map = new HashMap<>();
        map.put("request_code", requestCode);
        map.put("response_code", responseCode);
        // For example, a Yoda callback of ("r1", "s1") adds request_code=r1 and response_code=s1
        // to freshly rebuilt parameters and sends the login again.
        execute(map);
        return null;
    }

    /**
     * 过滤敏感词，返回true，则表示不需要修改敏感词
     */
    public boolean filterSensitiveWords(BizApiResponse<User> response) {
        if (isAlive()) {
            if (response == null) {
                return true;
            } else {
                User userData = response.getData();
                if (userData == null) {
                    return true;
                } else {
                    // A flag counts only when its value is exactly 1. For example, contact 0,
                    // login 1 and name 0 opens the dialog and returns false, while all zeros
                    // returns true.
                    boolean isSensitive = userData.getContactSensitive() == 1 || userData.getLoginSensitive() == 1 || userData.getNameSensitive() == 1;
                    if (isSensitive) {
                        AccountStorage.saveUser(owner.getActivity(), userData);
                        showChangeSensitiveDialog(userData);
                        owner.dismissLoading();
                    } else {
                        return true;
                    }
                }
            }
        }
        // This is also reached when the owner is gone, so an inactive presenter drops the response
        // instead of reporting it.
        return false;
    }

    /**
     * 展示更新敏感数据的弹窗
     */
    public void showChangeSensitiveDialog(User user) {
        Bundle data = new Bundle();
        data.putSerializable("user", user);
        try {
            // If the dialog cannot be shown, the failure goes to the owner, because
            // `filterSensitiveWords` has already held back the response.
            DialogHelper.show(owner.getOwnerFragmentManager(),
                    SensetiveModifyFragment.class, senseListener, data);
        } catch (EpassportException e) {
            e.printStackTrace();
            owner.onPostFailure(e);
        }
    }
}
