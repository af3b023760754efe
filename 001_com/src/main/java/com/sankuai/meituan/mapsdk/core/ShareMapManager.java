/*
 * Shares one GL rendering thread among all MapImpl instances through a process-wide singleton that
 * tracks each map by weak reference. createGlThread starts the thread for the first map, or raises
 * its reference count for later ones. onDestroy lowers the count, asks the thread to exit once the
 * count reads zero, and drops the map from the list. The thread and the native map pointer are
 * always read from the first entry in the list. Lifecycle calls forward to that thread. Pause and
 * stop act only when the caller is the map the thread's renderer currently holds, and onResume
 * unloads every other map's engine before loading the caller's.
 */
package com.sankuai.meituan.mapsdk.core;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.render.egl.GLThread;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareMapManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    public static volatile ShareMapManager instance;
    /**
     * Weak references let a map be collected without an explicit onDestroy. The list is set to
     * null after the last removal, so every reader checks for null, and createGlThread recreates
     * it.
     */
    public List<WeakReference<MapImpl>> mapImpls = new ArrayList<>();

    static {
        PaladinLoader.load(6830498716120558812L);
    }

    public static ShareMapManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (ShareMapManager.class) {
                if (instance == null) {
                    instance = new ShareMapManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only element 0 is read, so the result depends on the first registered map still being
     * reachable; a collected first entry yields null.
     */
    private GLThread getGLThread() {
        MapLogger.i("[ShareMapManager] methodName: getGLThread, content: mapImplsSize= " + (mapImpls == null ? 0 : mapImpls.size()));
        GLThread glThread = null;
        if (mapImpls != null && !mapImpls.isEmpty()) {
            WeakReference<MapImpl> mapImplRef = mapImpls.get(0);
            if (mapImplRef != null && mapImplRef.get() != null) {
                glThread = mapImplRef.get().getGLThread();
            }
        }
        return glThread;
    }

    /**
     * 返回共享的GLThread，不存在时创建新的
     */
    public GLThread createGlThread(@NonNull final MapImpl mapImpl) {
        MapLogger.i("[ShareMapManager] methodName: createGlThread, content: mapImplHashCode= " + mapImpl.hashCode());
        GLThread glThread;
        if (mapImpls == null) {
            mapImpls = new ArrayList<>();
        }
        glThread = getGLThread();
        // With no live thread, a new one is built for this map, given target frame rate 0 and
        // started. Otherwise the existing thread's reference count is raised.
        if (glThread == null) {
            MapLogger.i("[ShareMapManager] methodName: createGlThread, content: create new GLThread, mapImplHashCode= " + mapImpl.hashCode());
            glThread = new GLThread(mapImpl);
            glThread.setTargetFrameRate(0);
            glThread.start();
        } else {
            MapLogger.i("[ShareMapManager] methodName: createGlThread, content: glThread.incRefCount, mapImplHashCode= " + mapImpl.hashCode());
            glThread.incRefCount();
        }
        // The map is registered only after the thread is obtained, so the first registered map
        // stays the one later lookups read.
        mapImpls.add(new WeakReference<>(mapImpl));
        return glThread;
    }

    /**
     * Returns 0 when the list is null or empty, or when its first map has been collected.
     */
    public long getNativeMapPtr() {
        long nativeMapPtr = 0L;
        if (mapImpls != null && !mapImpls.isEmpty()) {
            WeakReference<MapImpl> mapImplRef = mapImpls.get(0);
            if (mapImplRef != null && mapImplRef.get() != null) {
                nativeMapPtr = mapImplRef.get().getNativeMapPtr();
            }
        }
        return nativeMapPtr;
    }

    /**
     * 如果glThread引用计数为0则回收
     */
    public void onDestroy(@NonNull MapImpl mapImpl) {
        GLThread glThread = getGLThread();
        MapLogger.i("[ShareMapManager] methodName: onDestroy, content: glThreadHashCode= " + (glThread == null ? 0 : glThread.hashCode()) + ", mapImplHashCode= " + mapImpl.hashCode());
        if (glThread == null) {
            return;
        }
        // The count is lowered before the check, so exit is requested only by the destroy that
        // brings the count to zero.
        glThread.decRefCount();
        if (glThread.getRefCount() == 0) {
            MapLogger.i("[ShareMapManager] methodName: onDestroy, content: glThread.requestExitAndWait(), mapImplHashCode= " + mapImpl.hashCode());
            glThread.requestExitAndWait();
        }
        if (mapImpls != null) {
            Iterator<WeakReference<MapImpl>> weakReferenceIterator = mapImpls.iterator();
            while (weakReferenceIterator.hasNext()) {
                WeakReference<MapImpl> mapImplRef = weakReferenceIterator.next();
                MapImpl mapImplObj = mapImplRef.get();
                // 同时清除已被回收的引用
                if (mapImplObj == null || mapImplObj == mapImpl) {
                    weakReferenceIterator.remove();
                }
            }
            if (mapImpls.isEmpty()) {
                MapLogger.i("[ShareMapManager] methodName: onDestroy, content: mapImpls= null, mapImplHashCode= " + mapImpl.hashCode());
                // Nulling the list makes every later lookup report no thread and no pointer until
                // createGlThread rebuilds the list.
                mapImpls = null;
            }
        }
    }

    public void onPause(@NonNull MapImpl mapImpl) {
        // Maps that have no render engine are ignored.
        if (mapImpl.getRenderEngine() == null) {
            return;
        }
        GLThread glThread = getGLThread();
        MapLogger.i("[ShareMapManager] methodName: onPause, content: glThreadHashCode= " + (glThread == null ? 0 : glThread.hashCode()) + ", mapImplHashCode= " + mapImpl.hashCode());
        if (glThread != null) {
            // A pause from any map other than the renderer's current one leaves the shared thread
            // running.
            if (mapImpl != glThread.getRender().getMap()) {
                MapLogger.i("[ShareMapManager] methodName: onPause, content: mapImpl != glThread.getRender().getMap(), mapImplHashCode= " + mapImpl.hashCode());
                return;
            }
            MapLogger.i("[ShareMapManager] methodName: onPause, content: glThread.onPause(), mapImplHashCode= " + mapImpl.hashCode());
            mapImpl.getRenderEngine().setPause(true);
            glThread.onPause();
        }
    }

    public void onResume(@NonNull MapImpl mapImpl) {
        {
            // Every other live map's engine is unloaded before the caller's is loaded, so of the
            // listed maps only the resuming one stays loaded. The hash codes are gathered just for
            // the log line.
            StringBuilder unloadHashCodes = new StringBuilder();
            if (mapImpl.getRenderEngine() != null) {
                if (mapImpls != null && !mapImpls.isEmpty()) {
                    for (WeakReference<MapImpl> mapImplRef : mapImpls) {
                        if (mapImplRef == null || mapImplRef.get() == null || mapImplRef.get() == mapImpl || mapImplRef.get().getRenderEngine() == null) {
                            continue;
                        }
                        unloadHashCodes.append(mapImplRef.get().hashCode()).append(",");
                        mapImplRef.get().getRenderEngine().unload();
                    }
                }
                mapImpl.getRenderEngine().load();
                MapLogger.i("[ShareMapManager] methodName: onResume, content: loadHashCode= " + mapImpl.hashCode() + ", unloadHashCodes= " + unloadHashCodes + ", mapImplHashCode= " + mapImpl.hashCode());
                mapImpl.getRenderEngine().setPause(false);
                mapImpl.getRenderEngine().update();
            }
        }
        GLThread glThread = getGLThread();
        MapLogger.i("[ShareMapManager] methodName: onResume, content: glThreadHashCode= " + (glThread == null ? 0 : glThread.hashCode()) + ", mapImplHashCode= " + mapImpl.hashCode());
        if (glThread != null) {
            // elapsedRealtime readings bracket glThread.onResume, so the reporter receives its
            // duration in milliseconds.
            long glThreadOnResumeStartElapsedRealtime = SystemClock.elapsedRealtime();
            glThread.onResume();
            if (mapImpl.getStatisticsReporter() != null) {
                mapImpl.getStatisticsReporter().reportGLThreadResumeTime(SystemClock.elapsedRealtime() - glThreadOnResumeStartElapsedRealtime);
            }
        }
    }

    public void onStart(@NonNull MapImpl mapImpl) {
        GLThread glThread = getGLThread();
        MapLogger.i("[ShareMapManager] methodName: onStart, content: glThreadHashCode= " + (glThread == null ? 0 : glThread.hashCode()) + ", mapImplHashCode= " + mapImpl.hashCode());
        if (glThread != null) {
            // Unlike onStop and onPause, this forwards regardless of which map the renderer holds.
            glThread.onStart();
        }
    }

    public void onStop(@NonNull MapImpl mapImpl) {
        GLThread glThread = getGLThread();
        MapLogger.i("[ShareMapManager] methodName: onStop, content: glThreadHashCode= " + (glThread == null ? 0 : glThread.hashCode()) + ", mapImplHashCode= " + mapImpl.hashCode());
        if (glThread != null) {
            // Same guard as onPause: only the renderer's current map may stop the shared thread.
            if (mapImpl != glThread.getRender().getMap()) {
                return;
            }
            glThread.onStop();
        }
    }

    public void updateMap(@NonNull MapImpl mapImpl) {
        GLThread glThread = getGLThread();
        MapLogger.i("[ShareMapManager] methodName: updateMap, content: glThreadHashCode= " + (glThread == null ? 0 : glThread.hashCode()) + ", mapImplHashCode= " + mapImpl.hashCode());
        if (glThread != null) {
            // Rebinding the renderer changes which map later onPause and onStop calls act for.
            glThread.getRender().setMap(mapImpl);
        }
    }

    public boolean isSingleMap() {
        // Counts list entries, collected ones included. For example, two entries with one
        // collected still give false.
        return mapImpls == null || mapImpls.isEmpty() || mapImpls.size() < 2;
    }

}
