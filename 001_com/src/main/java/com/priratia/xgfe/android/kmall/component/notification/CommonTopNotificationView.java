/*
 * Parses a JSON notification, decides whether it may be shown, and presents it as a top banner
 * with a title, an optional remote icon and content text, reporting impressions, clicks and swipes
 * to analytics. show() parses the JSON and rejects a missing payload, type 1, an expired item or a
 * dead activity before creating a view and handing the payload to the inherited showIn. bindData
 * stores the payload in the notification field, and the later callbacks read it: onClick takes its
 * jump URL from it and buildReportMap takes its analytics values from it. Every method first asks
 * PatchProxy whether a patch handles the call and, if so, dispatches there instead of running its
 * own body.
 */
package com.priratia.xgfe.android.kmall.component.notification;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.notification.data.CommonNotificationData;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeCouponTip;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public final class CommonTopNotificationView extends BaseNotificationView<CommonNotificationData.NotificationPayload> {
    /**
     * Shared by all instances and by the static methods, since each PatchProxy check in this class
     * passes this same field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private ImageView titleIconView;
    private TextView contentView;
    private ImageView iconView;
    /**
     * Last payload accepted by bindData; it stays null until then, which is why onClick and
     * buildReportMap both guard against null.
     */
    private CommonNotificationData.NotificationPayload notification;

    public CommonTopNotificationView(Context context) {
        super(context);
        // When PatchProxy reports a patch, accessDispatch runs it; in a constructor the super call
        // has already happened, so this only adds behaviour.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
        }
    }

    public CommonTopNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "");
        }
    }
    
    public CommonTopNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "");
        }
    }

    @Override
    public void findViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
        } else {
            titleView = findViewById(R.id.tv_title);
            titleIconView = findViewById(R.id.iv_title_icon);
            contentView = findViewById(R.id.tv_content);
            iconView = findViewById(R.id.iv_icon);
        }
    }

    @Override
    public Integer getLayoutId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
        }
        return R.layout.view_common_top_notification;
    }

    @Override
    public int getAnimationDuration() {
        return 200;
    }

    @Override
    public int getAutoDismissDuration() {
        return 5000;
    }

    @Override
    public void bindData(CommonNotificationData.NotificationPayload data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "");
        } else {
            // A null payload is logged and dropped, which leaves the previous notification and the
            // current view contents untouched.
            if (data == null) {
                LogUtils.error("CommonTopNotificationView bindData() error, data is null");
                return;
            }

            this.notification = data;
            // Each binder handles null or empty input by hiding its view, so a payload with only a
            // title shows just the title row.
            bindTitle(this.notification.title);
            bindImage(this.notification.icon);
            bindLink(this.notification.buildContent());
        }

    }

    private void bindTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "");
        } else {
            // Null and empty strings both fall through the filter to hideTitle, so a title of ""
            // hides the title and its icon.
            Optional.ofNullable(title).filter(value -> !TextUtils.isEmpty(value)).ifPresentOrElse(this::setTitle, this::hideTitle);
        }
    }

    /**
     * The title icon has no data of its own: its visibility always follows the title text.
     */
    public final void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "");
        } else {
            TextViewUtils.setText(titleView, title);

            titleIconView.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
        }

    }

    public final void hideTitle() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
        } else {
            titleIconView.setVisibility(GONE);
            titleView.setVisibility(GONE);
        }

    }

    /**
     * Receives the text built by buildContent, not a URL; null or empty hides the content view.
     */
    private void bindLink(String link) {
        if (PatchProxy.isSupport(new Object[]{link}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{link}, this, changeQuickRedirect, false, "");
        } else {
            Optional.ofNullable(link).filter(value -> !TextUtils.isEmpty(value)).ifPresentOrElse(this::setContent, this::hideContent);
        }
    }

    public final void setContent(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "");
        } else {
            TextViewUtils.setText(contentView, content);

            contentView.setVisibility(VISIBLE);
        }

    }

    public final void hideContent() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
        } else {
            contentView.setVisibility(GONE);
        }

    }

    /**
     * An empty URL hides the icon at once; otherwise Picasso loads it asynchronously and
     * visibility changes only in the callbacks below.
     */
    private void bindImage(String image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{image}, this, changeQuickRedirect, false, "");
            return;
        }
        if (TextUtils.isEmpty(image)) {
            iconView.setVisibility(GONE);
            return;
        }

        Picasso.with(getContext()).load(image).into(iconView, new Callback() {

            @Override
            public void onSuccess() {
                // Inside this anonymous Callback, this is the callback object rather than the
                // view, while changeQuickRedirect is still the outer static field.
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
                    return;
                }
                // post queues the visibility change on the view's UI thread message queue instead
                // of changing it directly inside the callback.
                post(() -> iconView.setVisibility(VISIBLE));
                LogUtils.debug("CommonTopNotificationView bindImageIcon() success");
            }

            @Override
            public void onError() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
                    return;
                }
                post(() -> iconView.setVisibility(GONE));
                LogUtils.error("CommonTopNotificationView bindImageIcon() failed");
            }
        });
    }

    @Override
    public void onShown() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }
        // The base class handles showing first; the impression is reported afterwards with the
        // current payload's data.
        super.onShown();
        reportEvent(true);
    }

    @Override
    public void onClick() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }
        // The click is reported before navigation, so it is recorded even when there is no URL to
        // open.
        super.onClick();
        reportEvent(false);

        // With no bound payload, or an empty targetUrl, jumpUrl is empty and no navigation
        // happens.
        final String jumpUrl = notification == null ? "" : notification.targetUrl;
        LogUtils.info("CommonTopNotificationView clicked(), {0}", jumpUrl);
        if (!TextUtils.isEmpty(jumpUrl)) {
            XGRouterHelps.getInstance().jumpByUrlWhenErrorDoNothing(getContext(), jumpUrl);
        }
    }

    @Override
    public void onSwipeUp() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }
        super.onSwipeUp();
        // A swipe-up is reported through reportClick with the same map as a tap; any Throwable is
        // logged so that reporting cannot break the swipe handling.
        try {
            ReportHelper.reportClick(this, "", "", buildReportMap());
        } catch (Throwable e) {
            LogUtils.error("CommonTopNotificationView onSwipeUp() report() error, {0}", e);
        }
    }

    /**
     * Produces {"custom": ext}. For example, targetUrl "u" and report {"k": 1} give {"custom":
     * {"station_notice": "u", "k": 1}}.
     */
    private Map<String, Object> buildReportMap() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
        }
        Map<String, Object> ext = new HashMap<>(4);
        // Optional.map turns a null targetUrl or report into an empty Optional, so either value
        // may be missing without error.
        Optional.ofNullable(notification).map(CommonTopNotificationView::getJumpUrl).ifPresent(value -> putStationNotice(ext, value));
        // putAll runs after putStationNotice, so a "station_notice" key inside report replaces the
        // target URL.
        Optional.ofNullable(notification).map(CommonTopNotificationView::getExtraMap).ifPresent(ext::putAll);

        // An empty map is only logged; it is still wrapped and returned, so the report is sent
        // without data.
        if (ext.isEmpty()) {
            LogUtils.error("CommonTopNotificationView buildReportMap(), invalid data");
        }

        Map<String, Object> custom = new HashMap<>(1);
        custom.put("custom", ext);
        return custom;
    }

    /**
     * Static helpers taking the payload as $this so they can serve as method references in
     * buildReportMap.
     */
    public static final String getJumpUrl(CommonNotificationData.NotificationPayload $this) {
        if (PatchProxy.isSupport(new Object[]{$this}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{$this}, null, changeQuickRedirect, true, "");
        }
        return $this.targetUrl;
    }

    /**
     * Uses a raw Map, so the insertion is not type-checked against the Map<String, Object> it
     * receives.
     */
    public static final void putStationNotice(Map map, String noticesJsonString) {
        if (PatchProxy.isSupport(new Object[]{map, noticesJsonString}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, noticesJsonString}, null, changeQuickRedirect, true, "");
        } else {
            map.put("station_notice", noticesJsonString);
        }
    }

    public static final Map getExtraMap(CommonNotificationData.NotificationPayload $this) {
        if (PatchProxy.isSupport(new Object[]{$this}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{$this}, null, changeQuickRedirect, true, "");
        }
        return $this.report;
    }

    /**
     * The flag selects reportView for impressions and reportClick for taps; for the patch check it
     * is passed as byte 1 or 0.
     */
    private void reportEvent(boolean isImpress) {
        if (PatchProxy.isSupport(new Object[]{(byte) (isImpress ? 1 : 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (isImpress ? 1 : 0)}, this, changeQuickRedirect, false, "");
        } else {
            try {
                if (isImpress) {
                    ReportHelper.reportView(this, "", "", (buildReportMap()));
                } else {
                    ReportHelper.reportClick(this, "", "", (buildReportMap()));
                }
            } catch (Throwable e) {
                LogUtils.error("CommonTopNotificationView report() error, {0}", e);
            }
        }
    }

    /**
     * The checks run in a fixed order: parse result, payload present, type, expiry, activity
     * alive. The first failure logs and returns without creating a view.
     */
    public static void show(Activity activity, ViewGroup parent, String json) {
        if (PatchProxy.isSupport(new Object[]{activity, parent, json}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, parent, json}, null, changeQuickRedirect, true, "");
            return;
        }

        final CommonNotificationData notificationData = CommonNotificationData.parse(json);
        if (notificationData == null || notificationData.payload == null) {
            LogUtils.error("CommonTopNotificationView show() error, data is null");
            return;
        }
        final CommonNotificationData.NotificationPayload item = notificationData.payload;
        // Payloads of type 1 are never displayed by this method, whatever their other fields hold.
        if (item.type == 1) {
            LogUtils.debug("CommonTopNotificationView show() canceled, type=1, >=3.19.0 do not show");
            return;
        }
        if (item.isExpired()) {
            LogUtils.error("CommonTopNotificationView show() canceled, time expired");
            return;
        }
        if (!ActivityUtils.isActivityAlive(activity)) {
            LogUtils.error("CommonTopNotificationView show() canceled, activity not available");
            return;
        }
        // Each call builds a new view from the activity, so repeated calls do not reuse an earlier
        // banner.
        final CommonTopNotificationView view = new CommonTopNotificationView(activity);
        view.showIn(parent, item);
    }

    /**
     * Only KMResHomeCouponTip.Data objects are shown, in a CouponValidTipView; any other object,
     * including null, fails instanceof and is ignored silently.
     */
    public static void showCoupon(Activity activity, ViewGroup parent, Object object) {
        if (PatchProxy.isSupport(new Object[]{activity, parent, object}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, parent, object}, null, changeQuickRedirect, true, "");
        } else if (object instanceof KMResHomeCouponTip.Data) {
            CouponValidTipView view = new CouponValidTipView(activity);
            view.showIn(parent, (KMResHomeCouponTip.Data) object);
        }
    }
}
