/*
 * Shows a notification banner at the top of an activity, built from a message string. show parses
 * the message and filters out payloads that are type 1, expired, or for a dead activity. It then
 * creates a view and hands it to the base class through showIn. bindData stores the payload and
 * fills the title, icon and content, hiding each part whose text or URL is empty. The view reports
 * an exposure event once it is shown, a click event on tap (before opening the target URL), and a
 * separate event on swipe-up. Each report carries a "custom" map built from the stored payload.
 * The values 200 and 5000 are given to the base class as the animation and auto-dismiss durations.
 */
package com.priratia.xgfe.android.kmall.component.notification;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.notification.data.CommonNotificationData;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public final class TopNotificationView extends BaseNotificationView<CommonNotificationData.NotificationPayload> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;
    public ImageView titleIconView;
    public TextView contentView;
    public ImageView iconView;
    /**
     * The payload last passed to bindData. onClick and buildReportMap read it, and it stays null
     * if binding never ran or got a null payload.
     */
    public CommonNotificationData.NotificationPayload data;

    static {
        com.meituan.android.paladin.b.c(5651396195378359888L);
    }

    public TopNotificationView(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15075816)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15075816);
        }
    }

    /**
     * Parses message and shows a new view in viewGroup. A null parse result or payload, a type 1
     * payload, an expired payload or a dead activity each stop here with only a log line, so the
     * caller gets no signal.
     */
    public static void show(Activity activity, ViewGroup viewGroup, String message) {
        Object[] objArr = {activity, viewGroup, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10377779)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10377779);
            return;
        }
        CommonNotificationData notification = CommonNotificationData.parse(message);
        if (notification != null && notification.payload != null) {
            CommonNotificationData.NotificationPayload notificationPayload = notification.payload;
            // The checks run in this order: type, then expiry, then activity state. A type-1
            // payload is dropped without checking expiry or the activity, and only this case logs
            // at info level instead of error.
            if (notificationPayload.type == 1) {
                LogUtils2.logInfo("CommonTopNotificationView show() canceled, type=1, >=3.19.0 do not show");
            } else if (notificationPayload.isExpired()) {
                LogUtils2.logError("CommonTopNotificationView show() canceled, time expired");
            } else if (!ActivityUtils.isActivityAlive(activity)) {
                LogUtils2.logError("CommonTopNotificationView show() canceled, activity not available");
            } else {
                // Each accepted message gets a new view instance. Nothing here removes an earlier
                // banner already placed in viewGroup.
                new TopNotificationView(activity).showIn(viewGroup, notificationPayload);
            }
        } else {
            LogUtils2.logError("CommonTopNotificationView show() error, data is null");
        }
    }

    @Override // com.priratia.xgfe.android.kmall.component.notification.BaseNotificationView
    public void bindData(@Nullable CommonNotificationData.NotificationPayload notificationPayload) {
        Object[] objArr = {notificationPayload};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12190833)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12190833);
        } else if (notificationPayload == null) {
            LogUtils2.logError("CommonTopNotificationView bindData() error, data is null");
        } else {
            // The payload is stored before the parts are bound, so onClick and the reports see it
            // even if binding a part fails. A null payload leaves any earlier value in place.
            this.data = notificationPayload;
            bindTitle(notificationPayload.title);
            bindIcon(this.data.icon);
            // Content comes from buildContent rather than from a raw field.
            bindContent(this.data.buildContent());
        }
    }

    /**
     * An empty or null URL hides the icon at once. Otherwise the icon keeps its current visibility
     * until Picasso reports success or failure.
     */
    private void bindIcon(String iconUrl) {
        Object[] objArr = {iconUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4928235)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4928235);
        } else if (TextUtils.isEmpty(iconUrl)) {
            this.iconView.setVisibility(View.GONE);
        } else {
            Picasso.with(getContext()).load(iconUrl).into(this.iconView, new Callback() {
                @Override
                public void onError() {
                    // Both callbacks post the visibility change to this view's queue instead of
                    // setting it inline, so it lands in a later UI pass.
                    TopNotificationView.this.post(() -> hideIcon());
                    LogUtils2.logError("CommonTopNotificationView bindImageIcon() failed");
                }

                @Override
                public void onSuccess() {
                    TopNotificationView.this.post(() -> showIcon());
                    LogUtils2.logInfo("CommonTopNotificationView bindImageIcon() success");
                }

                private void hideIcon() {
                    TopNotificationView.this.iconView.setVisibility(View.GONE);
                }

                private void showIcon() {
                    TopNotificationView.this.iconView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void bindTitle(String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6774595)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6774595);
        } else {
            // Null and empty titles both take the hide branch. The title icon is shown and hidden
            // together with the title text, so it never appears without a title.
            Optional.ofNullable(title).filterNot(TextUtils::isEmpty).ifPresentOrElse(text -> showTitle(text), () -> hideTitle());
        }
    }

    private void bindContent(String content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1852008)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1852008);
        } else {
            // Same rule as the title: null and empty content hide the content view, and any other
            // text is shown.
            Optional.ofNullable(content).filterNot(TextUtils::isEmpty).ifPresentOrElse(text -> showContent(text), () -> hideContent());
        }
    }

    @Override // com.priratia.xgfe.android.kmall.component.notification.BaseNotificationView
    public Integer getLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3716934)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3716934);
        }
        return R.layout.view_common_top_notification;
    }

    @Override // com.priratia.xgfe.android.kmall.component.notification.BaseNotificationView
    public void findViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9618661)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9618661);
            return;
        }
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleIconView = (ImageView) findViewById(R.id.iv_title_icon);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.iconView = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override // com.priratia.xgfe.android.kmall.component.notification.BaseNotificationView
    public int getAnimationDuration() {
        return 200;
    }

    @Override // com.priratia.xgfe.android.kmall.component.notification.BaseNotificationView
    public int getAutoDismissDuration() {
        return 5000;
    }

    @Override // com.priratia.xgfe.android.kmall.component.notification.BaseNotificationView
    public void onClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13688996)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13688996);
            return;
        }
        super.onClick();
        // The click event is sent before the URL is opened, so it goes out even if routing then
        // moves to another screen.
        report(false);
        CommonNotificationData.NotificationPayload notificationPayload = this.data;
        // A missing payload is treated as an empty URL. The click is still logged and reported,
        // but no route is opened.
        String targetUrl = notificationPayload == null ? "" : notificationPayload.targetUrl;
        LogUtils2.logAction("CommonTopNotificationView clicked(), {0}", targetUrl);
        if (!TextUtils.isEmpty(targetUrl)) {
            Router.getInstance().open(getContext(), targetUrl);
        }
    }

    @Override // com.priratia.xgfe.android.kmall.component.notification.BaseNotificationView
    public void onShown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9217642)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9217642);
            return;
        }
        super.onShown();
        // The exposure report runs after the base class finishes its own onShown handling.
        report(true);
    }

    @Override // com.priratia.xgfe.android.kmall.component.notification.BaseNotificationView
    public void onSwipeUp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1317849)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1317849);
            return;
        }
        super.onSwipeUp();
        // Swipe-up sends its own click event, separate from the tap event in report. The catch
        // means a failure in tracking cannot escape the swipe handling.
        try {
            StatisticsReporter.trackModelClick(this, "b_kuailv_zf3jcsum_mc", "c_kuailv_m74iyl77", buildReportMap());
        } catch (Throwable th) {
            LogUtils2.logError("CommonTopNotificationView onSwipeUp() report() error, {0}", th);
        }
    }

    /**
     * true sends a view (exposure) event and false sends a click event; both use the same page id.
     * Any Throwable from building the map or tracking is logged and swallowed.
     */
    private void report(boolean exposure) {
        Object[] objArr = {new Byte(exposure ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15246386)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15246386);
            return;
        }
        try {
            if (exposure) {
                StatisticsReporter.trackModelView(this, "b_kuailv_bee7icnh_mv", "c_kuailv_m74iyl77", buildReportMap());
            } else {
                StatisticsReporter.trackModelClick(this, "b_kuailv_bee7icnh_mc", "c_kuailv_m74iyl77", buildReportMap());
            }
        } catch (Throwable th) {
            LogUtils2.logError("CommonTopNotificationView report() error, {0}", th);
        }
    }

    @NonNull
    private Map<String, Object> buildReportMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3274219)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3274219);
        }
        // Both steps read data. A null payload, a null target URL or a null report map each makes
        // that Optional empty and adds nothing, so custom can end up empty. It is then logged but
        // still sent.
        Map customMap = new HashMap<>(4);
        Optional.ofNullable(this.data).map(payload -> getJumpUrl(payload)).ifPresent(url -> putStationNotice(customMap, url));
        // putAll runs after the URL is stored, so a "station_notice" key inside the payload's
        // report map replaces the URL. For example, a target URL of u with report {station_notice:
        // v, k: 1} ends as {station_notice: v, k: 1}.
        Optional.ofNullable(this.data).map(payload -> getExtraMap(payload)).ifPresent(customMap::putAll);
        if (customMap.isEmpty()) {
            LogUtils2.logError("CommonTopNotificationView buildReportMap(), invalid data");
        }
        // The result always has exactly one key, "custom", which holds the map built above. For
        // example, target URL u with an empty report gives {custom: {station_notice: u}}.
        Map<String, Object> reportMap = new HashMap<>(1);
        reportMap.put("custom", customMap);
        return reportMap;
    }

    private static String getJumpUrl(CommonNotificationData.NotificationPayload notificationPayload) {
        Object[] objArr = {notificationPayload};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13634689)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13634689);
        }
        return notificationPayload.targetUrl;
    }

    private static void putStationNotice(Map map, String url) {
        Object[] objArr = {map, url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2093816)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2093816);
        } else {
            map.put("station_notice", url);
        }
    }

    private static Map getExtraMap(CommonNotificationData.NotificationPayload notificationPayload) {
        Object[] objArr = {notificationPayload};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10371364)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10371364);
        }
        // Returns the payload's report map as is, not a copy. It is later poured into the report
        // map with putAll.
        return notificationPayload.report;
    }

    private void showContent(String content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14914269)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14914269);
            return;
        }
        // The text is set before the view is made visible, so the content never appears with stale
        // text.
        UiUtils.setHtmlTextNoLink(this.contentView, content);
        this.contentView.setVisibility(View.VISIBLE);
    }

    private void hideContent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10414059)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10414059);
        } else {
            this.contentView.setVisibility(View.GONE);
        }
    }

    private void showTitle(String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15963750)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15963750);
            return;
        }
        // The title text is set first, then the title icon and the title become visible together.
        UiUtils.setHtmlTextNoLink(this.titleView, title);
        this.titleIconView.setVisibility(View.VISIBLE);
        this.titleView.setVisibility(View.VISIBLE);
    }

    private void hideTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14914908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14914908);
            return;
        }
        // Hides the title icon together with the title, matching showTitle.
        this.titleIconView.setVisibility(View.GONE);
        this.titleView.setVisibility(View.GONE);
    }
}
