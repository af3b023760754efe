package com.sankuai.meituan.mapsdk.core.interfaces;

/** An element drawn on the map: a marker, a line, a shape, an overlay. */
public interface MapElement {
    String getId();

    float getZIndex();

    void setZIndex(float zIndex);

    boolean isVisible();

    void setVisible(boolean visible);

    void setAlpha(float alpha);

    void setClickable(boolean clickable);

    void remove();
}
