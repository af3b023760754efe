package com.meituan.metrics.view.event;

/**
 * One touch gesture: the page it was made on, where it went down (px), when (uptime ms), and
 * whether it moved past the touch slop before it was lifted.
 */
public class TouchEvent {
    public String page;
    public float x;
    public float y;
    public long downTime;
    public boolean moved;
}
