/*
 * Single callback that receives a page's PageRuntimeContext on a page event.
 */
package com.meituan.msc.modules.page;

import com.meituan.msi.page.PageRuntimeContext;

public interface PageEventListener2 {
    void onPageEvent(PageRuntimeContext runtimeContext);
}
