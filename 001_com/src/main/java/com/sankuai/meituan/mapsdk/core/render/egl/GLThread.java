// Stand-in for the map's GL render thread (the renderer is a plain stand-in that draws nothing): a
// thread that the maps sharing it count, that pauses, resumes, starts and stops with their hosts, that
// holds the map it renders, and that ends when asked to.
package com.sankuai.meituan.mapsdk.core.render.egl;

import com.sankuai.meituan.mapsdk.core.MapImpl;

public class GLThread extends Thread {
    /** What the thread renders: one map at a time. */
    public static final class Render {
        private volatile MapImpl map;

        public MapImpl getMap() {
            return map;
        }

        public void setMap(MapImpl map) {
            this.map = map;
        }
    }

    private final Render render = new Render();
    private int refCount = 1;
    private int targetFrameRate;
    private boolean paused;
    private boolean stopped;
    private boolean exit;

    public GLThread(MapImpl map) {
        super("MapGLThread");
        render.setMap(map);
    }

    public Render getRender() {
        return render;
    }

    /** Frames a second to aim at; 0 renders only when asked. */
    public synchronized void setTargetFrameRate(int targetFrameRate) {
        this.targetFrameRate = targetFrameRate;
    }

    public synchronized void incRefCount() {
        refCount++;
    }

    public synchronized void decRefCount() {
        if (refCount > 0) {
            refCount--;
        }
    }

    public synchronized int getRefCount() {
        return refCount;
    }

    /** Draws while its hosts have it started and resumed, until it ends. */
    public synchronized boolean isRunning() {
        return !paused && !stopped && !exit;
    }

    public synchronized void onPause() {
        paused = true;
        notifyAll();
    }

    public synchronized void onResume() {
        paused = false;
        notifyAll();
    }

    public synchronized void onStart() {
        stopped = false;
        notifyAll();
    }

    public synchronized void onStop() {
        stopped = true;
        notifyAll();
    }

    /** Ends the thread and waits until it has ended. */
    public void requestExitAndWait() {
        synchronized (this) {
            exit = true;
            notifyAll();
        }
        if (Thread.currentThread() != this) {
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits for the next request: the stand-in renderer has no frame to draw. */
    @Override
    public void run() {
        synchronized (this) {
            while (!exit) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
