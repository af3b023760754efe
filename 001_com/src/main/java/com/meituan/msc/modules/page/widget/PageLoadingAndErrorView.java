// Stand-in for the MSC engine's page loading and error view (outside code, not served; in 001_com because it
// extends the program's BaseLoadingAndErrorView): the one over a container's page, which knows the page's
// path, how it was opened and whether its renderer has drawn it; no rounded corners.
package com.meituan.msc.modules.page.widget;

import android.content.Context;

import com.meituan.msc.modules.page.PageApi;
import com.meituan.msc.modules.page.render.PageRenderer;
import com.meituan.msc.modules.reporter.MSCReporter;

public class PageLoadingAndErrorView extends BaseLoadingAndErrorView {
    private final String path;
    private final String openType;
    private final PageRenderer renderer;
    private final MSCReporter reporter = new MSCReporter();

    public PageLoadingAndErrorView(Context context, String path, String openType, PageRenderer renderer) {
        super(context);
        this.path = path;
        this.openType = openType;
        this.renderer = renderer;
    }

    @Override
    public String getCurrOpenType() {
        return openType;
    }

    @Override
    public PageApi getCurPageModule() {
        return null;
    }

    @Override
    public String getCurrPath() {
        return path;
    }

    @Override
    public MSCReporter getReporter() {
        return reporter;
    }

    @Override
    public boolean hasFirstRender() {
        return renderer.rendererConfig.renderState.hasFirstRender;
    }

    @Override
    public boolean shouldClipCorners() {
        return false;
    }
}
