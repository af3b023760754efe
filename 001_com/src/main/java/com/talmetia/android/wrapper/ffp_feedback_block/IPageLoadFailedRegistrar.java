/*
 * Hook through which a module attaches a page-load-failed listener to its own page source.
 */
package com.talmetia.android.wrapper.ffp_feedback_block;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;

public interface IPageLoadFailedRegistrar {
    void register(IPageLoadFailedListener listener);
}
