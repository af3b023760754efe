// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a page's enter or leave animation.
package com.meituan.msc.modules.page.transition;

public class Transition {
}
