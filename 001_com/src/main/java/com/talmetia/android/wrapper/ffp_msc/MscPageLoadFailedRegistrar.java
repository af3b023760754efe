/*
 * Page-load-failed registrar that passes each listener it receives straight to the MSC environment
 * helper. The fallback feedback-block config calls it once per listener.
 */
package com.talmetia.android.wrapper.ffp_msc;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msc.extern.MSCEnvHelper;
import com.talmetia.android.wrapper.ffp_feedback_block.IPageLoadFailedRegistrar;

public class MscPageLoadFailedRegistrar implements IPageLoadFailedRegistrar {
    static {
        PaladinLoader.record(7971406415437125373L);
    }

    @Override
    public void register(final IPageLoadFailedListener listener) {
        MSCEnvHelper.registerPageLoadFailedListener(listener);
    }
}
