// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): one page of a mini program.
package com.meituan.msc.modules.page;

public interface Page {
}
