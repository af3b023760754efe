package com.sankuai.meituan.mapsdk.mt.egl;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.mapsdk.core.render.egl.GLThread;
import com.sankuai.meituan.mapsdk.mt.AbstractMTMapController;

/**
 * Stands in for the map's GL render thread (EGL surface and context, a device): there is no GL
 * here. It keeps the surface it is given and draws a frame, painting nothing, when one is asked
 * for while it has a surface and runs; queued tasks and frames run in order on the main looper.
 * A shared map's frames are drawn on the render thread the maps share, and wait while it does not run.
 */
public class RenderThread {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RenderCallbackHolder holder;
    private Object surface;
    private int renderMode;
    private boolean started;
    private boolean paused;
    private boolean released;
    private boolean blockUntilFirstFrame;
    private boolean backgroundSurface;
    private GLThread sharedThread;

    public RenderThread(AbstractMTMapController controller, RenderCallbackHolder holder) {
        this.holder = holder;
    }

    /** The render thread the maps share (ShareMapManager's), which starts, stops, pauses and resumes for them. */
    void drawOn(GLThread sharedThread) {
        this.sharedThread = sharedThread;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void start() {
        started = true;
    }

    public void setBlockUntilFirstFrame(boolean block) {
        this.blockUntilFirstFrame = block;
    }

    public void createBackgroundSurface() {
        backgroundSurface = true;
    }

    public void releaseBackgroundSurface() {
        backgroundSurface = false;
    }

    public void onStart() {
        paused = false;
    }

    public void onStop() {
        paused = true;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume(int pauseCount, boolean blackScreenFix) {
        paused = false;
        requestRender();
    }

    public void onSurfaceCreated(Object surface, boolean engineReuse) {
        this.surface = surface;
        holder.onSurfaceReady();
    }

    public void onSurfaceChanged(Object surface, int width, int height) {
        this.surface = surface;
        requestRender();
    }

    public void onSurfaceDestroyed(Object surface) {
        if (this.surface == surface) {
            this.surface = null;
        }
    }

    public void queueEvent(Runnable task) {
        if (!released && task != null) {
            handler.post(task);
        }
    }

    public void requestRender() {
        if (!started || released) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (surface != null && !paused && !released && (sharedThread == null || sharedThread.isRunning())) {
                    holder.onDrawFrame();
                }
            }
        });
    }

    public void release() {
        released = true;
        surface = null;
        handler.removeCallbacksAndMessages(null);
    }
}
