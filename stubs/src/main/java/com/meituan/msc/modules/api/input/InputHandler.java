// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what takes a page's keyboard input.
package com.meituan.msc.modules.api.input;

public interface InputHandler {
}
