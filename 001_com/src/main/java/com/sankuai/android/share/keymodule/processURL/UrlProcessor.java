/*
 * Last step of a share: given the config from ShareKeyFactory.create, it either forwards to that
 * config's channel or reports the failure itself, so the callback hears from one side or the
 * other.
 */
package com.sankuai.android.share.keymodule.processURL;

import android.content.Context;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.ShareErrorCode;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.ShareKeyConfig;

/**
 * Hands a share to its channel; a target without a channel fails with Data.
 */
public class UrlProcessor {

    public static void process(Context context, ShareTarget.ShareCallback target, ShareBaseBean bean,
                               ShareCallback2 callback, ShareKeyConfig keyConfig) {
        // A null config and a config without a channel are treated alike: the callback gets FAILED
        // through onFailure, which also logs code 1001.
        if (keyConfig == null || keyConfig.getChannel() == null) {
            SharePresenter.onFailure(target, callback, ShareErrorCode.Data);
            return;
        }
        keyConfig.getChannel().share(context, target, bean, callback);
    }
}
