/*
 * Hosts the privacy page. onCreate takes the config builder and the redirected PrivacyTarget from
 * PrivacyDialogManager, reports onPrivacyShow to the manager's callback, records itself in a
 * static field and places a PrivacyFragment in the container. The fragment then calls showDialog
 * for a confirmation dialog and finishWithResult to report the choice through the manager's
 * callback and close the page.
 */
package com.rentenia.android.ui.klprivacydialog.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyCallback;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyConfig.Builder2;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyDialogManager;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyTarget;
import com.priratia.xgfe.android.kmall.R;

public class PrivacyActivity extends FragmentActivity {
    /**
     * Latest created instance, used as the host of the dialog in showDialog; it is cleared in
     * onDestroy only by that same instance.
     */
    private static Activity currentActivity;
    private PrivacyCallback dialogDelegate;
    private PrivacyTarget params;
    private Builder2 config;

    /**
     * The null check uses the callback captured in onCreate, while the call fetches it from the
     * manager again; the activity finishes whether or not a callback is told.
     */
    public void finishWithResult(boolean agree) {
        if (dialogDelegate != null) {
            PrivacyDialogManager.getInstance()
                    .getCallback()
                    .onPrivacyResult(agree,
                            params,
                            this);
        }
        finish();
    }

    /**
     * The callback runs before the dialog is dismissed; which is not used.
     */
    private static void invokeCancel(Callback2 callback, DialogInterface dialog, int which) {
        callback.onCancel();
        dialog.dismiss();
    }

    private static void invokeSuccess(Callback2 callback, DialogInterface dialog, int which) {
        callback.onSuccess();
        dialog.dismiss();
    }

    /**
     * Needs the manager's config to be non-null and currentActivity to be set, because both are
     * used here without checks. The message is the builder's link URL; empty labels fall back to
     * "暂不" for the negative and "同意" for the positive button.
     */
    public void showDialog(@NonNull Callback2 callback) {
        Builder2 config = PrivacyDialogManager.getInstance()
                .getConfig()
                .getBuilder();

        new KLDialogWrapper.Builder2(currentActivity)
                .setStyledButtons(true)                   // 开启自定义按钮样式
                .setTitleBold(true)                       // 设置标题加粗
                .setTitleMargin(10f)                      // 设置标题margin top大小
                .setMessageColor("#111925")               // 提示文字的颜色
                .setMessageSize(14f)
                .setTitle(config.getTitle())
                .setMessage(config.getLinkUrl())
                .setNegativeButton(TextUtils.isEmpty(config.getLaterTextValue()) ? "暂不" : config.getLaterTextValue(),
                        (dialog, which) -> {
                            invokeCancel(callback, dialog, which);
                        }
                )
                .setPositiveButton(TextUtils.isEmpty(config.getLaterText()) ? "同意" : config.getLaterText(),
                        (dialog, which) -> {
                            invokeSuccess(callback, dialog, which);
                        }
                )
                .create()
                .showSafely();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.b.d(R.layout.privacy_main_activity));

        // With no config, both config and params stay null and the fragment receives a null
        // builder.
        if (PrivacyDialogManager.getInstance().getConfig() != null) {
            config = PrivacyDialogManager.getInstance().getConfig().getBuilder();
            params = PrivacyDialogManager.getInstance().getConfig().getListener();
        }

        dialogDelegate = PrivacyDialogManager.getInstance().getCallback();

        if (dialogDelegate != null) {
            dialogDelegate.onPrivacyShow(params, this);
        }
        // Set after onPrivacyShow, so the callback runs before showDialog can use this instance.
        currentActivity = this;
        // replace swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, PrivacyFragment.newInstance(config, dialogDelegate, params))
                .commit();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already own the static reference; it is cleared only if it still
        // points here.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Outcome of the confirmation dialog: onSuccess for the positive button, onCancel for the
     * negative one.
     */
    public interface Callback2 {
        void onSuccess();

        void onCancel();
    }

    static {
        com.meituan.android.paladin.b.c(-6573055947409308251L);
    }
}
