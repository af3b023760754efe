/*
 * Runs a mobile-number login for an owning screen and hands the outcome back through ApiCallback.
 * execute stores the login info and asks a RequestLoader, created once with this presenter as its
 * callback, to load. The request comes from getObservable, which sets the mobile and code on the
 * global account params before the subclass builds the call. On the main thread, responses then
 * pass a weak-password filter and a sensitive-word filter; either one may hold back a response,
 * show a dialog and deliver the user later through its listener.
 */
package com.meituan.epassport.core.presenter;

import android.os.Bundle;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.component.SensetiveModifyFragment;
import com.meituan.epassport.component.WeakPasswordFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.core.RequestLoader;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.error.DialogHelper;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 手机相关的业务presenter
 */
public abstract class AbsMobilePresenter implements RequestLoader.RequestCallback<BizApiResponse<User>> {

    protected MobileLoginInfo loginInfo;
    /** Written by its Dagger injector; the requests go through AccountApi. */
    EPassportApi mEPassportApi;
    /**
     * Set to null by onDestroy; isAlive reads this field, so callbacks stop reaching the owner
     * once it is cleared.
     */
    private ApiCallback<BizApiResponse<User>> owner;
    private CompositeSubscription mCompositeSubscription;
    private RequestLoader<BizApiResponse<User>> mLoader;
    /**
     * 额外的登陆的请求参数
     */
    protected Map<String, String> mobileMap = new HashMap<>();
    /**
     * 弱密码监听
     */
    private SimpleDialogFragment.ChangeListener<User> weakListener;
    /**
     * 敏感字监听
     */
    private SimpleDialogFragment.ChangeListener<User> senseListener;

    /**
     * 初始化发起登陆请求的参数，一般由子类实现
     *
     * @param loginInfo 手机号信息
     */
    public abstract void initLoginInfo(MobileLoginInfo loginInfo);

    /**
     * 服务器是否需要添加弱密码校验
     */
    public abstract boolean isNeedWeakPassWord();

    /**
     * 构造登陆的请求
     */
    public abstract Observable<BizApiResponse<User>> generateRequest();


    public AbsMobilePresenter(ApiCallback<BizApiResponse<User>> owner) {
        this.owner = owner;
        mCompositeSubscription = new CompositeSubscription();
        // the listeners report to the owner given here, even after onDestroy
        weakListener = (SimpleDialogFragment.ChangeListener<User>) user -> {
            // The user returned by the weak-password dialog is wrapped as a fresh response, so it
            // still has to pass the sensitive-word check before it reaches the owner.
            BizApiResponse bizApiResponse = new BizApiResponse(user, null);
            if (filterSensitiveWords(bizApiResponse)) {
                owner.onPostSuccess(bizApiResponse);
            }
        };
        senseListener = (SimpleDialogFragment.ChangeListener<User>) user -> {
            BizApiResponse bizApiResponse = new BizApiResponse(user, null);
            if (isAlive()) {
                owner.onPostSuccess(bizApiResponse);
            }
        };
    }

    public void execute(Object o) {
        execute((MobileLoginInfo) o);
    }

    public void unSubscribe() {
        if (owner != null) {
            owner.dismissLoading();
        }
        // clear() unsubscribes the pending requests and leaves the composite usable, so execute
        // can run again after this.
        mCompositeSubscription.clear();
    }

    public void onDestroy() {
        owner = null;
    }

    public boolean isAlive() {
        return owner != null && !ActivityUtils.isInvalid(owner.getActivity());
    }

    @Override
    public Observable<BizApiResponse<User>> getObservable() {
        // The lambda gets the mobile and code from appendParams. The weak-password filter runs
        // first, so a response it holds back never reaches the sensitive-word check.
        return ObservableUtil.appendParams((mobile, code) -> execLogin(mobile, code))
                .compose(RxTransformer.handleResumeResult())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(loginResponse -> filterWeakPassword(loginResponse))
                .filter(loginResponse -> filterSensitiveWords(loginResponse));
    }

    final Observable<BizApiResponse<User>> execLogin(String mobile, String code) {
        BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
        // These are written into the shared global params before generateRequest is called, so the
        // subclass's request can read them.
        accountParams.setMobile(mobile);
        accountParams.setSmsCode(code);
        return generateRequest();
    }

