package com.meituan.metrics.sampler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The metrics samplers' registry: the listeners that the frame sampler tells of native responses.
 */
public class SamplerManager {

    private static final SamplerManager INSTANCE = new SamplerManager();

    private final List<NativeResponseListener> nativeResponseListeners = new CopyOnWriteArrayList<>();

    public static SamplerManager getInstance() {
        return INSTANCE;
    }

    public void addNativeResponseListener(NativeResponseListener listener) {
        if (listener != null && !nativeResponseListeners.contains(listener)) {
            nativeResponseListeners.add(listener);
        }
    }
}
