package com.sankuai.meituan.mapsdk.mt.egl;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.ShareMapManager;
import com.sankuai.meituan.mapsdk.mt.MTMapController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The render threads of controllers that share the engine pattern, one each, handed back on
 * release: each draws on the render thread the maps share (ShareMapManager's), which their
 * controllers start, stop, pause and resume through ShareMapManager, once for each call.
 */
public class RenderThreadPool {
    private static final RenderThreadPool INSTANCE = new RenderThreadPool();
    private final Map<MTMapController, RenderThread> threads = new ConcurrentHashMap<>();

    public static RenderThreadPool getInstance() {
        return INSTANCE;
    }

    private static MapImpl mapOf(MTMapController controller) {
        return controller.getNativeEngine().getMap();
    }

    public RenderThread obtainRenderThread(MTMapController controller, boolean blockUntilFirstFrame, boolean backgroundSurface) {
        RenderThread thread = new RenderThread(controller, controller.getRenderHolder());
        thread.start();
        thread.setBlockUntilFirstFrame(blockUntilFirstFrame || backgroundSurface);
        if (backgroundSurface) {
            thread.createBackgroundSurface();
        }
        mapOf(controller).shareRenderThread();
        thread.drawOn(mapOf(controller).getGLThread());
        threads.put(controller, thread);
        return thread;
    }

    public void onStart(MTMapController controller) {
        if (threads.containsKey(controller)) {
            ShareMapManager.getInstance().onStart(mapOf(controller));
        }
    }

    public void onStop(MTMapController controller) {
        if (threads.containsKey(controller)) {
            ShareMapManager.getInstance().onStop(mapOf(controller));
        }
    }

    public void onPause(MTMapController controller) {
        if (threads.containsKey(controller)) {
            ShareMapManager.getInstance().onPause(mapOf(controller));
        }
    }

    /** The resumed map comes to the front: the shared thread renders it and draws a frame. */
    public void onResume(MTMapController controller) {
        RenderThread thread = threads.get(controller);
        if (thread != null) {
            ShareMapManager.getInstance().updateMap(mapOf(controller));
            ShareMapManager.getInstance().onResume(mapOf(controller));
            thread.requestRender();
        }
    }

    /** The last map on the shared thread ends it. */
    public void release(MTMapController controller) {
        RenderThread thread = threads.remove(controller);
        if (thread != null) {
            ShareMapManager.getInstance().onDestroy(mapOf(controller));
            thread.release();
        }
    }
}
