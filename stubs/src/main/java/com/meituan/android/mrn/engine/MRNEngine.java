// Stand-in for the MRN engine (not in the first commit; the React Native host isn't rebuilt): one
// bundle's React instance, as the container that runs the bundle made it, used by a page or idle.
package com.meituan.android.mrn.engine;

import com.facebook.react.ReactInstanceManager;
import com.meituan.android.mrn.container.MRNPageContainer;

import java.util.ArrayList;
import java.util.List;

public class MRNEngine {
    private final ReactInstanceManager reactInstanceManager;
    private final List<InstanceCallback> releaseCallbacks = new ArrayList<>();
    public volatile EngineStatus status = EngineStatus.IDLE;
    private static volatile int recycleTimeOut = 5 * 60 * 1000;
    String id;
    /** The bundle it runs, its module, and the base bundle under it. */
    public String bundleName;
    public String moduleName;
    public MRNBundle bundle;
    public MRNBundle mrnBase;
    /** How the engine came to be: 0 pre-initialised, 1 new, 2 reused, 3 business preload, 4 deep preload. */
    public int type = 1;
    public final long startInitTime = System.currentTimeMillis();
    public volatile long latestUsedTime = startInitTime;
    public boolean useFakeApp;
    public int retryCount;

    /** Told once the engine's page has let it go. */
    public interface InstanceCallback {
        void onEngineIdle();
    }

    public MRNEngine(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    /** The id the engine registry knows it by. */
    public String getId() {
        return id;
    }

    /** How many pages use the engine. */
    public int getReferenceCount() {
        return status == EngineStatus.USED ? 1 : 0;
    }

    public boolean isDevSupportEnabled() {
        return reactInstanceManager != null && reactInstanceManager.getDevSupportManager().getDevSupportEnabled();
    }

    /** The page at that index; no MRN page runs here (the host isn't rebuilt), so none. */
    public MRNPageContainer getPage(int index) {
        return null;
    }

    /** How long an idle engine is kept, in ms. */
    public static int getRecycleTimeOut() {
        return recycleTimeOut;
    }

    public static void setRecycleTimeOut(int timeOut) {
        recycleTimeOut = timeOut;
    }

    /** Ends the engine: released, and gone from the registry and the pool. */
    public void destroy() {
        release();
        if (id != null) {
            EngineManager.getInstance().putEngine(id, null);
        }
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public synchronized void addReleaseCallback(InstanceCallback callback) {
        releaseCallbacks.add(callback);
    }

    /** Called by the container when its page lets the engine go: waiting callbacks run once. */
    public void onPageReleased() {
        List<InstanceCallback> callbacks;
        synchronized (this) {
            status = EngineStatus.IDLE;
            callbacks = new ArrayList<>(releaseCallbacks);
            releaseCallbacks.clear();
        }
        for (InstanceCallback callback : callbacks) {
            callback.onEngineIdle();
        }
    }

    /** Lets the engine go: its React instance is destroyed. */
    public void release() {
        status = EngineStatus.RELEASED;
        if (reactInstanceManager != null) {
            reactInstanceManager.destroy();
        }
    }
}
