package com.sankuai.meituan.mapsdk.mt.egl;

import com.sankuai.meituan.mapsdk.mt.MTMapController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The render threads of controllers that share the engine pattern, one each, handed back on release. */
public class RenderThreadPool {
    private static final RenderThreadPool INSTANCE = new RenderThreadPool();
    private final Map<MTMapController, RenderThread> threads = new ConcurrentHashMap<>();

    public static RenderThreadPool getInstance() {
        return INSTANCE;
    }

    public RenderThread obtainRenderThread(MTMapController controller, boolean blockUntilFirstFrame, boolean backgroundSurface) {
        RenderThread thread = new RenderThread(controller, controller.getRenderHolder());
        thread.start();
        thread.setBlockUntilFirstFrame(blockUntilFirstFrame || backgroundSurface);
        if (backgroundSurface) {
            thread.createBackgroundSurface();
        }
        threads.put(controller, thread);
        return thread;
    }

    public void onStart(MTMapController controller) {
        RenderThread thread = threads.get(controller);
        if (thread != null) {
            thread.onStart();
        }
    }

    public void onStop(MTMapController controller) {
        RenderThread thread = threads.get(controller);
        if (thread != null) {
            thread.onStop();
        }
    }

    public void onPause(MTMapController controller) {
        RenderThread thread = threads.get(controller);
        if (thread != null) {
            thread.onPause();
        }
    }

    public void onResume(MTMapController controller) {
        RenderThread thread = threads.get(controller);
        if (thread != null) {
            thread.onResume(0, false);
        }
    }

    public void release(MTMapController controller) {
        RenderThread thread = threads.remove(controller);
        if (thread != null) {
            thread.release();
        }
    }
}
