/*
 * Fans out Megrez lifecycle and location events to registered listeners. The dispatcher itself
 * implements the listener interface, so a caller reports an event once on the shared instance and
 * each registered listener receives the same call with the same arguments, in registration order.
 */
package com.meituan.android.common.locate.megrez;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

import java.util.concurrent.CopyOnWriteArrayList;

public class MegrezEventDispatcher implements MegrezEventListener {
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while an event loop runs; each loop
     * walks a snapshot, so a listener added during dispatch first hears the next event.
     */
    private CopyOnWriteArrayList<MegrezEventListener> mListener;
    /**
     * Created eagerly at class load; the public constructor still allows separate dispatchers with
     * their own listener lists.
     */
    private static MegrezEventDispatcher sInstance = new MegrezEventDispatcher();

    public MegrezEventDispatcher() {
        mListener = new CopyOnWriteArrayList<MegrezEventListener>();
    }

    public static MegrezEventDispatcher getInstance() {
        return sInstance;
    }

    @Override
    public void onSDKStart() {
        for (MegrezEventListener l : mListener) {
            l.onSDKStart();
        }
    }

    @Override
    public void onSDKStop(String param) {
        for (MegrezEventListener l : mListener) {
            l.onSDKStop(param);
        }
    }

    @Override
    public void onMegrezStart(Location location, double graph, int type) {
        for (MegrezEventListener l : mListener) {
            l.onMegrezStart(location, graph, type);
        }
    }

    @Override
    public void onMegrezStop(String param) {
        for (MegrezEventListener l : mListener) {
            l.onMegrezStop(param);
        }
    }

    @Override
    public void onRunningPerSecond(InertialLocation location) {
        for (MegrezEventListener l : mListener) {
            l.onRunningPerSecond(location);
        }
    }

    @Override
    public void onPassiveGpsGot(Location gpsLocation) {
        for (MegrezEventListener l : mListener) {
            l.onPassiveGpsGot(gpsLocation);
        }
    }

    @Override
    public void onReceiveMegrezMsg(String msg) {
        for (MegrezEventListener l : mListener) {
            l.onReceiveMegrezMsg(msg);
        }
    }

    @Override
    public void onInnerErrorHappend(int status) {
        for (MegrezEventListener l : mListener) {
            l.onInnerErrorHappend(status);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice receives each event twice.
     */
    public void addListener(MegrezEventListener l) {
        mListener.add(l);
    }

    /**
     * Removes only the first matching occurrence of the listener.
     */
    public void removeListener(MegrezEventListener l) {
        mListener.remove(l);
    }
}
