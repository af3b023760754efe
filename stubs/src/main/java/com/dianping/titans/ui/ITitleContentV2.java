// Stand-in for the web container SDK's title content with image titles (outside code, not served): called members only.
package com.dianping.titans.ui;

import com.dianping.titans.widget.BaseTitleBar;

public interface ITitleContentV2 extends BaseTitleBar.ITitleContent {

    /**
     * Looks at an image before the title shows it.
     */
    interface IImageTitleInterceptor {
    }

    IImageTitleInterceptor getImageTitleInterceptor();

    void setImageTitleInterceptor(IImageTitleInterceptor interceptor);
}
