/*
 * Holds the settings for the stacked cover carousel. CoverFlipper reads them when it first
 * receives an adapter, and CoverContainer reads them on bind. The numeric fields stay zero until
 * reset fills in defaults. reset leaves offset, direction and tag untouched.
 */
package com.sankuai.waimai.mach.component.cover;

import com.sankuai.waimai.mach.component.scroller.ScrollerConfig;

public class CoverConfig extends ScrollerConfig{
    private int flipInterval;
    private int animationDuration;
    /**
     * CoverFlipper uses this as the vertical translation step between stacked items, negated for
     * the bottom direction.
     */
    private int visibleCount;
    private float scale;
    /**
     * Passed to CoverAnimations when the flip-out animation is built.
     */
    private int spacing;
    /**
     * Horizontal offset that CoverContainer passes when it reveals the expanded row.
     */
    private int offset;
    private String direction;

    /**
     * Defaults: auto play on, collapsed, a 2000 ms flip interval, 400 ms animations, a scale of
     * 0.8 per depth level, a vertical step of 5 and a spacing of 55.
     */
    public void reset() {
        this.autoPlay = true;
        this.expanded = false;
        this.flipInterval = 2000;
        this.animationDuration = 400;
        this.scale = 0.8f;
        this.visibleCount = 5;
        this.spacing = 55;
    }
    //是否自动播放，默认true
    private boolean autoPlay = true;
    //是否展开，默认false
    private boolean expanded = false;
    private String tag;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getFlipInterval() {
        return flipInterval;
    }

    public void setFlipInterval(int flipInterval) {
        this.flipInterval = flipInterval;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Only the exact string "bottom" selects BOTTOM; null or any other value gives TOP.
     */
    public DIRECTION getDirection() {
        return "bottom".equals(direction) ? DIRECTION.BOTTOM : DIRECTION.TOP;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }


    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public enum DIRECTION {
        TOP,BOTTOM
    }
}
