/*
 * Turns a pushed JSON message into a notification payload and produces its display text. parse()
 * reads the raw string through the app's Gson instance. The payload then picks its text:
 * closing-time reminders build a live countdown from the SntpClock time, and other types show the
 * content they were sent. isExpired() lets callers drop reminders whose deadline has already
 * passed.
 */
package com.priratia.xgfe.android.kmall.component.notification.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.time.SntpClock;
import com.priratia.xgfe.android.common.proguard.KeepIt;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.notification.annotation.NotificationType;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;

import java.text.MessageFormat;
import java.util.Map;

import javax.annotation.CheckForNull;

@KeepIt
public class CommonNotificationData extends KMResBase {

  @SerializedName("data")
  public NotificationPayload payload;

  /**
   * Returns null on any failure, including malformed JSON, so callers must null-check the result
   * before reading payload.
   */
  @SuppressWarnings("unused")
  @CheckForNull
  public static CommonNotificationData parse(String message) {
    try {
      return AppModule.getGson()
          .fromJson(message, CommonNotificationData.class);
    } catch (Throwable throwable) {
      LogUtils2.logError("CommonNotificationData parse() error, {0}", throwable);
      return null;
    }
  }

  public static class NotificationPayload {

    public static final String FORMAT_PATTERN = "距离商城打烊还剩{0}~快点下单哦";

    @SerializedName("type")
    @NotificationType
    public int type;
    @SuppressWarnings("unused")
    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;
    @SuppressWarnings("unused")
    @SerializedName("targetUrl")
    public String targetUrl;
    /**
     * For closing-time payloads this is the closing deadline, and it is compared against SntpClock
     * time rather than the device clock.
     */
    @SerializedName("timestamp")
    public long timestamp;// ms
    @SerializedName("content")
    public String content;
    @SuppressWarnings("unused")
    @SerializedName("report")
    public Map<String, String> report;

    public String buildContent() {
      String result;
      if (type == NotificationType.CLOSING_TIME) {
        // The remaining time is clamped at zero. A deadline 90000 ms ahead passes 90000 to the
        // formatter, and one already passed passes 0. If the formatter returns null, the text is
        // an empty string.
        result = Optional.ofNullable(TimeUtils.formatDuration(Math.max(0L, timestamp - SntpClock.currentTimeMillis())))
            .map(NotificationPayload::formatClosingText)
            .orElse("");
      } else {
        result = content;
      }
      LogUtils2.logInfo("CommonNotificationData buildContent() {0}", result);
      return result;
    }

    private static String formatClosingText(String duration) {
      return MessageFormat.format(FORMAT_PATTERN, duration);
    }

    /**
     * Only closing-time payloads can expire, and a deadline equal to the current time already
     * counts as expired.
     */
    public boolean isExpired() {
      return type == NotificationType.CLOSING_TIME && timestamp <= SntpClock.currentTimeMillis();
    }
  }
}
