package com.sankuai.meituan.mapsdk.core.render.model;

/**
 * Whether a symbol is drawn above or under the map's own labels; the value is what the renderer
 * takes.
 */
public enum SymbolPlacement {
    SymbolAbove(0),
    SymbolUnder(1);

    private final int value;

    SymbolPlacement(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
