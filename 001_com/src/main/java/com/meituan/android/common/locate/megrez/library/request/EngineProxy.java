/*
 * Wraps the Engine singleton with a started flag, so repeated start or stop calls do nothing and
 * location reads return null while stopped. Starting can also start floor recognition, and
 * stopping always stops both engines. The constructor registers an internal error listener with
 * ErrorProvider that stops the engine on any reported error and then forwards the code to an
 * optional external listener.
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.flooddetect.FloorRecogEngine;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description：Engine的代理类，做一个缓冲作用
 */

public class EngineProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "EngineProxy ";
    /**
     * Mirrors the return value of Engine.start rather than simply being set to true, so a failed
     * start can be retried.
     */
    private boolean isStarted;
    /**
     * Internal listener added to ErrorProvider by the constructor. mErrorListener is the optional
     * external one that it forwards to.
     */
    private ErrorProvider.ErrorHappenListener errorHappenListener;
    private ErrorProvider.ErrorHappenListener mErrorListener;

    /**
     * May be set or replaced at any time. While it is null, an error only stops the engine.
     */
    public void setErrorListener(ErrorProvider.ErrorHappenListener mErrorListener) {
        this.mErrorListener = mErrorListener;
    }


    public EngineProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a01a7b406dc571d0867ca74bd708f98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a01a7b406dc571d0867ca74bd708f98");
            return;
        }
        errorHappenListener = new ErrorProvider.ErrorHappenListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNewErrorHappended(int error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "411f90babaad9324f65dc4644e94b51a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "411f90babaad9324f65dc4644e94b51a");
                    return;
                }
                // Stops first, so the engine is already down when the external listener is
                // notified.
                tryStop();
                if (mErrorListener != null) {
                    mErrorListener.onNewErrorHappended(error);
                }
            }
        };

        // Each EngineProxy instance adds its own listener during construction.
        registerInnerErrorListener();
    }

    private void registerInnerErrorListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef79b0ca60de87f9b816e3051a66b17b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef79b0ca60de87f9b816e3051a66b17b");
            return;
        }
        ErrorProvider.addListener(errorHappenListener);
    }


    /**
     * 尝试开启这个Engine
     */
    public boolean tryStart(double lat, double lng, double acc, double speed, double direction,
                            double maxRange, Class lastWrapperClass) {
        if (PatchProxy.isSupport(new Object[]{new Double(lat), new Double(lng), new Double(acc), new Double(speed), new Double(direction), new Double(maxRange), lastWrapperClass}, this, changeQuickRedirect, false, "f785b9b32eaa0acc66bfc4d68254aa5d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Double(lat), new Double(lng), new Double(acc), new Double(speed), new Double(direction), new Double(maxRange), lastWrapperClass}, this, changeQuickRedirect, false, "f785b9b32eaa0acc66bfc4d68254aa5d");
        }
        // A second start while running returns false and ignores the new position. To restart at
        // new coordinates, call tryStop first.
        if (isStarted) {
            MegrezLogUtils.d(TAG + "tryStart:has Started!");
            return false;
        } else {
            MegrezLogUtils.d(TAG + "do start action");
            isStarted = Engine.getInstance().start(lat, lng, acc, speed, direction, maxRange);
            // Floor recognition starts only after a GpsDriveRequestWrapper, and only if
            // Engine.start succeeded. A null lastWrapperClass never matches.
            if (isStarted && GpsDriveRequestWrapper.class.equals(lastWrapperClass)) {
                FloorRecogEngine.getInstance().startAtEnterBuilding();
            }
            return isStarted;
        }
    }

    /**
     * 尝试关闭这个Engine
     */
    public boolean tryStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cc18c164b7a12b28265b2093ce2ebe4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cc18c164b7a12b28265b2093ce2ebe4");
        }
        if (!isStarted) {
            MegrezLogUtils.d(TAG + "tryStop:has stopped!");
            return false;
        }
        MegrezLogUtils.d(TAG + "do stop action");
        // FloorRecogEngine is stopped even when tryStart did not start it, which happens when the
        // last wrapper was not a GpsDriveRequestWrapper.
        Engine.getInstance().stop();
        FloorRecogEngine.getInstance().stop();
        isStarted = false;
        return true;
    }

    /**
     * 获得当前位置
     */
    public InertialLocation getLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06f3ba635b7b97fbc20003c48abc0773", 4611686018427387904L)) {
            return (InertialLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06f3ba635b7b97fbc20003c48abc0773");
        }
        // While stopped, Engine is not queried at all.
        if (!isStarted) {
            return null;
        }
        InertialLocation location = Engine.getInstance().getLocation();

        // Floor information is added to the same location object before it is returned.
        FloorRecogEngine.getInstance().appendFloorInfo(location);

        return location;
    }

    public boolean isStarted() {
        return isStarted;
    }
}
