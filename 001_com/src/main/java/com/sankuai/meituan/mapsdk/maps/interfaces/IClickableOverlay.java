package com.sankuai.meituan.mapsdk.maps.interfaces;

/** An overlay that takes taps; one whose tap went unhandled is made unclickable for a requery. */
public interface IClickableOverlay {
    void setClickable(boolean clickable);
}
