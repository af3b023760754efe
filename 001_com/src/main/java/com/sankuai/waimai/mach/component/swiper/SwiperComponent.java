/*
 * Turns a swiper node's attribute map into a SwiperConfig and hands it, with the node, to a new
 * SwiperContainer. Each setting passes its own getter as the fallback, so a missing attribute
 * keeps the config's default. Numeric settings accept only Number values, so a string in their
 * place is ignored rather than parsed. Boolean settings accept any present value and read it
 * through its string form.
 */
package com.sankuai.waimai.mach.component.swiper;

import android.content.Context;

import com.sankuai.waimai.mach.component.base.MachComponent;
import com.sankuai.waimai.mach.node.RenderNode;

import java.util.Map;

/**
 * The "swiper" tag: its children are pages that a SwiperContainer swipes through. Its attributes
 * set the SwiperConfig.
 */
public class SwiperComponent extends MachComponent<SwiperContainer> {
    @Override
    public SwiperContainer createView(Context context, RenderNode<SwiperContainer> node) {
        SwiperContainer container = new SwiperContainer(context);
        container.bindData(configOf(node.getAttrsMap()), node);
        return container;
    }

    private static SwiperConfig configOf(Map<String, Object> attrs) {
        SwiperConfig config = new SwiperConfig();
        // These two text settings have no fallback: an absent attribute leaves null.
        config.setDirection(textOf(attrs.get("direction")));
        config.setBroadcastAction(textOf(attrs.get("broadcast-action")));
        config.setMinScale(floatOf(attrs.get("min-scale"), config.getMinScale()));
        config.setMinAlpha(floatOf(attrs.get("min-alpha"), config.getMinAlpha()));
        config.setMaxAlpha(floatOf(attrs.get("max-alpha"), config.getMaxAlpha()));
        config.setMoveSpeed(floatOf(attrs.get("move-speed"), config.getMoveSpeed()));
        config.setMinScrollOffset(floatOf(attrs.get("min-scroll-offset"), config.getMinScrollOffset()));
        // Integer settings are read as floats and cast, which truncates toward zero: 2.7 becomes
        // 2.
        config.setMaxVisibleCount((int) floatOf(attrs.get("max-visible-count"), config.getMaxVisibleCount()));
        config.setDistanceToBottom((int) floatOf(attrs.get("distance-to-bottom"), config.getDistanceToBottom()));
        config.setInitialIndex((int) floatOf(attrs.get("initial-index"), config.getInitialIndex()));
        config.setTimeInterval((int) floatOf(attrs.get("time-interval"), config.getTimeInterval()));
        config.setFirstInterval((int) floatOf(attrs.get("first-interval"), config.getFirstInterval()));
        config.setLoop(boolOf(attrs.get("loop"), config.isLoop()));
        config.setAutoPlay(boolOf(attrs.get("auto-play"), config.isAutoPlay()));
        config.setScrollable(boolOf(attrs.get("scrollable"), config.isScrollable()));
        return config;
    }

    private static String textOf(Object value) {
        return value != null ? value.toString() : null;
    }

    /**
     * Only Number instances count, so a value such as the string "0.8" yields the fallback.
     */
    private static float floatOf(Object value, float fallback) {
        return value instanceof Number ? ((Number) value).floatValue() : fallback;
    }

    private static boolean boolOf(Object value, boolean fallback) {
        // Any present value overrides the fallback, and parseBoolean is true only for "true" in
        // any letter case, so "yes" or "1" turn a setting off.
        return value != null ? Boolean.parseBoolean(value.toString()) : fallback;
    }
}
