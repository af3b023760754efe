// Stand-in for the Weibo SDK's share handler (outside code, not served). The Weibo app is outside
// code too: a message goes to it through an intent when Android's package manager finds it
// installed; without it the share fails at once. Its answer comes back as an intent whose
// "_weibo_resp_errcode" is 0 (shared), 1 (cancelled) or else failed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final int REQUEST_CODE = 765;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE);
        if (message.textObject != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
            intent.putExtra(Intent.EXTRA_TITLE, message.textObject.title);
        }
        if (message.mediaObject != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message.mediaObject.title);
            intent.putExtra("_weibo_action_url", message.mediaObject.actionUrl);
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareFail();
        }
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || callback == null) {
            return;
        }
        int code = data.getIntExtra(EXTRA_ERR_CODE, -1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
