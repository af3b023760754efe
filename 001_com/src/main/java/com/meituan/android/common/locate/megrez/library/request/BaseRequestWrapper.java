/*
 * Abstract base for a location request. It ties a caller's listener and config to a shared
 * controller. start and stop use a started flag so the subclass hooks onStart and onStop run at
 * most once per transition. startRealMegrezRequest and stopRealMegrezRequest first notify the
 * listener, then register or unregister this wrapper with the controller. startReportOut runs a
 * timer that, on each tick, asks the controller for the current location, logs every third result
 * and passes non-null locations to the listener. Internal errors reach the subclass's onError
 * first and then the listener.
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.util.TimerJob;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description：包装具体其它请求的基本方法列表
 */

abstract public class BaseRequestWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用户回调的接口
     */
    private RequestListener listener;
    /**
     * 当前请求的配置
     */
    private RequestConfig mRequestConfig;
    /**
     * 请求控制器，提供一些通用功能
     */
    private MegrezRequestController controller;

    /**
     * 当前是否在被使用
     *
     */
    private boolean isStarted = false;
    private static final String TAG = "BaseRequestWrapper ";
    /**
     * Tick counter that cycles through 0, 1, 2, so logSample writes to the log only on the tick
     * where it is 0.
     */
    private int logTime = 0;

    /**
     * The timer's interval is taken from the config given to the constructor, and
     * refreshCurrentRequestConfig does not change it.
     */
    protected TimerJob mTimerJob;

    public BaseRequestWrapper(MegrezRequestController controller, RequestListener listener,
                              RequestConfig requestConfig) {
        if (PatchProxy.isSupport(new Object[]{controller, listener, requestConfig}, this, changeQuickRedirect, false, "93a96a666f606823699456372b78175c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{controller, listener, requestConfig}, this, changeQuickRedirect, false, "93a96a666f606823699456372b78175c");
            return;
        }
        this.listener = listener;
        mRequestConfig = requestConfig;
        this.controller = controller;

        mTimerJob = new TimerJob()
                .setInterval(requestConfig.getCallbackInterval())
                .setRunnable(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef8e4e0abeecbd143f2d68094f18e06e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef8e4e0abeecbd143f2d68094f18e06e");
                            return;
                        }
                        // A null location is logged but not delivered, so the listener only ever
                        // receives non-null results.
                        InertialLocation location = buildResultLocation();
                        logSample(location);
                        if (location != null) {
                            BaseRequestWrapper.this.listener.onDataReceive(location);
                        }
                    }
                });
    }

    /**
     * 开启这个请求
     */
    public final void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a12d95d249f77bbadf4235d4114abde6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a12d95d249f77bbadf4235d4114abde6");
            return;
        }
        // The flag is set only after onStart returns. A second start is then a no-op, and if
        // onStart throws, the flag stays false so a later start runs onStart again.
        if (!isStarted) {
            onStart();
            isStarted = true;
        }
    }

    /**
     * 停止这个请求
     */
    public final void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a606cdcc4fa5ea364dced9b99c185d6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a606cdcc4fa5ea364dced9b99c185d6f");
            return;
        }
        // Mirrors start: onStop runs only when the request is started, and the flag is cleared
        // only after onStop returns.
        if (isStarted) {
            onStop();
            isStarted = false;
        }
    }

    /**
     * 开启这个请求，由子类实现
     */
    abstract public void onStart();

    /**
     * 停止这个请求，由子类实现
     */
    abstract public void onStop();

    /**
     * 回调错误
     */
    abstract public void onError(int errorCode);


    /**
     * Runs the subclass's onError before notifying the listener. It does not touch the started
     * flag or the report timer, so any stopping must happen in onError or in the listener.
     */
    public final void onInnerErrorHappend(int errorcode) {
        if (PatchProxy.isSupport(new Object[]{errorcode}, this, changeQuickRedirect, false, "90b5a24e9bf90304e3235caaf1e9ee3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorcode}, this, changeQuickRedirect, false, "90b5a24e9bf90304e3235caaf1e9ee3d");
            return;
        }
        MegrezLogUtils.d(TAG + "onInnerErrorHappend");
        onError(errorcode);
        listener.onInnerErrorHappend(errorcode);
    }

    public RequestListener getListener() {
        return listener;
    }

    public RequestConfig getRequestConfig() {
        return mRequestConfig;
    }

    /**
     * 在一个MRequestWrapper得到请求的过程中更新了requestConfig
     */
    public void refreshCurrentRequestConfig(RequestConfig requestConfig) {
        // Only swaps the stored config. The timer keeps the callback interval read at
        // construction.
        mRequestConfig = requestConfig;
    }

    public InertialLocation buildResultLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9dee041d696bf3bf391005bbc9b1a842", 4611686018427387904L)) {
            return (InertialLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9dee041d696bf3bf391005bbc9b1a842");
        }
        // Returns whatever the controller currently holds. The timer callback checks for null
        // before delivering it.
        return controller.getCurrentLocation();
    }

    public void startRealMegrezRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a17ce719aa94053b12c3fec807ac2f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a17ce719aa94053b12c3fec807ac2f7");
            return;
        }
        // A listener exception is caught and logged so that the controller still registers this
        // wrapper.
        try {
            listener.onPdrStart();
        } catch (Throwable e) {
            MegrezLogUtils.log(e);
        }
        controller.startRealListener(this);
    }

    public void stopRealMegrezRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c87c1a3bcf6734f06e4ccedb2ae80f0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c87c1a3bcf6734f06e4ccedb2ae80f0b");
            return;
        }
        // As in the start path, the listener's failure must not stop the controller from
        // unregistering this wrapper.
        try {
            listener.onPdrStop();
        } catch (Throwable e) {
            MegrezLogUtils.log(e);
        }
        controller.stopRealListener(this);
    }

    public void startReportOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a4afd1ae8e6b70d80b9bfc8aed0864a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a4afd1ae8e6b70d80b9bfc8aed0864a");
            return;
        }
        // Begins periodic delivery through the timer built in the constructor. It is independent
        // of start and startRealMegrezRequest.
        mTimerJob.start();
    }

    public void stopReportOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68dbfb58277ea834e89fc95ff27b500b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68dbfb58277ea834e89fc95ff27b500b");
            return;
        }
        mTimerJob.stop();
    }

    private void logSample(InertialLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "0473e3ef61af4cbfebd080ef60cf3c22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "0473e3ef61af4cbfebd080ef60cf3c22");
            return;
        }
        // Logs only on ticks where the counter is 0. Across six ticks the counter reads 0, 1, 2,
        // 0, 1, 2, so ticks one and four are logged.
        if (logTime == 0) {
            if (location == null) {
                MegrezLogUtils.d(TAG + "report out loc lat:null");
            } else {
                MegrezLogUtils.d(TAG + "report out loc lat:" + location.getLatitude()
                        + " lng:" + location.getLongtitude() + " motiontype:" + location.getMotionType() +
                        "exception:" + location.isExceptionHappend());
            }
        }
        logTime++;
        logTime %= 3;
    }
}
