/*
 * Plain enum of seven constants with no fields or methods.
 */
package com.sankuai.waimai.mach.text;

/**
 *文本的对齐方式
 */
public enum TextAlignment {
    TEXT_START,
    TEXT_END,
    CENTER,
    LAYOUT_START,
    LAYOUT_END,
    LEFT,
    RIGHT,
}
