package com.sankuai.meituan.mapsdk.core.render.model;

/**
 * Whether a symbol is drawn above or under the map's own labels.
 */
public enum SymbolPlacement {
    SymbolAbove,
    SymbolUnder
}
