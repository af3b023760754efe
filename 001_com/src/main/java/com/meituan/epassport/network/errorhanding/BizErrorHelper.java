/*
 * Turns request failures into UI feedback and resumes captcha-guarded requests. handleThrowable
 * and getErrorMsg map ServerException codes to dialogs or text, with 1006, 1007 and 2015 treated
 * as cases that need customer service. The two captchaErrorResume overloads handle codes 2001,
 * 2003 and 2004 the same way: show a captcha dialog, wait for the code it emits, call the retry
 * function with that code and the server's captcha token, and apply themselves again if the retry
 * fails. One overload asks a BaseView to show the dialog; the other adds a CaptchaDialogFragment
 * to a FragmentActivity itself.
 */
package com.meituan.epassport.network.errorhanding;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.dialog.CaptchaDialogFragment;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.ELog;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class BizErrorHelper {

    /**
     * A null throwable shows a network toast only when the view reports no connection, and shows
     * nothing otherwise; a non-null error that is not a ServerException always gets the
     * network-unavailable toast.
     */
    public static void handleThrowable(BaseView baseView, Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof ServerException) {
                ServerException serverException = (ServerException) throwable;
                // Codes 1006 and 2015 open a dialog with the server's message and a specific hint
                // string, 1007 opens the phone-binding dialog, and any other server code shows the
                // server message as a toast.
                if (serverException.code == 1006) {
                    baseView.showErrorDialog(serverException.getErrorMsg(), R.string.weak_pwd_call_service_to_unlock);
                } else if (serverException.code == 1007) {
                    baseView.showPhoneNoBindDialog();
                } else if (serverException.code == 2015) {
                    baseView.showErrorDialog(serverException.getErrorMsg(), R.string.account_risk_call_service_to_unlock);
                } else {
                    baseView.showToast(serverException.getErrorMsg());
                }
            } else {
                baseView.showToast(R.string.network_unavailable_please_check);
            }
        } else if (!baseView.isConnected()) {
            baseView.showToast(R.string.network_unavailable);
        }
        // Logged in every case, including when the throwable is null.
        ELog.e("Throwable", "Throwable", throwable);
    }

    /**
     * Text-only version of handleThrowable: it returns a string instead of showing UI, with a
     * default for errors that are neither a ServerException nor a null throwable with no network.
     */
    public static String getErrorMsg(Context context, Throwable throwable) {
        String errorMsg = "数据请求异常";
        if (throwable != null) {
            if (throwable instanceof ServerException) {
                ServerException serverException = (ServerException) throwable;
                // These three codes get one shared instruction instead of the server's text, the
                // same grouping BizExceptionHandler uses.
                if (serverException.code == 1006
                        || serverException.code == 1007
                        || serverException.code == 2015) {
                    errorMsg = "请拨打商服电话";
                } else {
                    errorMsg = serverException.getErrorMsg();
                }
            }
        } else if (!KeyboardUtils.isNetworkConnected(context)) {
            errorMsg = "网络不可用";
        }
        return errorMsg;
    }

    /**
     * 验证码错误处理
     *
     * @param throwable 错误
     * @return 处理完毕
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> captchaErrorResume(final BaseView baseView,
                                                       Throwable throwable,
                                                       final int verifyEvent,
                                                       final Func2<String, String, Observable<T>> func) {
        if (throwable instanceof ServerException) {
            final ServerException serverException = (ServerException) throwable;
            // Only these three codes trigger the captcha flow; any other error, including a
            // non-server error, falls through to the error stream at the end unchanged.
            if (serverException.code == 2001 ||
                    serverException.code == 2004 ||
                    serverException.code == 2003) {
                int message;
                // 2001 uses the account-safety prompt; 2003 and 2004 use the captcha-error prompt.
                if (serverException.code == 2001) {
                    message = R.string.biz_account_safety_verify_click;
                } else {
                    message = R.string.biz_passport_captcha_error;
                }
                baseView.showCaptchaDialogFragment(message, verifyEvent, serverException.getCaptchaToken());
                // The unchecked cast is needed because flatMap here is typed with a wildcard
                // element type.
                return (Observable<T>) baseView.getCaptchaObservable()
                        .flatMap(new Func1<String, Observable<? extends T>>() {
                            @Override
                            public Observable<? extends T> call(String captchaCode) {
                                // An empty code ends the stream with no items and no error. A
                                // retry that fails again re-enters this method, so a wrong captcha
                                // (2003 or 2004) opens a new dialog. This repeats until the user
                                // enters nothing or a different error arrives.
                                return TextUtils.isEmpty(captchaCode) ? Observable.<T>empty() : func.call(captchaCode, serverException.getCaptchaToken())
                                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                                            @Override
                                            public Observable<? extends T> call(Throwable throwable) {
                                                return captchaErrorResume(baseView, throwable, verifyEvent, func);
                                            }
                                        });
                            }
                        });
            }
        }
        return Observable.error(throwable);
    }

    /**
     * 验证码错误处理
     *
     * @param throwable 错误
     * @return 处理完毕
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> captchaErrorResume(Throwable throwable,
                                                       Context context,
                                                       final int verifyEvent,
                                                       final Func2<String, String, Observable<T>> func) {
        // Both conditions are required: a non-FragmentActivity context sends even a captcha code
        // straight to the error stream, because the dialog cannot be attached.
        if (throwable instanceof ServerException && context instanceof FragmentActivity) {
            final ServerException serverException = (ServerException) throwable;
            final FragmentActivity activity = (FragmentActivity) context;
            if (serverException.code == 2001 ||
                    serverException.code == 2004 ||
                    serverException.code == 2003) {
                int message;
                if (serverException.code == 2001) {
                    message = R.string.biz_account_safety_verify_click;
                } else {
                    message = R.string.biz_passport_captcha_error;
                }
                // The dialog is built here and committed, not delegated to a view, so the returned
                // stream depends on observeCaptcha emitting once the user submits.
                CaptchaDialogFragment captchaDialogFragment = CaptchaDialogFragment.newInstance(message, verifyEvent, serverException.getCaptchaToken());
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state; if the activity is then recreated, the dialog may not be
                // restored.
                activity.getSupportFragmentManager().beginTransaction()
                        .add(captchaDialogFragment, "captcha")
                        .commitAllowingStateLoss();
                return (Observable<T>) captchaDialogFragment.observeCaptcha()
                        .flatMap(new Func1<String, Observable<? extends T>>() {
                            @Override
                            public Observable<? extends T> call(String captchaCode) {
                                return TextUtils.isEmpty(captchaCode) ? Observable.<T>empty() : func.call(captchaCode, serverException.getCaptchaToken())
                                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                                            @Override
                                            public Observable<? extends T> call(Throwable throwable) {
                                                // The recursion passes the activity on, so every
                                                // later captcha round uses the same host.
                                                return captchaErrorResume(throwable, activity, verifyEvent, func);
                                            }
                                        });
                            }
                        });

            }
        }
        return Observable.error(throwable);
    }
}
