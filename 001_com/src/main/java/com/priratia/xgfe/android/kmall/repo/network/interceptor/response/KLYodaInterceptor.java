/*
 * Checks responses from hosts accepted by KLBaseInterceptor.isKmallHostUrl for a JSON code of 406
 * with a customData.requestCode. When one is found, it holds the request's thread while a Yoda
 * verification is shown, then re-sends the request and returns that response instead. intercept
 * buffers the body and hands its text to handleIntercept, which parses it and calls
 * processYodaError. That method sets YodaHelper's shared blocking flag, emits the requestCode on
 * messageSubject and polls YodaHelper.getStatus; handleYodaState decides whether to keep waiting,
 * retry through retryRequest or throw YodaVerifyException. While the flag is set, other requests
 * skip the check, and responses that are read but not replaced are handed on with their body
 * rebuilt from the buffered bytes.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.common.logger.LoggerUtil;
import com.priratia.xgfe.android.kmall.commonwidget.YodaHelper;
import com.priratia.xgfe.android.kmall.repo.http.YodaVerifyException;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.KLBaseInterceptor;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class KLYodaInterceptor implements Interceptor {

    /**
     * Holds the subscription to YodaHelper.statusSubject for the verification in progress; it is
     * replaced on each processYodaError call and ended through unsubscribe.
     */
    public Subscription subscription;
    /**
     * Milliseconds the waiting loop sleeps between status polls.
     */
    public static final int WAIT_TIME = 200;
    /**
     * Largest number of polls allowed. The 50th poll exceeds it, so a verification times out after
     * about 50 × 200 ms = 10 seconds.
     */
    public static final int YODA_VERIFY_COUNT = 49;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(6939461857205708355L);
    }

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        // When a hot patch is registered for a method of this class, PatchProxy runs it instead
        // and the rest of the method is skipped.
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 12536142)))
            return (RawResponse) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 12536142);

        // Requests to other hosts are forwarded untouched, and their bodies are never read.
        if (!KLBaseInterceptor.isKmallHostUrl(chain.request().url())) {
            logan(LoggerUtil.format("跳过拦截 url:{0}, 只拦截商城的请求，避免接入Mrn后拦截Mrn域名的请求", chain.request().url()));
            return chain.proceed(chain.request());
        }

        // While another request is waiting on a verification, or when the path is whitelisted, the
        // request is forwarded without its body being read, so requests made while a dialog is
        // pending pass straight through.
        if (YodaHelper.isBlocking() || YodaHelper.isInWhiteList(InterceptorHelper.parseUrlPath(chain.request().url()))) {
            logan("跳过Yoda检测 - 已有一个请求被Yoda弹窗阻塞 || 命中客户端白名单");
            return chain.proceed(chain.request());
        }

        RawResponse response = chain.proceed(chain.request());
        ResponseBody responseBody = response.body();
        Charset charset = InterceptorHelper.parseCharset(responseBody);
        byte[] bytes;
        // The whole body is read into memory and the source closed, so the body can be parsed here
        // and still be handed on below.
        try (InputStream source = responseBody.source()) {
            bytes = InterceptorHelper.convert(source);
        }

        String originResp = new String(bytes, charset);

        //Yoda 拦截
        RawResponse newRawResponse = handleIntercept(chain, response, originResp);
        // A non-null result is the response retried after a passed verification, and it replaces
        // the original one.
        if (newRawResponse != null) {
            return newRawResponse;
        }

        // The original source has been consumed, so the body is rebuilt over a fresh stream on the
        // same bytes for later readers.
        InputStream is = new ByteArrayInputStream(bytes);
        responseBody = new ResponseBody.Builder(responseBody)
                .source(is)
                .build();

        response = new RawResponse.ResponseBuilder(response)
                .body(responseBody)
                .build();

        // The bytes are copied into an okio Buffer for InterceptorHelper.isPlainText; both the
        // buffer and the stream are closed when the block ends.
        try (Buffer buffer = new Buffer()) {
            try (InputStream zis = new ByteArrayInputStream(bytes)) {
                buffer.readFrom(zis);
            }

            boolean isPlain = InterceptorHelper.isPlainText(buffer);
            if (!isPlain) {
                return response;
            } else {
                return response;
            }
        }
    }

    /**
     * Synchronized on this interceptor, as is processYodaError. On one instance, only one request
     * at a time can enter the verification path, and the others wait here while it polls.
     */
    private synchronized RawResponse handleIntercept(@NonNull Interceptor.Chain chain, RawResponse response, String originResp) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{chain, response, originResp}, this, changeQuickRedirect, 2276140)))
            return (RawResponse) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{chain, response, originResp}, this, changeQuickRedirect, 2276140);

        // 再检测一次当前Yoda阻塞状态
        if (YodaHelper.isBlocking()) {
            // Reached by requests that passed the check in intercept before another request set
            // the flag, and that then waited on this method's lock. Returning null keeps their
            // original response.
            logan("handleIntercept - 已有一个请求被Yoda弹窗阻塞，后续请求直接放过~");
            return null;
        }

        // Declared outside the try so the JSON error log can still show the trace id. Its value is
        // that of the first header named exactly M-TraceId, or an empty string when there is none.
        String traceId = null;
        try {
            traceId = Stream.of(response.headers())
                    .filter(ObjectUtils::isNotNull)
                    .filter((Header2 header) -> "M-TraceId".equals(header.name()))
                    .findFirst()
                    .filter(ObjectUtils::isNotNull)
                    .map(Header2::value)
                    .orElse("");

            JSONObject respJson = new JSONObject(originResp);
            // A missing code yields Integer.MIN_VALUE, which is not 406, so the response is kept.
            int errorCode = respJson.optInt("code", Integer.MIN_VALUE);
            String message = respJson.optString("message");

            //YODA拦截处理
            boolean skip = (errorCode != 406);
            if (skip) {
                debugLog(LoggerUtil.format("handleIntercept - errorCode:{0}，message:{1}，mtTraceId:{2}，非406，跳过", errorCode, message, traceId));
                return null;
            }

            JSONObject customDataJson = respJson.optJSONObject("customData");
            // requestCode is null when customData is absent and empty when the key is missing;
            // TextUtils.isEmpty treats both cases as no verification possible.
            String requestCode = customDataJson == null ? null : customDataJson.optString("requestCode");
            if (!TextUtils.isEmpty(requestCode)) {
                logcat("需要Yoda验证", LoggerUtil.format("Code={0}, Url={1}, Message={2}, requestCode={3}", errorCode, InterceptorHelper.parseRequestUrl(chain), message, requestCode));
                return processYodaError(chain, requestCode);
            } else {
                logan("跳过Yoda验证",
                        LoggerUtil.format("requestCode为空，无法进行Yoda验证 - 跳过, Code={0}, Url={1}, Message={2}", errorCode, InterceptorHelper.parseRequestUrl(chain), message));
                return null;
            }
        } catch (JSONException error) {
            // A body that is not a JSON object keeps its original response.
            logan(error, "跳过Yoda验证", LoggerUtil.format("解析JSON异常 reqUrl: {0}, traceId: {1}", InterceptorHelper.parseRequestUrl(chain), traceId));
        }
        return null;
    }

    /**
     * Holds the request's thread, and this instance's lock, until the user passes or cancels, or
     * until the wait times out. It returns the retried response, or null when another verification
     * is already blocking or the retry fails.
     */
    private synchronized RawResponse processYodaError(Interceptor.Chain chain, String requestCode) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{chain, requestCode}, this, changeQuickRedirect, 8670643)))
            return (RawResponse) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{chain, requestCode}, this, changeQuickRedirect, 8670643);

        // 订阅Yoda状态
        final AtomicBoolean verifying = new AtomicBoolean(true);
        // The subscriber only logs status changes; the outcome is read by polling
        // YodaHelper.getStatus in the loop below.
        subscription = YodaHelper.statusSubject.asObservable()
                .subscribe(RxSubscribers.onNextOnly(state -> {
                    if (state.intValue() != 0) { //状态改变，由等待循环处理
                        logan("Yoda状态改变，由等待循环处理");
                    }
                }));

        // 进入等待之前再做一次阻塞判断
        if (YodaHelper.isBlocking()) {
            // Another request set the blocking flag first, so this one keeps its original
            // response.
            unsubscribe();
            return null;
        }

        // The flag is set, and the status reset to 0, before requestCode is emitted to
        // messageSubject. Requests made meanwhile then pass straight through, and the loop does
        // not read a status left from an earlier verification.
        YodaHelper.markBlocking();
        logan("标记当前请求被Yoda命中，设置阻塞标记");
        // 重置Yoda状态
        YodaHelper.resetStatus();
        logan("即将进入阻塞状态，Yoda弹窗状态重置为INIT");
        // 展示Yoda弹窗
        YodaHelper.messageSubject.emit(requestCode);
        logan(LoggerUtil.format("展示Yoda滑块，requestCode={0}", requestCode));
        //监听Yoda验证结果
        AtomicInteger count = new AtomicInteger(0);
        // Each pass sleeps 200 ms, then either times out or reads the status: 0 keeps waiting, and
        // any other value goes to handleYodaState. The count is never reset, so a failed attempt
        // at poll 20 still leaves the timeout at poll 50.
        while (verifying.get()) {
            SystemClock.sleep(WAIT_TIME);
            int addCount = count.incrementAndGet();
            // On timeout the flag and the subscription are released before throwing, so later
            // requests are checked again.
            if (addCount > YODA_VERIFY_COUNT) {
                verifying.set(false);
                YodaHelper.releaseBlock();
                unsubscribe();
                logan("等待验证超时，释放阻塞状态 —— 阻塞终止");
                throw new YodaVerifyException("等待验证超时");
            }
            int status = YodaHelper.getStatus();
            if (status == 0) {
                logan("阻塞状态中 —— Yoda验证状态未改变，继续阻塞...");
                continue;
            }
            handleYodaState(verifying);
        }
        // Reached only after status 1. The request is re-sent while the blocking flag is still
        // set, and the flag is released once the retry returns, including when it returns null.
        RawResponse response = retryRequest(chain);
        YodaHelper.releaseBlock();
        unsubscribe();
        logan("当前网络请求已重发，释放阻塞状态 —— 阻塞终止");
        return response;
    }

    /**
     * Maps a non-zero status to an outcome. Status 1 ends the loop so the request is retried, and
     * 3 keeps waiting for another attempt. Any other value releases the flag and the subscription
     * and throws.
     */
    private void handleYodaState(AtomicBoolean verifying) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{verifying}, this, changeQuickRedirect, 14579367))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{verifying}, this, changeQuickRedirect, 14579367);
            return;
        }
        // State 0 is never met here, because the waiting loop handles only non-zero states; here
        // it would fall to the default branch.
        int status = YodaHelper.getStatus();
        switch (status) {
            case 1: // 验证通过
                logan("handleYodaState - 用户操作，Yoda滑块验证通过，跳出循环，重置Yoda验证状态");
                YodaHelper.resetStatus();
                verifying.set(false);
                break;
            case 3: // 验证出错，弹窗仍在
                logcat("Yoda验证失败", "用户操作，Yoda滑块验证出错，Yoda弹窗依然存在 —— 阻塞继续");
                // Without this reset, the next poll would read 3 again and log the failure every
                // 200 ms instead of waiting for the next attempt.
                YodaHelper.resetStatus();
                break;
            default:
                logcat("Yoda验证取消", "用户操作，Yoda滑块验失败/取消，抛出异常，Yoda弹窗关闭 —— 阻塞终止");
                YodaHelper.resetStatus(); // 此时将状态重置为初始态
                verifying.set(false);
                YodaHelper.releaseBlock();
                unsubscribe();
                throw new YodaVerifyException("验证失败");
        }
    }

    private void unsubscribe() {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10097933))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10097933);
            return;
        }
        // Checks for null and for an earlier unsubscribe, so it can be called from each exit path
        // and has no effect the second time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Re-sends chain.request() through InterceptorHelper.executeNv rather than chain.proceed. An
     * IOException is logged and gives null, after which intercept hands on the original 406
     * response rebuilt from its buffered bytes.
     */
    private RawResponse retryRequest(Interceptor.Chain chain) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 7167098)))
            return (RawResponse) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 7167098);

        logan("retryRequest - 如果默认使用的长链，则使用长链重发请求");
        try {
            return InterceptorHelper.executeNv(chain.request());
        } catch (IOException e) {
            logcat(e, "重发请求失败", "retryRequest长链error");
        }
        return null;
    }

    /**
     * Among the log helpers, debugLog writes at debug level, logan at info level and logcat at
     * error level. An empty message is replaced by a debug note, an empty tag becomes
     * handleIntercept, and the variants that take an exception fall back to the error-level
     * logcat(tag, msg) when it is null.
     */
    private static void debugLog(String msg) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 9811096))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 9811096);
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            LogUtils2.logDebug("Yoda=>KLYodaInterceptor codeLogToLogan 失败 - msg 为空");
            return;
        }
        LogUtils2.logDebug("Yoda=>KLYodaInterceptor {0}", msg);
    }

    private static void logan(String msg) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 9493582))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 9493582);
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            LogUtils2.logDebug("Yoda=>KLYodaInterceptor codeLogToLogan 失败 - msg 为空");
            return;
        }
        LogUtils2.logInfo("Yoda=>KLYodaInterceptor {0}", msg);
    }

    private static void logan(String tag, String msg) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, 13286872))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, 13286872);
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            LogUtils2.logDebug("Yoda=>KLYodaInterceptor logToCat 失败 - msg 为空");
            return;
        }
        LogUtils2.logInfo("Yoda=>KLYodaInterceptor " + (TextUtils.isEmpty(tag) ? "handleIntercept" : tag) + ":{0}", msg);
    }

    private static void logcat(String tag, String msg) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, 10040827))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, 10040827);
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            LogUtils2.logDebug("Yoda=>KLYodaInterceptor logToCat 失败 - msg 为空");
            return;
        }
        LogUtils2.logError("Yoda=>KLYodaInterceptor " + (TextUtils.isEmpty(tag) ? "handleIntercept" : tag) + ":{0}", msg);
    }

    private static void logan(Exception throwable, String tag, String msg) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{throwable, tag, msg}, null, changeQuickRedirect, 14609497))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{throwable, tag, msg}, null, changeQuickRedirect, 14609497);
            return;
        }
        if (throwable == null) {
            LogUtils2.logDebug("Yoda=>KLYodaInterceptor logToCat 失败 - Exception 为空");
            logcat(tag, msg);
            return;
        }
        LogUtils2.logInfoWithThrowable(throwable, "Yoda=>KLYodaInterceptor " + (TextUtils.isEmpty(tag) ? "handleIntercept" : tag) + ":{0}", msg);
    }

    private static void logcat(Exception throwable, String tag, String msg) {
        if ((com.meituan.robust.PatchProxy.isSupport(new Object[]{throwable, tag, msg}, null, changeQuickRedirect, 12029729))) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{throwable, tag, msg}, null, changeQuickRedirect, 12029729);
            return;
        }
        if (throwable == null) {
            LogUtils2.logDebug("Yoda=>KLYodaInterceptor logToCat 失败 - Exception 为空");
            logcat(tag, msg);
            return;
        }
        LogUtils2.logErrorWithThrowable(throwable, "Yoda=>KLYodaInterceptor " + (TextUtils.isEmpty(tag) ? "handleIntercept" : tag) + ":{0}", msg);
    }
}
