package com.sankuai.waimai.mach.component.cover;

import android.content.Context;

import com.dianping.jscore.Value;
import com.sankuai.waimai.mach.component.base.MachComponent;
import com.sankuai.waimai.mach.js.MachJSEngine;
import com.sankuai.waimai.mach.js.base.callback.JsCallback;
import com.sankuai.waimai.mach.node.RenderNode;

import java.util.Map;

/**
 * The "cover" tag: its children are cards that a CoverContainer flips through, or shows in a row
 * when expanded. Its attributes set the CoverConfig (defaults from reset); with a "tag", the
 * script function of that name is told each card shown ({"index": n}).
 */
public class CoverComponent extends MachComponent<CoverContainer> {
    @Override
    public CoverContainer createView(Context context, RenderNode<CoverContainer> node) {
        CoverContainer container = new CoverContainer(context);
        CoverConfig config = configOf(node.getAttrsMap());
        final MachJSEngine engine = node.getMach().getJSEngine();
        if (config.getTag() != null && engine != null) {
            // the script function named by the tag hears each card shown
            config.setJsCallback(new JsCallback() {
                @Override
                public void onResult(String method, String data) {
                    engine.postJsFunction(method, new Value(data));
                }
            });
        }
        container.bind(config, node);
        return container;
    }

    private static CoverConfig configOf(Map<String, Object> attrs) {
        CoverConfig config = new CoverConfig();
        config.reset();
        if (attrs.get("auto-play") != null) {
            config.setAutoPlay(Boolean.parseBoolean(attrs.get("auto-play").toString()));
        }
        if (attrs.get("expanded") != null) {
            config.setExpanded(Boolean.parseBoolean(attrs.get("expanded").toString()));
        }
        config.setFlipInterval(intOf(attrs.get("flip-interval"), config.getFlipInterval()));
        config.setAnimationDuration(intOf(attrs.get("animation-duration"), config.getAnimationDuration()));
        config.setVisibleCount(intOf(attrs.get("visible-count"), config.getVisibleCount()));
        config.setSpacing(intOf(attrs.get("spacing"), config.getSpacing()));
        config.setOffset(intOf(attrs.get("offset"), config.getOffset()));
        if (attrs.get("scale") instanceof Number) {
            config.setScale(((Number) attrs.get("scale")).floatValue());
        }
        if (attrs.get("direction") != null) {
            config.setDirection(attrs.get("direction").toString());
        }
        if (attrs.get("tag") != null) {
            config.setTag(attrs.get("tag").toString());
        }
        return config;
    }

    private static int intOf(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }
}