    public void execute() {
        // The loader is built once and reused by every later execute call.
        if (mLoader == null) {
            mLoader = RequestLoader.create(AbsMobilePresenter.this);
        }
        Subscription subscription = mLoader.load();
        // load() may return null; only a non-null subscription is tracked for unSubscribe.
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    public void execute(MobileLoginInfo mobileLoginInfo) {
        initLoginInfo(mobileLoginInfo);
        execute();
    }

    public void execute(Map<String, String> mobileMap) {
        if (mobileMap != null && !mobileMap.isEmpty()) {
            // initLoginInfo gets the loginInfo field as it stands, which may be null. Entries are
            // added to mobileMap and never removed, so they build up across calls.
            initLoginInfo(loginInfo);
            this.mobileMap.putAll(mobileMap);
        }
        execute();
    }

    /**
     * 消耗本次的返回
     *
     * @return true正常，false消耗掉
     */
    final boolean filterWeakPassword(BizApiResponse<User> loginResponseBizApiResponse) {
        // With no weak-password check required, every response passes, even while the owner is
        // gone.
        if (!isNeedWeakPassWord()) {
            return true;
        } else if (isAlive()) {
            if (loginResponseBizApiResponse != null
                    && loginResponseBizApiResponse.isSuccess()
                    && loginResponseBizApiResponse.getData().isWeakPassword()) {
                AccountStorage.saveUser(owner.getActivity(), loginResponseBizApiResponse.getData());
                try {
                    // If the dialog cannot be shown, the response is passed on as if the password
                    // were not weak.
                    callChangeDialog();
                } catch (EpassportException e) {
                    return true;
                }
                owner.dismissLoading();
                // Returning false removes the response from the stream; the user goes on through
                // weakListener.
                return false;
            }
            return true;
        }
        // The owner is gone or its activity is invalid, so the response is dropped.
        return false;
    }

    /**
     * 调用弱密码的弹框
     *
     * @throws EpassportException 异常
     */
    private void callChangeDialog() throws EpassportException {
        DialogHelper.show(owner.getOwnerFragmentManager(),
                WeakPasswordFragment.class, weakListener, null);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(BizApiResponse<User> loginResponseBizApiResponse) {
        if (isAlive()) {
            owner.dismissLoading();
            owner.onPostSuccess(loginResponseBizApiResponse);
        }
    }

    @Override
    public void onFailed(Throwable pE) {
        if (isAlive()) {
            owner.dismissLoading();
            EpassportException exception = ErrorConverter2.getInstance().convert(pE);
            owner.onPostFailure(exception);
        }
    }

    @Override
    public void onSubscribe() {
        // Unlike the other callbacks, this calls the owner without checking isAlive.
        owner.showLoading();
    }


    public boolean filterSensitiveWords(BizApiResponse<User> loginResponseBizApiResponse) {
        if (isAlive()) {
            if (loginResponseBizApiResponse == null) {
                return true;
            }
            User loginResponse = loginResponseBizApiResponse.getData();
            if (loginResponse == null) {
                return true;
            }
            // Any one flag equal to 1 is enough: contact 0, login 1, name 0 counts as sensitive.
            boolean hasSensitiveWord = loginResponse.getContactSensitive() == 1
                    || loginResponse.getLoginSensitive() == 1
                    || loginResponse.getNameSensitive() == 1;
            if (hasSensitiveWord) {
                // The user is saved before the dialog opens, and loading is dismissed because the
                // response is held back here.
                AccountStorage.saveUser(owner.getActivity(), loginResponseBizApiResponse.getData());
                showChangeSensitiveDialog(loginResponse);
                owner.dismissLoading();
                return false;
            }
            return true;
        }
        // While the owner is gone, every response is held back, null ones included.
        return false;
    }

    public void showChangeSensitiveDialog(User loginResponse) {
        Bundle bundle = new Bundle();
        // The dialog receives the user under the key "user".
        bundle.putSerializable("user", loginResponse);
        try {
            DialogHelper.show(owner.getOwnerFragmentManager(),SensetiveModifyFragment.class,senseListener, bundle);
        } catch (EpassportException e) {
            // A failure to show the dialog is reported to the owner as a failure; the caller still
            // returns false, so the response is consumed.
            e.printStackTrace();
            owner.onPostFailure(e);
        }
    }
}
