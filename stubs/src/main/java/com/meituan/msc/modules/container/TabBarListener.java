// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what hears of tab bar taps.
package com.meituan.msc.modules.container;

public interface TabBarListener {
}
