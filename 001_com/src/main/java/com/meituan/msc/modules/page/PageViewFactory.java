/*
 * Builds the View for a page url, given that page's runtime context, passed as pageWebViewManager.
 */
package com.meituan.msc.modules.page;

import android.view.View;

import com.meituan.msi.page.PageRuntimeContext;
import com.meituan.msi.page.PageViewProvider;

public interface PageViewFactory extends PageViewProvider {
    View createView(String url, PageRuntimeContext pageWebViewManager);

}
