/*
 * Tracks one registration of a config type: it holds the callback, turns the caller's query map
 * into a sorted, URL-encoded string once, and hands config strings or a downloaded blob file path
 * to the callback. Synchronized fields record how the first result arrived (request in flight,
 * meta attached, server confirm time, cache-only time, report mark time). onOnlyCache,
 * onServerConfirm, setRequesting and onHornMetaDeAttached read and update that state and send
 * "horn_controller" reports through reportController, but only once markShouldReport has set the
 * mark time. HornConfigRequest sets requesting to true when it is built and to false in
 * markRequestDone.
 */
package com.meituan.android.common.horn2;

import android.support.annotation.AnyThread;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.common.horn.BlobCallback;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HornConfigController {

    /**
     * Generated once when the class loads and attached to every report, so reports from one
     * process run can be grouped.
     */
    public static final String SESSION = UUID.randomUUID().toString();
    /**
     * Starts at 1 and ids come from addAndGet(1), so the first controller gets id 2.
     */
    public static final AtomicInteger sCounter = new AtomicInteger(1);
    /**
     * Keys skipped by initCustomParams, so these never appear in mCustomParams.
     */
    public static final Set<String> sCommonParam = new HashSet<>();

    static {
        sCommonParam.add("from");
        sCommonParam.add("sdkVersion");
        sCommonParam.add("deviceType");
        sCommonParam.add("osVersion");
        sCommonParam.add("appVersion");
        sCommonParam.add("packageName");
        sCommonParam.add("token");
        sCommonParam.add("id");
        sCommonParam.add("is64");
        sCommonParam.add("processName");
        sCommonParam.add("os");
        sCommonParam.add("version");
        sCommonParam.add("horn_source");
    }

    /**
     * Sentinel compared by identity: once mOriginQuery points to it, generateCustomParams returns
     * at once; a later withCustomParams call replaces it and lets generation run again.
     */
    public static final Map<String, Object> sDefault = new HashMap<>(0);


    public final int mId;
    @NonNull
    public final String mType;
    public final HornCallback mCallback;

    /**
     * Stays null when the query map is null, empty or holds only common keys.
     */
    public String mCustomParams;

    @GuardedBy("this")
    public int mPollTimes;
    
    //以下字段会被多个线程操作，应该以 synchronized 同步
    @GuardedBy("this")
    public boolean mRequesting;
    @GuardedBy("this")
    public boolean mFirstRegistered;
    @GuardedBy("this")
    public boolean mMetaAttached;
    /**
     * Zero means not marked; every report except markShouldReport's own is skipped while it is
     * zero.
     */
    @GuardedBy("this")
    public long mShouldReportMarkTime;
    /**
     * Zero means withRegisteredTime was never called, and dispatchCallback then skips the
     * first-callback time.
     */
    public long mRegisteredTime;
    /**
     * mServerConfirmMs > 0 : 服务器返回了确定的结果
     * mServerConfirmMs == 0 : 服务器未返回确定结果
     * mServerConfirmMs < 0 : 普通取消
     */
    @GuardedBy("this")
    public long mServerConfirmMs;

    /**
     * Set once, on the first cache-only result that comes before any server confirmation; zero
     * until then.
     */
    @GuardedBy("this")
    public long mOnlyCacheMs;


    // 用户调用时传递进来的 CustomParams，之后被初始化成 mCustomParams
    public volatile Map<String, Object> mOriginQuery; //NOPMD

    public HornConfigController(@NonNull String type, HornCallback callback) {
        mType = type;
        mCallback = callback;
        mId = sCounter.addAndGet(1);
    }

    public synchronized void markFirstRegister() {
        this.mFirstRegistered = true;
    }

    public synchronized void addPollTimes() {
        mPollTimes++;
    }

    public boolean isFirstRegistered() {
        return mFirstRegistered;
    }

    public HornConfigController withRegisteredTime() {
        mRegisteredTime = HornUtils.elapsedRealtime();
        return this;
    }

    /**
     * Only the first call takes effect; it stamps the mark time and reports the current
     * mServerConfirmMs with step "mark".
     */
    public synchronized void markShouldReport() {
        if (mShouldReportMarkTime != 0) {
            return;
        }
        mShouldReportMarkTime = HornUtils.elapsedRealtime();
        HashMap<String, Object> args = new HashMap<>();
        args.put("step", "mark");
        args.put("serverConfirmMs", mServerConfirmMs);
        reportController(args);
    }


    @AnyThread
    public HornConfigController withCustomParams(@Nullable Map<String, Object> customParams) {
        mOriginQuery = customParams;
        return this;
    }

    /**
     * A null or "null" config becomes "". A BlobCallback with a changed, non-empty binary-file
     * config gets a local file path instead of the string. A throw from the callback is recorded
     * on the record, and the dev monitor is still told, with the normalized config.
     */
    public void dispatchCallback(@NonNull MonitorRecord record, boolean changed, String config) {
        try {
            if (mRegisteredTime != 0) {
                record.setFirstCallbackMs(HornUtils.elapsedRealtime() - mRegisteredTime);
            }
            if (config == null || "null".equals(config)) {
                config = "";
            }
            if (mCallback instanceof BlobCallback && HornUtils.isBinaryFile(config)) {
                if (!TextUtils.isEmpty(config) && changed) {
                    callbackBinaryFile(config);
                } else {
                    mCallback.onChanged(changed, config);
                }
            } else {
                mCallback.onChanged(changed, config);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            record.setCallbackError(throwable.getMessage());
        }

        DevMonitor monitor = InnerHorn.sDevMonitor;
        if (monitor != null) {
            monitor.onCallback(mType, record, mCustomParams, HornFetcher.commonQuery(record.mSource), InnerHorn.sManager.isTypeDebug(mType), config);
        }
    }

    /**
     * If the blob cannot be fetched or the file does not exist, the callback is not called at all.
     */
    public void callbackBinaryFile(@NonNull String config) {
        File blobFile = InnerHorn.sStorage.fetchOrDownloadBlob(config, mType, true);
        if (blobFile != null && blobFile.exists()) {
            mCallback.onChanged(true, blobFile.getAbsolutePath());
        }
    }

    /**
     * 将 mOriginQuery 转换为 mCustomParams，只执行一次
     */
    @WorkerThread
    public void generateCustomParams() {
        // Unlocked read of the volatile field skips the lock once generation is done; the check is
        // repeated under the lock so two worker threads cannot both run it.
        if (mOriginQuery == sDefault) {
            // 双重检查，避免重复初始化
            return;
        }
        synchronized (this) {
            if (mOriginQuery == sDefault) {
                return;
            }
            initCustomParams(mOriginQuery);
            // Set only after initCustomParams returns, so a throw there leaves the query to be
            // tried again.
            mOriginQuery = sDefault;
        }
    }

    @WorkerThread
    private void initCustomParams(@Nullable Map<String, Object> originParams) {
        if (originParams == null || originParams.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        ArrayList<String> orderList = new ArrayList<>(originParams.keySet());
        // Sorting makes the string independent of map order. Example: {b=2, a="x y", token=t}
        // gives "a=x+y&b=2", because token is a common key and the space encodes as '+'.
        Collections.<String>sort(orderList);
        boolean isFirst = true;
        for (String key : orderList) {
            if (sCommonParam.contains(key)) {
                continue;
            }
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(String.valueOf(originParams.get(key))));
        }
        // If every key was skipped, mCustomParams keeps its earlier value.
        if (builder.length() != 0) {
            mCustomParams = builder.toString();
        }
    }

    public synchronized void onOnlyCache(long version) {
        if (mOnlyCacheMs != 0) {
            return;
        }
        
        // After a server result, cached data no longer counts as the first result.
        if (mServerConfirmMs > 0) {
            return;
        }
        mOnlyCacheMs = HornUtils.elapsedRealtime();

        if (mShouldReportMarkTime != 0) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("step", "onlyCache");
            // Durations are measured from registration and from the mark, all on the
            // elapsedRealtime clock.
            args.put("sub_register", mOnlyCacheMs - mRegisteredTime);
            args.put("sub_mark", mOnlyCacheMs - mShouldReportMarkTime);
            args.put("version", version);
            reportController(args);
        }
    }

    /**
     * 确定了一次来自服务器的返回，去掉 ShouldWithPoll 的限制了
     * 如果有需要，上报相关情况
     *
     * @param is304   这次服务器返回，我们是 304 还是正好返回了最新的数据
     * @param version 配置版本
     */
    public synchronized void onServerConfirm(boolean is304, long version) {
        // A positive value means already confirmed, so it is ignored. A negative value means
        // cancelled, so the time is overwritten without a report.
        if (mServerConfirmMs != 0) {
            // already confirmed or cancelled
            if (mServerConfirmMs < 0) {
                // 已取消时收到服务器结果，重新记录确认时间
                mServerConfirmMs = HornUtils.elapsedRealtime();
            }
            return;
        }
        mServerConfirmMs = HornUtils.elapsedRealtime();

        //获取第一个数据的上报
        if (mShouldReportMarkTime != 0) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("step", "serverConfirm");
            args.put("sub_register", mServerConfirmMs - mRegisteredTime);
            args.put("sub_mark", mServerConfirmMs - mShouldReportMarkTime);
            // Gap between the cache-only result and the server result, or 0 if cache never
            // answered first.
            if (mOnlyCacheMs > 0) {
                args.put("onlyCache", mServerConfirmMs - mOnlyCacheMs);
            } else {
                args.put("onlyCache", 0);
            }
            args.put("is304", is304);
            args.put("version", version);
            reportController(args);
        }
    }

    /**
     * True only while no server result or cancellation is recorded and no request is in flight.
     */
    public synchronized boolean shouldWithPoll() {
        return mServerConfirmMs == 0 && !mRequesting;
    }

    public synchronized boolean isRequesting() {
        return mRequesting;
    }

    /**
     * True until a server result is confirmed (a cancellation still counts as unconfirmed) and no
     * cache-only result has arrived, so at least one callback is delivered.
     */
    public synchronized boolean shouldCallbackWhenNotModified() {
        //无论从缓存还是网络返回，对外应该都保证至少返回一次数据
        return mServerConfirmMs <= 0 && mOnlyCacheMs == 0;
    }

    public synchronized void setRequesting(boolean requesting) {
        this.mRequesting = requesting;
        // A request that ends with no attachment, no server result and no cache result means the
        // callback was lost.
        if (!requesting && !mMetaAttached && mServerConfirmMs <= 0 && mOnlyCacheMs == 0) {
            //没有主动取消，也不是 serverConfirm，那就不用来了，算丢失。
            onLossCallback();
        }
    }

    private void onLossCallback() {
        if (mShouldReportMarkTime == 0) {
            return;
        }
        HashMap<String, Object> args = new HashMap<>();
        args.put("step", "lossCallback");
        reportController(args);
    }

    /**
     * @param deAttachedController 被删除的 Controller
     */
    public synchronized void onHornMetaDeAttached(@NonNull HornConfigController deAttachedController) {
        // Does nothing unless attached. Not requesting with nothing received reports a loss. Still
        // waiting with no confirmation marks itself -2 and reports "unRegister". Otherwise, when
        // mServerConfirmMs is non-zero and the custom params match, the removed controller is
        // marked -1.
        if (mMetaAttached) {
            if (!mRequesting && mServerConfirmMs <= 0 && mOnlyCacheMs == 0) {
                onLossCallback();
            } else if (mServerConfirmMs == 0) {
                mServerConfirmMs = -2; // 载入中的 key，被取消 attach
                if (mShouldReportMarkTime != 0) {
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("step", "unRegister");
                    reportController(args);
                }
            } else if (TextUtils.equals(mCustomParams, deAttachedController.mCustomParams)) {
                // 标记被删除的 Controller 为已取消
                deAttachedController.mServerConfirmMs = -1;
            }
        }
        // Cleared in every case, so a second detach does nothing.
        mMetaAttached = false;
    }

    public void reportController(HashMap<String, Object> message) {
        // Adds identity and state fields to every message; nothing is sent when no monitor service
        // is configured.
        message.put("id", mId);
        message.put("session", SESSION);
        message.put("name", mType);
        message.put("pollTimes", mPollTimes);
        message.put("firstRegister", mFirstRegistered);
        message.put("attached", mMetaAttached);
        IHornMonitorService monitorService = InnerHorn.getConfig().monitorService();
        if (monitorService != null) {
            monitorService.logReport("horn_controller", message);
        }
    }

    public boolean isPreloadController() {
        return InnerHorn.isPreloadCallback(mCallback);
    }

    public synchronized void onHornMetaAttached() {
        mMetaAttached = true;
    }

    /**
     * Concrete subclass that adds nothing; it exists so the abstract base can be instantiated.
     */
    public static class DefaultController extends HornConfigController {

        public DefaultController(@NonNull String type, HornCallback callback) {
            super(type, callback);
        }
    }
}
