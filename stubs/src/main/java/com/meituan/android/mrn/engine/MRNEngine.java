// Stand-in for the MRN engine (not in the first commit; the React Native host isn't rebuilt): one
// bundle's React instance, as the container that runs the bundle made it.
package com.meituan.android.mrn.engine;

import com.facebook.react.ReactInstanceManager;

public class MRNEngine {
    private final ReactInstanceManager reactInstanceManager;

    public MRNEngine(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }
}
