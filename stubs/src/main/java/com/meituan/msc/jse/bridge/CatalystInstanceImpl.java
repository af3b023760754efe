// Stand-in for the MSC JS engine's runtime (outside code, not served; a JS engine can't run here): the
// engine's own JS runtime, which runs nothing.
package com.meituan.msc.jse.bridge;

public class CatalystInstanceImpl {
}
