// Stand-in for the dynamic layout engine (outside code, not served; the engine is not rebuilt): a screen part that hosts dynamic layouts.
package com.meituan.android.dynamiclayout.controller;

public interface DynamicLayoutHost {
}
