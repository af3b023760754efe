/*
 * Lazily created singleton that stores a push dialog URL under one key and then emits a message.
 * The holder class defers creating INSTANCE until getInstance first runs, and JVM class
 * initialization makes that creation thread-safe. savePushDialogUrl logs the URL, writes it with
 * StorageUtil and hands it to d.d, then emits message type 106. Any Exception along the way is
 * logged and not rethrown.
 */
package com.priratia.xgfe.android.kmall.homepage;

import android.content.Context;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.msi.d;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 保存 push 弹窗 url 到存储中，并通知 MMP
 */
public final class PushDialogManager {
    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private PushDialogManager() {
    }

    private static class SingletonHolder {
        private static final PushDialogManager INSTANCE = new PushDialogManager();

        public static PushDialogManager getInstance() {
            return INSTANCE;
        }
    }

    public static PushDialogManager getInstance() {
        return PushDialogManager.SingletonHolder.getInstance();
    }

    static {
        com.meituan.android.paladin.b.c(4857856110984728282L);
    }
    /**
     * Both storage writes below use this same key.
     */
    private static final String PUSH_DIALOG_URL_STORAGE_KEY = "kuailv_push_dialog_url";

    /**
     * 保存将要展示的弹窗 url
     *
     * @param context     上下文环境
     * @param dialogUrl url
     */
    public void savePushDialogUrl(Context context, String dialogUrl) {
        // Any Exception, including one from the log call, is caught and only logged. A later step
        // can therefore fail after an earlier write has already happened.
        try {
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "PushDialogManager setPushDialogUrlToMMPStorage:" + dialogUrl);

            StorageUtil.putSharedValue(context, PUSH_DIALOG_URL_STORAGE_KEY, dialogUrl, 0);
            d.d(PUSH_DIALOG_URL_STORAGE_KEY, dialogUrl, 1);

            // Emitted only after both writes return. Moving this call earlier would send the
            // message before the URL is stored.
            MessageEmitter.emitMessageType(106);
        } catch (Exception e) {
            LogUtils2.logError("PushDialogManager setPushDialogUrlToMMPStorage error {0}", e);
        }
    }
}
