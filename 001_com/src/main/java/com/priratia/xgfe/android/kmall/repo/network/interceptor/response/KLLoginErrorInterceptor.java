/*
 * Maps login-related codes in JSON response bodies to session actions. handleIntercept reads code
 * and message, and processLoginError picks one of four relays. Each relay is subscribed once in
 * the constructor: it drops nulls, lets through only the first event in any three-second window,
 * logs it, clears the login and routes the user to a login or lock screen. Events carry a Triple
 * of the code as text, the request URL and a message. The unpaid-order list path is excluded, and
 * bodies that are not JSON are only logged.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableSet;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.toast.KLToast;
import com.rentenia.android.utils.ObjectUtils;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.push.PushTokenManager;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.Triple;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App内统一处理用户登录校验相关逻辑
 */
public class KLLoginErrorInterceptor extends KLBaseResponseInterceptor {

  public static final int LOGIN_ERROR_CODE = 402;
  public static final int LOGIN_PERMISSION_CODE = 405;
  /**
   * Four relays, each fed only by processLoginError and drained by its own subscription set up
   * below.
   */
  public RelayHolder<Triple<String, String, String>> logOffOpt;
  public RelayHolder<Triple<String, String, String>> kickLoginOpt;
  public RelayHolder<Triple<String, String, String>> lockAccountOpt;
  public RelayHolder<Triple<String, String, String>> lockAccountNewOpt;

  public KLLoginErrorInterceptor() {
    super(true);
    logOffOpt = RelayHolder.create();
    kickLoginOpt = RelayHolder.create();
    lockAccountOpt = RelayHolder.create();
    lockAccountNewOpt = RelayHolder.create();

    // throttleFirst stops a burst of failing parallel requests from clearing the login and opening
    // the login screen several times. Later events inside the three seconds are dropped, not
    // queued.
    kickLoginOpt.asObservable()
        .filter(ObjectUtils::isNotNull)
        .throttleFirst(3, TimeUnit.SECONDS)
        .subscribe(RxSubscribers.onNextOnly(triple -> {
          LogUtils2.logInfo("强制踢登录, code={0}, url={1}, message={2}",
              triple.first, triple.second, triple.third);
          UserManager.getInstance().clearLogin();
          // Only the kick path unbinds the push token.
          PushTokenManager.getInstance().unbindPushToken();
          Router.getInstance().toForceLogin(KmallApplication.getAppContext());
        }));
    // Unlike the kick path, this one calls onLogOff before clearing the login and routes to the
    // normal login screen instead of the forced one.
    logOffOpt.asObservable()
        .filter(ObjectUtils::isNotNull)
        .throttleFirst(3, TimeUnit.SECONDS)
        .subscribe(RxSubscribers.onNextOnly(triple -> {
          LogUtils2.logInfo("用户已下线, code={0}, url={1}, message={2}",
              triple.first, triple.second, triple.third);
          UserManager.getInstance().onLogOff();
          UserManager.getInstance().clearLogin();
          Router.getInstance().toLogin(KmallApplication.getAppContext());
        }));
    // The third element, the server message, is passed to the lock-account screen.
    lockAccountOpt.asObservable()
        .filter(ObjectUtils::isNotNull)
        .throttleFirst(3, TimeUnit.SECONDS)
        .subscribe(RxSubscribers.onNextOnly(triple -> {
          LogUtils2.logInfo("账号被锁定, code={0}, url={1}, message={2}",
              triple.first, triple.second, triple.third);
          UserManager.getInstance().clearLogin();
          Router.getInstance().toLockAccount(KmallApplication.getAppContext(), triple.third);
        }));
    // This is the only chain that applies ioMainThreadTransformer before subscribing, and its
    // subscriber shows a toast. The other three chains add no scheduler switch.
    lockAccountNewOpt.asObservable()
        .filter(ObjectUtils::isNotNull)
        .throttleFirst(3, TimeUnit.SECONDS)
        .compose(RxSchedulers.ioMainThreadTransformer())
        .subscribe(RxSubscribers.onNextOnly(triple -> {
          LogUtils2.logInfo("虚拟账号, code={0}, url={1}, message={2}",
              triple.first, triple.second, triple.third);
          UserManager.getInstance().clearLogin();
          Router.getInstance().toForceLogin(KmallApplication.getAppContext());
          // 弹出Toast
          KLToast.create(KmallApplication.getAppContext(), triple.third, 0).show();
        }));
  }

  @NonNull
  @Override
  public Set<String> getExcludeInterceptPathSet() {
    // Responses from this path skip all four login checks.
    return ImmutableSet.copyOf(new String[]{"/api/order/unpay/list"});
  }

  @Override
  public void handleIntercept(@NonNull Interceptor.Chain chain, String responseBody, int statusCode) {
    try {
      JSONObject result = new JSONObject(responseBody);
      // A missing code becomes Integer.MIN_VALUE, which matches no branch, so nothing is emitted.
      int code = result.optInt("code", Integer.MIN_VALUE);
      String message = result.optString("message");
      processLoginError(code, parseRequestUrl(chain), message);
    } catch (JSONException e) {
      LogUtils2.logInfo("KLLoginErrorInterceptor handleIntercept() error: {0}, reqUrl: {1}, traceId: {2}",
          e, parseRequestUrl(chain), getMtTraceId());
    }
  }

  private void processLoginError(int code, String requestUrl, String message) {
    // Codes 402 and 405 share the forced-login path. For example, code 405 emits ("405", url,
    // message) to kickLoginOpt.
    if (code == LOGIN_ERROR_CODE || code == LOGIN_PERMISSION_CODE) {
      kickLoginOpt.emit(Triple.of(String.valueOf(code), requestUrl, message));
    } else if (code == 100305) {
      // 用户已下线
      logOffOpt.emit(Triple.of(String.valueOf(code), requestUrl, message));
    } else if (code == 460) {
      // 用户被封禁
      lockAccountOpt.emit(Triple.of(String.valueOf(code), requestUrl, message));
    } else if (code == 461) {
      // For code 461 the server message is replaced by a local string resource, which becomes the
      // toast text. Any code not listed here falls through with no action.
      lockAccountNewOpt.emit(Triple.of(String.valueOf(code), requestUrl,
          KmallApplication.getAppContext().getString(R.string.lock_account_new_toast)));
    }
  }

}
