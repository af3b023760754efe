/*
 * Shows one stop-order message at a time from a list of time-windowed items and keeps the view in
 * step with the clock. setData drops null items and sorts the rest, or it hides the view for
 * statuses and tab flags where the message must not appear. updateView first compares the local
 * clock with SntpClock. It then picks the first unexpired item and either shows its content until
 * the dismiss time or stays hidden until the item's show time. Each wait is a delayed main-looper
 * message whose callback calls updateView again, so the view steps through the windows until every
 * one has expired. cancelTimer drops any pending wait, and refresh repeats the check on demand.
 */
package com.priratia.xgfe.android.kmall.homepage.stopordernotice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResStopOrderData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StopOrderInfoView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    private StopOrderMarqueeTextView marqueeText;
    /**
     * Sign convention: a positive value is the milliseconds left in the open window, and a
     * negative value is the milliseconds until the next window opens. Zero also keeps the view
     * hidden.
     */
    private long countDownMillis;
    /**
     * A new handler is made for each scheduled wait, and the field is null when no wait is
     * pending.
     */
    private Handler handler;
    private List<KMResStopOrderData.StopOrderItem> orderItems;
    /**
     * True only when every item's dismiss time has passed. In that case no further wait is
     * scheduled.
     */
    private boolean allExpired;
    /**
     * Holds the type of the item currently shown, and reportExposure sends it as tab_name.
     */
    private int currentId;
    private String currentContent;
    private int statusType;

    public StopOrderInfoView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a894366cf68d2c1af240b3e3ae9d926e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a894366cf68d2c1af240b3e3ae9d926e");
            return;
        }
        // Starts as an empty list so that the first setData can call clear without a null check.
        orderItems = new ArrayList<>();
        initView(context);
    }

    public StopOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "f60790dc5fe91fb0eb546b622e561ff1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "f60790dc5fe91fb0eb546b622e561ff1");
            return;
        }
        orderItems = new ArrayList<>();
        initView(context);
    }

    public StopOrderInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, patchRedirect, false, "fa03b76105f05e0d712868e0e7f3c5e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, patchRedirect, false, "fa03b76105f05e0d712868e0e7f3c5e9");
            return;
        }
        orderItems = new ArrayList<>();
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "fd9713d7c356079c8b20dcd387a87846", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "fd9713d7c356079c8b20dcd387a87846");
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_stop_order, this, true);
        marqueeText = findViewById(R.id.tvStopOrderContent);
        marqueeText.setGravity(Gravity.CENTER);
    }

    public void setData(KMResStopOrderData.StopOrderListData data, int statusType) {
        if (PatchProxy.isSupport(new Object[]{data, Integer.valueOf(statusType)}, this, patchRedirect, false, "57788af9a35eaa52ddea458eea01c227", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, Integer.valueOf(statusType)}, this, patchRedirect, false, "57788af9a35eaa52ddea458eea01c227");
            return;
        }
        // The items are cleared before the checks run, so a call that hides the view leaves
        // nothing for a later refresh to show.
        orderItems.clear();
        this.statusType = statusType;

        // Statuses 2 and 3 always hide the view. Statuses 0, 1 and 4 hide it when their
        // application tab flag is on. For example, status 1 with isMMPCategoryTabEnabled true
        // hides the view and cancels the pending wait.
        if (data == null
                || !ListUtils.isNotEmpty(data.stopOrderInfo)
                || statusType == 2
                || statusType == 3
                || isProfileStopOrder()
                || isHomeStopOrder()
                || isCategoryStopOrder()) {
            setVisibility(View.GONE);
            cancelTimer();
        } else {
            // Items are ordered by ascending type, not by show time, so the type order decides
            // which window getCountDownTime checks first.
            orderItems = Stream.of(data.stopOrderInfo)
                    .filter(item -> item != null)
                    .sorted(StopOrderInfoView::compareByOrder)
                    .collect(Collectors.toList());
            updateView();
        }
    }

    /**
     * Integer.compare orders items by ascending type without the overflow that subtracting the two
     * values could cause. The method is static, so its redirect check passes a null target.
     */
    public static final int compareByOrder(KMResStopOrderData.StopOrderItem first, KMResStopOrderData.StopOrderItem second
    ) {
        return PatchProxy.isSupport(new Object[]{first, second}, null, patchRedirect, true, "4af10f174de93a4b1e2f83d00d23584c", 4611686018427387904L) ? ((Integer)
                PatchProxy.accessDispatch(new Object[]{first, second}, null, patchRedirect, true, "4af10f174de93a4b1e2f83d00d23584c")).intValue() : Integer.compare(
                first.type, second.type);
    }

    private boolean isCategoryStopOrder() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4223a35ed64753a0e3254c96cf2ce6e2", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4223a35ed64753a0e3254c96cf2ce6e2")).booleanValue() : statusType == 1
                && KmallApplication.getInstance().isMMPCategoryTabEnabled();
    }

    private boolean isHomeStopOrder() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "42946351a6bb283c53df608c6db3c402", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "42946351a6bb283c53df608c6db3c402")).booleanValue() : statusType == 0
                && KmallApplication.getInstance().isMMPMainTabEnabled();
    }

    private boolean isProfileStopOrder() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ffe1710e4272dd5d2ec6eec114479768", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ffe1710e4272dd5d2ec6eec114479768")).booleanValue() : statusType == 4
                && KmallApplication.getInstance().isMMPProfileTabEnabled();
    }

    private void updateView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "653c1a8efa949b090e220b848e5c0c15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "653c1a8efa949b090e220b848e5c0c15");
            return;
        }
        // Clears the old wait first so that it cannot fire alongside the one scheduled below.
        cancelTimer();
        // When the clocks disagree, the view hides and asks SntpClock to resync. No wait is
        // scheduled, so the view stays hidden until setData or refresh runs again.
        if (isTimeError()) {
            setVisibility(View.GONE);
            SntpClock.syncTime(getContext());
            return;
        }
        // An empty list hides the view and schedules no wait.
        if (ListUtils.isNotEmpty(orderItems)) {
            getCountDownTime();
            if (allExpired) {
                setVisibility(View.GONE);
            } else if (countDownMillis <= 0) {
                setVisibility(View.GONE);
                scheduleTick();
            } else {
                // A window is open: its content is shown, a wake-up is set for its dismiss time,
                // and an exposure is reported each time this branch runs.
                setVisibility(View.VISIBLE);
                marqueeText.setText(TextUtils.isEmpty(currentContent) ? "" : currentContent);
                scheduleTick();
                reportExposure(statusType);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Picks the first item in list order that has not expired. Using the time from SntpClock, it
     * records how far away that item's boundary is. Example: at time 1000, item A (show 500,
     * dismiss 900) is skipped as expired. Item B (show 1200, dismiss 2000) then gives -200. At
     * 1200, B is open and gives 800. At exactly 2000, B is still open and gives 0, so the view
     * hides and the next wait has no delay. After 2000, B is expired, and since it is last,
     * allExpired becomes true.
     */
    private void getCountDownTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fe771d6cc7f24aec40390ebcb0f106cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fe771d6cc7f24aec40390ebcb0f106cb");
            return;
        }
        long currentTime = SntpClock.currentTimeMillis();
        // Resets all results first, so values from an earlier pass never survive a pass where no
        // item matches.
        countDownMillis = 0;
        currentId = 0;
        currentContent = null;
        allExpired = false;
        int listSize = ListUtils.size(orderItems);
        for (int i = 0; i < listSize; i++) {
            KMResStopOrderData.StopOrderItem item = ListUtils.getOrDefault(orderItems, i, new KMResStopOrderData.StopOrderItem());
            if (currentTime > item.dismissTime) { // 超过最大时间，消失了
                // The loop reaches the last index only if every earlier item was also skipped, so
                // this flag means that all items have expired.
                if (i == listSize - 1) {
                    allExpired = true;
                }
                continue;
            }
            if (currentTime < item.showTime) { // 还没开始到
                // Stored as a negative value to mark a window that has not opened yet.
                // scheduleTick takes its absolute value as the delay.
                countDownMillis = currentTime - item.showTime;
            } else {
                // The item is open: the time left until its dismiss time, along with its type and
                // content, becomes the state that updateView shows.
                countDownMillis = item.dismissTime - currentTime;
                currentId = item.type;
                currentContent = item.content;
            }
            break;
        }
    }

    private void scheduleTick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a495c298a02e79e075519d76e5061e1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a495c298a02e79e075519d76e5061e1c");
            return;
        }
        cancelTimer();
        // The handler is bound to the main looper, so onTick, and through it updateView, runs on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper(), this::onTick);
        Message message = handler.obtainMessage();
        message.what = 1;
        // Math.abs turns both cases into a positive delay: the time left in an open window, or the
        // time until the next window opens.
        handler.sendMessageDelayed(message, Math.abs(countDownMillis));
    }

    public void cancelTimer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4aa55a822fa61d5421ff4643c278f3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4aa55a822fa61d5421ff4643c278f3d");
            return;
        }
        if (handler != null) {
            // Passing null removes every pending message and callback on this handler. When there
            // is no handler, the method does nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 打点- 挂起区出现
     */
    private void reportExposure(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, patchRedirect, false, "fff5bc42276195f25501c9db9b8108e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, patchRedirect, false, "fff5bc42276195f25501c9db9b8108e2");
            return;
        }
        // Status 1, 3 and 4 each map to their own page name. Any other status, including 0, keeps
        // the product-list page.
        String pageStr = "page_csu_list";
        if (type == 1) {
            pageStr = "page_category";
        } else if (type == 3) {
            pageStr = "page_order_list";
        } else if (type == 4) {
            pageStr = "page_profile";
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("tab_name", String.valueOf(currentId));
        Map<String, Object> tag = new HashMap<>();
        tag.put("custom", paramMap);
        ReportHelper.reportView(this, "b_kuailv_o0ien6fi_mv", pageStr, tag);
    }

    private boolean isTimeError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "115613f4957251934e5615a2535bcb2f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "115613f4957251934e5615a2535bcb2f")).booleanValue();
        }
        try {
            long localTime = System.currentTimeMillis();
            long sntpTime = SntpClock.currentTimeMillis();
            long originalOffset = SntpClock.getTimeOffset();
            // The threshold is 5 × 60 × 1000 = 300000 ms. For example, a local time of 1000000 and
            // an SNTP time of 1299999 pass the check, while 1300000 counts as an error.
            boolean isError = Math.abs(localTime - sntpTime) >= 5 * 60 * 1000;
            if (isError) {
                LogUtils2.logError("StopOrderInfoView show time error, local time :{0}, sntp time: {1}, origin offset: {2}", localTime, sntpTime, originalOffset);
            }
            return isError;
        } catch (Exception e) {
            LogUtils2.logError("StopOrderInfoView logLocalAndSntpTime error {0}", e);
        }
        return true;
    }

    /**
     * The tick scheduled for the end of the open window or the start of the next: the windows are
     * checked again.
     */
    private boolean onTick(Message message) {
        // Only message code 1, the code scheduleTick sets, triggers the check.
        if (message.what == 1) {
            updateView();
        }
        // Returning true tells the Handler that the message has been handled.
        return true;
    }

    /**
     * Runs the same check as a tick, using the items from the last setData and the current time.
     */
    public final void refresh() {
        updateView();
    }

}
