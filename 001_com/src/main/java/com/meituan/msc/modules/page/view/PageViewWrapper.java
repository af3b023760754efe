// Stand-in for the MSC engine's page view wrapper (outside code, not served; in 001_com because it holds
// the page's loading view): the view a page's content sits in, with the loading and error view of its page.
package com.meituan.msc.modules.page.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.meituan.msc.modules.page.widget.BaseLoadingAndErrorView;

public class PageViewWrapper extends FrameLayout {
    private final BaseLoadingAndErrorView parentPage;

    public PageViewWrapper(Context context, BaseLoadingAndErrorView parentPage) {
        super(context);
        this.parentPage = parentPage;
    }

    public BaseLoadingAndErrorView getParentPage() {
        return parentPage;
    }
}
