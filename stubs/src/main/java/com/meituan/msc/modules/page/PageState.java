// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a page host's state.
package com.meituan.msc.modules.page;

public class PageState {
}
