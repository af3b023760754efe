package com.sankuai.waimai.mach.component.scroller;

/**
 * The settings of a scrolling Mach component, read from its template; each kind of component
 * (the cover, the swiper) keeps its own in a subclass.
 */
public class ScrollerConfig {
}
