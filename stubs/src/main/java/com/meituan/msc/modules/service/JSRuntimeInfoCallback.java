// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): hears
// the memory use of an engine's JS runtime (null when it has none).
package com.meituan.msc.modules.service;

public interface JSRuntimeInfoCallback {

    /** A JS runtime's memory, in bytes. */
    class Info {
        public long usedMemory;
        public long totalMemory;
    }

    void onResult(Info info);
}
