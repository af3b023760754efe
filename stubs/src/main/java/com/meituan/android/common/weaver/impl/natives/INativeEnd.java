// Stand-in for the page-performance SDK's native page end (outside code, not served): the type a view
// matcher is bound to.
package com.meituan.android.common.weaver.impl.natives;

public interface INativeEnd {
}
