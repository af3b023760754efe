/*
 * Tracks every added location request and the subset currently listening to the engine, and starts
 * or stops a shared engine proxy through a usage counter. add builds a wrapper from the request
 * mode and starts it; wrappers report back through startRealListener and stopRealListener, which
 * keep the started list and the counter in step. The counter's onStart hook starts the engine from
 * the first stored request with a usable start location, and its onStop hook stops it. Engine
 * errors are passed on to started wrappers only, and remove stops and drops every wrapper owned by
 * a listener.
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.UsedCounterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求管理，调用EngineProxy
 */
public class RequestManager implements MegrezRequestController {
    private static final String TAG = "RequestManager ";

    /**
     * Every wrapper added and not yet removed, in insertion order; this order decides which start
     * location seeds the engine.
     */
    private ArrayList<BaseRequestWrapper> mAllRequestWrapper;
    /**
     * Wrappers that have started listening to the engine; each one appears at most once.
     */
    private ArrayList<BaseRequestWrapper> mStartedRequestWrapper;
    private UsedCounterUtils mMegrezCoreEngineUseCounter;

    private EngineProxy mEngineProxy;

    public RequestManager() {
        mMegrezCoreEngineUseCounter = new UsedCounterUtils() {

            @Override
            public String getName() {
                return TAG;
            }

            @Override
            public void onStart() {
                // Searches all wrappers, not only started ones, so any stored request can supply
                // the start position.
                ValidStartResult validStartResult = findValidRequestConfig();
                if (validStartResult != null && validStartResult.startLocation != null) {
                    RequestConfig.StartLocation startLocation = validStartResult.startLocation;
                    // The wrapper's class is passed along with the position.
                    mEngineProxy.tryStart(startLocation.getLatitude(),
                            startLocation.getLongitude(),
                            startLocation.getAltitude(),
                            startLocation.getHeading(),
                            startLocation.getCep(),
                            startLocation.getSpeed(),
                            validStartResult.fromRequestWrapperType);
                } else {
                    // With no usable start location the engine is not started, and this log is the
                    // only trace.
                    MegrezLogUtils.d(TAG + "Exception!!! can not find valid tryStart location");
                }
            }

            @Override
            public void onStop() {
                mEngineProxy.tryStop();
            }
        };

        mAllRequestWrapper = new ArrayList<>();
        mStartedRequestWrapper = new ArrayList<>();
        mEngineProxy = new EngineProxy();
        // Engine errors arrive through this listener and are routed to dispatchErrorMsg.
        mEngineProxy.setErrorListener(new ErrorProvider.ErrorHappenListener() {
            @Override
            public void onNewErrorHappended(int errorCode) {
                dispatchErrorMsg(errorCode);
            }
        });
    }

    public void add(RequestConfig requestConfig, RequestListener requestListener) {
        BaseRequestWrapper requestWrapper;
        // Auto mode selects the GPS drive wrapper; every other config gets the ordinary wrapper.
        if(requestConfig.isAutoMode()){
            requestWrapper = new GpsDriveRequestWrapper(this, requestListener, requestConfig);
        }else{
            requestWrapper = new OridinaryRequestWrapper(this, requestListener, requestConfig);
        }
        // Listing and starting happen under one lock; Java monitors are reentrant, so a
        // synchronized callback from start on the same thread does not block.
        synchronized (this) {
            mAllRequestWrapper.add(requestWrapper);
            requestWrapper.start();
        }
    }

    @Override
    public String toString() {
        return "allRequest:" + mAllRequestWrapper.size()
                + " startedRequest:" + mStartedRequestWrapper.size()
                + " engine started:" + mEngineProxy.isStarted();
    }

    /**
     * Returns how many wrappers were bound to the listener, for example 2 when the same listener
     * was added twice, or 0 when none match.
     */
    public synchronized int  remove(RequestListener request) {
        int found = 0;
        List<BaseRequestWrapper> requestWrappers = findWrappersByRequestListener(request);
        if (requestWrappers != null) {
            found = requestWrappers.size();
        } else {
            return found;
        }
        for (BaseRequestWrapper requestWrapper : requestWrappers) {
            // Each wrapper is stopped before it leaves the full list.
            requestWrapper.stop();
            mAllRequestWrapper.remove(requestWrapper);
        }
        return found;
    }

    /**
     * 在request已经startListener的时候调用这个方法。
     */
    @Override
    public synchronized void startRealListener(BaseRequestWrapper baseRequestWrapper) {
        MegrezLogUtils.d(TAG + "startRealListener");
        // The contains check keeps a repeated call from raising the counter twice for the same
        // wrapper.
        if (!mStartedRequestWrapper.contains(baseRequestWrapper)) {
            mStartedRequestWrapper.add(baseRequestWrapper);
            mMegrezCoreEngineUseCounter.increase();
        }
    }

    /**
     * 在reqeust停止向Engine的监听的时候调用
     */
    @Override
    public synchronized void stopRealListener(BaseRequestWrapper baseRequestWrapper) {
        // Only a wrapper that is in the started list lowers the counter, so the counter cannot
        // drop below the number of calls that raised it.
        if (mStartedRequestWrapper.contains(baseRequestWrapper)) {
            mStartedRequestWrapper.remove(baseRequestWrapper);
            mMegrezCoreEngineUseCounter.decrease();
        }
    }

    @Override
    public InertialLocation getCurrentLocation() {
        return mEngineProxy.getLocation();
    }


    public synchronized void dispatchErrorMsg(int errorCode) {
        // Wrappers that are added but not listening receive no error codes.
        for (BaseRequestWrapper wrapper : mStartedRequestWrapper) {
            wrapper.onInnerErrorHappend(errorCode);
        }
    }


    private ArrayList<BaseRequestWrapper> findWrappersByRequestListener(RequestListener request) {
        ArrayList<BaseRequestWrapper> result = new ArrayList<>();
        for (BaseRequestWrapper wrapper : this.mAllRequestWrapper) {
            // Listeners are matched by reference identity, not by equals.
            if (request == wrapper.getListener()) {
                result.add(wrapper);
            }
        }
        return result;
    }

    /**
     * Returns the first wrapper in insertion order whose start location is valid, or null when
     * none is; wrappers without a start location are skipped.
     */
    private ValidStartResult findValidRequestConfig() {
        for (BaseRequestWrapper wrapper : this.mAllRequestWrapper) {
            RequestConfig.StartLocation location = wrapper.getRequestConfig().getStartLocation();
            if (location == null) {
                continue;
            }
            if (isValidStartLocation(location)) {
                return new ValidStartResult(location, wrapper.getClass());
            }
        }
        return null;
    }

    private static class ValidStartResult {
        public RequestConfig.StartLocation startLocation;
        public Class fromRequestWrapperType;

        public ValidStartResult(RequestConfig.StartLocation location, Class wrapperType) {
            this.startLocation = location;
            this.fromRequestWrapperType = wrapperType;
        }

    }

    private static boolean isValidStartLocation(RequestConfig.StartLocation location) {
        // A zero latitude or longitude counts as unset, so a location at latitude 0 and longitude
        // 116 is rejected even though it is a real point.
        if (location == null || location.getLongitude() == 0 || location.getLatitude() == 0) {
            return false;
        }
        return true;
    }

}
