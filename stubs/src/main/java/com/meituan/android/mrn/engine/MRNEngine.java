// Stand-in for the MRN engine (not in the first commit; the React Native host isn't rebuilt): one
// bundle's React instance, as the container that runs the bundle made it, used by a page or idle.
package com.meituan.android.mrn.engine;

import com.facebook.react.ReactInstanceManager;

import java.util.ArrayList;
import java.util.List;

public class MRNEngine {
    private final ReactInstanceManager reactInstanceManager;
    private final List<InstanceCallback> releaseCallbacks = new ArrayList<>();
    public volatile EngineStatus status = EngineStatus.IDLE;

    /** Told once the engine's page has let it go. */
    public interface InstanceCallback {
        void onEngineIdle();
    }

    public MRNEngine(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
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
