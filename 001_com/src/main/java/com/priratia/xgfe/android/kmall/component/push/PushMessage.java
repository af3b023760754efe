/*
 * Plain data holder for one pass-through push: PushThoughReceiver fills all eight fields from the
 * incoming JSON, and PushNotificationManager reads them back through the getters to build and post
 * the notification. No field is checked here, so any of them may be null or empty.
 */
package com.priratia.xgfe.android.kmall.component.push;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * DPMTSDK推送透传消息封装.
 *
 */
public class PushMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(3661543858039562194L);
    }

    /**
     * Boxed, so it is null until set. The manager unboxes it when posting, and it decides which
     * earlier notification with the same id is replaced.
     */
    public Integer notifyId;
    /**
     * Raw JSON text of the whole push. On MIUI the manager parses it again for channelInfo, and it
     * also travels as an intent extra.
     */
    public String message;
    public String url;
    public String title;
    public String content;
    public String ticker;
    /**
     * Image URLs. An empty string means no image, which the manager checks with TextUtils.isEmpty
     * before loading.
     */
    public String bigImage;
    public String miniImage;

    public String getBigImage() {
        return bigImage;
    }

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public String getMiniImage() {
        return miniImage;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public Integer getNotifyId() {
        return notifyId;
    }

    public String getUrl() {
        return url;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMiniImage(String miniImage) {
        this.miniImage = miniImage;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotifyId(Integer notifyId) {
        this.notifyId = notifyId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
