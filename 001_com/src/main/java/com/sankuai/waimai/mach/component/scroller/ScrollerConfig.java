package com.sankuai.waimai.mach.component.scroller;

import com.sankuai.waimai.mach.js.base.callback.JsCallback;

/**
 * The settings of a scrolling Mach component, read from its template; each kind of component
 * (the cover, the swiper) keeps its own in a subclass. The JS callback, when set, hears the
 * component's index changes.
 */
public class ScrollerConfig {
    private JsCallback jsCallback;

    public JsCallback getJsCallback() {
        return jsCallback;
    }

    public void setJsCallback(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }
}
