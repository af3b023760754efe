// Stand-in for the kernel net SDK's settings of MSI calls (outside code, not served): the app sets
// none, so it has no fields of its own.
package com.sankuai.meituan.kernel.net.msi;

public class CallConfig {
}
