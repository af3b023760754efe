package com.sankuai.waimai.mach.component.swiper.recyclerview;

/**
 * Told which page is centred once a swipe or a jump settles.
 */
public interface OnPageChangeListener {
    void onPageSelected(int position);
}
