/*
 * Holds a swiper's settings as plain fields with getters and setters. It extends ScrollerConfig,
 * which adds the JS callback. The swiper component fills it from template attributes and falls
 * back on the field initialisers below when an attribute is missing. By default there is no
 * shrinking or fading, at most three visible pages, looping, auto-play and scrolling on, and a
 * first index and intervals of zero.
 */
package com.sankuai.waimai.mach.component.swiper;

import com.sankuai.waimai.mach.component.scroller.ScrollerConfig;

/**
 * A swiper's settings from its template: direction ("horizontal" or vertical), paging timing,
 * how pages off the centre shrink and fade, looping, the first page, and the broadcast action
 * that hears page changes.
 */
public class SwiperConfig extends ScrollerConfig {
    /**
     * Null unless the "direction" attribute is present; it is kept as raw text.
     */
    private String direction;
    private String broadcastAction;
    /**
     * SwiperComponent does not read this from the attributes, so it stays null after configOf.
     */
    private String transformOrigin;
    /**
     * Scale and alpha limits all default to 1, so pages keep full size and opacity unless the
     * template lowers them.
     */
    private float minScale = 1f;
    private float minAlpha = 1f;
    private float maxAlpha = 1f;
    /**
     * Default 1, the same rate as the finger; the component keeps it when "move-speed" is absent.
     */
    private float moveSpeed = 1f;
    /**
     * Defaults to 3 when the template gives no "max-visible-count".
     */
    private int maxVisibleCount = 3;
    private int distanceToBottom;
    /**
     * These three switches default to true, and a present attribute other than "true" turns each
     * one off.
     */
    private boolean loop = true;
    private boolean autoPlay = true;
    private boolean scrollable = true;
    /**
     * Index, intervals, bottom distance and minimum scroll offset all default to zero when their
     * attributes are missing.
     */
    private int initialIndex;
    private int timeInterval;
    private int firstInterval;
    private float minScrollOffset;

    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }
    public String getBroadcastAction() { return broadcastAction; }
    public void setBroadcastAction(String broadcastAction) { this.broadcastAction = broadcastAction; }
    public String getTransformOrigin() { return transformOrigin; }
    public void setTransformOrigin(String transformOrigin) { this.transformOrigin = transformOrigin; }
    public float getMinScale() { return minScale; }
    public void setMinScale(float minScale) { this.minScale = minScale; }
    public float getMinAlpha() { return minAlpha; }
    public void setMinAlpha(float minAlpha) { this.minAlpha = minAlpha; }
    public float getMaxAlpha() { return maxAlpha; }
    public void setMaxAlpha(float maxAlpha) { this.maxAlpha = maxAlpha; }
    public float getMoveSpeed() { return moveSpeed; }
    public void setMoveSpeed(float moveSpeed) { this.moveSpeed = moveSpeed; }
    public int getMaxVisibleCount() { return maxVisibleCount; }
    public void setMaxVisibleCount(int maxVisibleCount) { this.maxVisibleCount = maxVisibleCount; }
    public int getDistanceToBottom() { return distanceToBottom; }
    public void setDistanceToBottom(int distanceToBottom) { this.distanceToBottom = distanceToBottom; }
    public boolean isLoop() { return loop; }
    public void setLoop(boolean loop) { this.loop = loop; }
    public boolean isAutoPlay() { return autoPlay; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public boolean isScrollable() { return scrollable; }
    public void setScrollable(boolean scrollable) { this.scrollable = scrollable; }
    public int getInitialIndex() { return initialIndex; }
    public void setInitialIndex(int initialIndex) { this.initialIndex = initialIndex; }
    public int getTimeInterval() { return timeInterval; }
    public void setTimeInterval(int timeInterval) { this.timeInterval = timeInterval; }
    public int getFirstInterval() { return firstInterval; }
    public void setFirstInterval(int firstInterval) { this.firstInterval = firstInterval; }
    public float getMinScrollOffset() { return minScrollOffset; }
    public void setMinScrollOffset(float minScrollOffset) { this.minScrollOffset = minScrollOffset; }
}
