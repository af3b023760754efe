/*
 * Starts feedback-block monitoring after ffp2.init, without requiring this step to finish within
 * its stage. If no FeedbackBlockConfig is autowired, a fallback config is built. That fallback
 * forwards each page-load-failed listener it receives to every IPageLoadFailedRegistrar loaded
 * under the ffp_feedback_block token, so each page source gets the same listener.
 */
package com.talmetia.android.wrapper.ffp_feedback_block;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.feedbackblock.FeedbackBlockManager;
import com.sankuai.meituan.feedbackblock.FeedbackBlockConfig;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

public class FeedbackBlockMonitorAdapter {
    static {
        PaladinLoader.record(8586229910426266221L);
    }

    @Init(id = "ffp2.feedbackblock.init",
            mustFinishOnStage = false,
            dependsInitIds = {"ffp2.init"} // 依赖ffp2.init
    )
    public static void init(final @NonNull Application app,
                            @AutoWired(optional = true, id = "feedbackBlockConfig") FeedbackBlockConfig provider) {

        if (provider == null) {
            // Registrars are loaded once, at init, and the fallback reuses this list on every
            // registerListener call. If the list is empty, registration does nothing.
            final List<IPageLoadFailedRegistrar> registrars =
                    ServiceLoaderManager.loadAll(IPageLoadFailedRegistrar.class, "ffp_feedback_block");
            provider = new FeedbackBlockConfig() {
                @Override
                public void registerListener(final IPageLoadFailedListener iPageLoadFailedListener) {
                    for (final IPageLoadFailedRegistrar registrar : registrars) {
                        registrar.register(iPageLoadFailedListener);
                    }
                }
            };
        }

        FeedbackBlockManager.init(app, provider);
    }
}
