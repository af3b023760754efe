/*
 * Copies a share's text to the clipboard as one space-joined string of title, content and URL,
 * then reports the outcome. share first creates a monitor, rejects a null context or null content,
 * and builds the text through the two append helpers. It then rejects an empty result and hands
 * the string to the clipboard helper. The helper's callback reports success or failure to the
 * share callback, the share notifier and the monitor. Each early failure path ends the monitor
 * before returning.
 */
package com.sankuai.android.share.keymodule.shareChannel.service;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.ShareManager;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.util.ClipboardHelper;
import com.sankuai.android.share.constant.ShareErrorCode;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.ShareChannel;
import com.sankuai.android.share.monitor.ShareMonitor;
import com.sankuai.android.share.monitor.ShareMonitorInfo;
import com.sankuai.android.share.monitor.ShareMonitorReporter;
import com.sankuai.android.share.util.ShareContentUtil;
import com.priratia.xgfe.android.kmall.R;

/**
 * 复制链接
 */
public class CopyLinkChannel extends ShareChannel {

    /**
     * Replaced on every share call; the clipboard callbacks read it when they run, so they report
     * to whichever monitor the latest call created.
     */
    private ShareMonitorInfo monitor;

    static {
        PaladinLoader.register(4689835659417481812L);
    }

    @Override
    public void share(Context context, ShareTarget.ShareCallback shareTarget, ShareBaseBean content, ShareCallback2 shareCallback) {

        monitor = (ShareMonitorInfo) ShareMonitor.getInstance().createMonitor("share_copy_response", shareTarget, content);

        // With no context, no toast or notifier can run, so only the share callback and the
        // monitor are told.
        if (context == null) {
            SharePresenter.onFailure(shareTarget, shareCallback, null);
            ShareMonitorReporter.reportEnd(monitor);
            return;
        }

        if (content == null) {
            ShareManager.putTextResource(context, R.string.share_cannot_empty);
            com.sankuai.android.share.util.LogUtils2.log("唤起复制链接失败---content: null");
            SharePresenter.onFailure(shareTarget, shareCallback, null);
            ShareContentUtil.notifyFailure(context, shareTarget, content, ShareErrorCode.Data);
            ShareMonitorReporter.reportEnd(monitor);
            return;
        }

        // The title starts the text, and the helpers add content and then URL, each preceded by a
        // space only when text is already present. Example: title "A", content "", URL "u" gives
        // "A u"; an empty title with only URL "u" gives "u".
        final StringBuilder text = new StringBuilder(content.getTitle());
        appendTitle(text, content);
        appendSubtitle(text, content);

        // Reached when title, content and URL are all empty; unlike the null-content path, the
        // failure callback here names the copy target rather than shareTarget.
        if (TextUtils.isEmpty(text)) {
            ShareManager.putTextResource(context, R.string.share_cannot_empty);
            com.sankuai.android.share.util.LogUtils2.log("唤起复制链接失败---content: null");
            SharePresenter.onFailure(ShareTarget.ShareCallback.COPY, shareCallback, null);
            ShareContentUtil.notifyFailure(context, shareTarget, content, ShareErrorCode.Data);
            ShareMonitorReporter.reportEnd(monitor);
            return;
        }

        ClipboardHelper.copyText(context, "Label", text.toString(), "pt-2ade395ef1ab2755", new ClipboardHelper.ClipboardCallback() {
            @Override
            public void onSuccess2() {
                ShareManager.putTextResource(context, R.string.share_copy_success);
                SharePresenter.onSuccess(ShareTarget.ShareCallback.COPY, shareCallback);
                com.sankuai.android.share.util.LogUtils2.log("唤起复制链接成功---content:" + text.toString());
                ShareContentUtil.notifySuccess(context, shareTarget, content);
                // 上报成功
                ShareMonitorReporter.reportSuccess(monitor);
            }

            @Override
            public void onFail2(int errorCode, Exception e) {
                SharePresenter.onFailure(ShareTarget.ShareCallback.COPY, shareCallback, null);
                ShareContentUtil.notifyFailure(context, shareTarget, content, ShareErrorCode.FailedApplyPermission);
                // 上报失败
                ShareMonitorReporter.reportFailure(monitor, ShareErrorCode.FailedApplyPermission.code, ShareErrorCode.FailedApplyPermission.message);
            }
        });
    }

    /**
     * Appends the bean's content field, not its title, and leaves text unchanged when that field
     * is empty.
     */
    private void appendTitle(StringBuilder text, final ShareBaseBean content) {
        if (TextUtils.isEmpty(content.getContent())) return;
        if (TextUtils.isEmpty(text))
            text.append(content.getContent());
        else {
            text.append(' ');
            text.append(content.getContent());
        }
    }

    /**
     * Appends the URL in the same way; it runs after appendTitle, so the URL always ends the text
     * when present.
     */
    private void appendSubtitle(StringBuilder text, final ShareBaseBean content) {
        if (TextUtils.isEmpty(content.getUrl())) return;
        if (TextUtils.isEmpty(text))
            text.append(content.getUrl());
        else {
            text.append(' ');
            text.append(content.getUrl());
        }
    }
}
