/*
 * Shows a picker for a product's delivery: a list of dates, a list of time slots for the selected
 * date, a sign-mode switch and a confirm button. bindData finds the first chosen slot and feeds
 * the dates to DateController. While it builds, the date matching the selected date puts a fresh
 * TimeController on the time list and feeds it that date's slots. Clicking a time stores it in
 * calendarBean, writes it into the shared deliveryTimeVo and rebuilds both lists, restoring the
 * time list's scroll position captured just before. Confirm hands deliveryTimeVo to the registered
 * listener and reports a click event.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.Typed3EpoxyController;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.button.PckButton;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.DateItemBuilder;
import com.priratia.xgfe.android.kmall.commonwidget.DeliveryTimeListItemModel_;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryCalendarBean;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryProductInfoBean;
import com.priratia.xgfe.android.kmall.repo.http.order.KMMultiDeliveryCalendar;
import com.priratia.xgfe.android.kmall.repo.http.order.KMSignModeInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SelectDeliveryContentView extends FrameLayout {

    @BindView(R.id.rv_data_list)
    public SimplePagingRecyclerView rvDataList;
    @BindView(R.id.rv_time_list)
    public SimplePagingRecyclerView rvTimeList;
    @BindView(R.id.tv_tips)
    public FontScaleTextView tvTips;

    @BindView(R.id.sign_mode_view)
    public SignModeView signModeView;
    @BindView(R.id.bt_confirm)
    public PckButton btConfirm;
    @BindView(R.id.ly_time_area)
    public LinearLayout lyTimeArea;

    /**
     * Replaced by a new instance each time the date list builds its selected date, and rvTimeList
     * is pointed at that same instance.
     */
    public TimeController timeController;
    public DeliveryTimeVo deliveryTimeVo;
    public KMMultiDeliveryCalendar calendar;
    /**
     * The chosen time slot, or null when none is chosen; its deliveryDate is overwritten with the
     * date it belongs to, which TimeController compares to mark the selected item and which
     * enables the confirm button.
     */
    public KMDeliveryCalendarBean calendarBean;

    /**
     * Kept for the time list so its scroll position can be read before a rebuild and reapplied
     * after.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Adapter position of the first visible time item at the last time click; it is -1 when
     * nothing was visible, which restoreTimeList skips.
     */
    public int timeListPosition;
    public int timeListOffset;

    public Action1<DeliveryTimeVo> timeSelectConfirmListener;

    public DateController dateController;

    private TimeController getTimeController() {
        return timeController;
    }

    private void setTimeController(TimeController timeController) {
        this.timeController = timeController;
    }

    private void setCalendar(KMMultiDeliveryCalendar calendar) {
        this.calendar = calendar;
    }

    private KMDeliveryCalendarBean getCalendarBean() {
        return calendarBean;
    }

    /**
     * Builds one date item per calendar entry, marks the one whose raw date equals the selected
     * date, and keeps the last list it built so refresh can rebuild it with a new selection.
     */
    public class DateController extends Typed3EpoxyController<List<KMMultiDeliveryCalendar>, String, Boolean> {
        public List<KMMultiDeliveryCalendar> calendarList;

        public void refresh(String deliveryDate, boolean restorePosition) {
            setData(calendarList, deliveryDate, restorePosition);
        }

        @Override
        public void buildModels(List<KMMultiDeliveryCalendar> calendarList, String deliveryDate, Boolean restorePosition) {
            // An empty list adds no models and leaves the stored calendarList as it was.
            if (!ListUtils.isNotEmpty(calendarList)) {
                return;
            }

            this.calendarList = calendarList;
            // indexed() pairs each entry with its position from 0, which becomes the item's index.
            Stream.of(calendarList)
                    .indexed()
                    .forEach(i -> bindDateItem(deliveryDate, calendarList, restorePosition, i));
        }

        private void bindDateItem(String deliveryDate, List<KMMultiDeliveryCalendar> calendarList, Boolean restorePosition, IntPair<KMMultiDeliveryCalendar> indexedDateItem) {
            final KMMultiDeliveryCalendar item = indexedDateItem.getSecond();
            String dateText = item.getDeliveryDateShow();
            final String realDate = item.getDeliveryDate();
            final int position = indexedDateItem.getFirst();
            // Matching uses the raw delivery date, not the display text; TextUtils.equals counts
            // two nulls as equal.
            final boolean selected = TextUtils.equals(realDate, deliveryDate);
            new DateItemBuilder()
                    .index(position)
                    .dateText(dateText)
                    .selected(selected)
                    .clickListener((view) -> onDateItemClick(item, calendarList, realDate, restorePosition, view))
                    .addTo(this);
            // Building the selected date drives the time list, so every rebuild of the dates also
            // rebuilds the times.
            if (selected) {
                //选中数据，显示数据对应的时间信息
                refreshTimeController(item.getDeliveryTimeList(), realDate, restorePosition);
            }
        }

        /**
         * Only rebuilds the dates with the clicked one selected; calendarBean and deliveryTimeVo
         * stay as they were, so the confirm button keeps its state and the chosen slot is marked
         * only under its own date.
         */
        private void onDateItemClick(KMMultiDeliveryCalendar item, List<KMMultiDeliveryCalendar> calendarList, String realDate, Boolean restorePosition, View view) {
            setCalendar(item);
            setData(calendarList, realDate, restorePosition);
        }

        /**
         * The controller is created and attached before setData, so the time list shows only the
         * slots of the date just built.
         */
        private void refreshTimeController(List<KMDeliveryCalendarBean> deliveryTimeList, String realDate, boolean restorePosition) {
            SelectDeliveryContentView.this.setTimeController(new TimeController());
            rvTimeList.setController(SelectDeliveryContentView.this.getTimeController());
            SelectDeliveryContentView.this.getTimeController().setData(deliveryTimeList, realDate, restorePosition);
        }
    }

    /**
     * Builds one item per time slot of a single date; the item whose date and time both match
     * calendarBean is shown as selected.
     */
    public class TimeController extends Typed3EpoxyController<List<KMDeliveryCalendarBean>, String, Boolean> {

        @Override
        public void buildModels(List<KMDeliveryCalendarBean> list, @NonNull String deliveryDate, Boolean restorePosition) {
            if (!ListUtils.isNotEmpty(list)) {
                return;
            }

            Stream.of(list)
                    .indexed()
                    .forEach(calendarBean -> {
                        bindTimeItem(deliveryDate, calendarBean);
                    });
            // bindData passes false; a time click rebuilds with true, and date items built in that
            // pass carry true into their own clicks.
            if (restorePosition) {
                restoreTimeList();
            }
        }

        private void bindTimeItem(String deliveryDate, IntPair<KMDeliveryCalendarBean> indexedCalendarBean) {
            String timeText = indexedCalendarBean.getSecond().getDeliveryTime();
            boolean enabled = indexedCalendarBean.getSecond().isEnable();
            final int position = indexedCalendarBean.getFirst();
            // A slot with empty text is skipped but still uses up its index, so item indexes can
            // have gaps.
            if (TextUtils.isEmpty(timeText)) {
                return;
            }

            // Example: a calendarBean for date d1 and time t1 marks the t1 item only while d1's
            // slots are shown; the same t1 under d2 stays unselected.
            boolean selected = getCalendarBean() != null &&
                    deliveryDate.equals(getCalendarBean().getDeliveryDate()) &&
                    timeText.equals(getCalendarBean().getDeliveryTime());

            new DeliveryTimeListItemModel_()
                    .index(position)
                    .timeText(timeText)
                    .enabled(enabled)
                    .selected(selected)
                    .clickListener((model, holder, view, clickedPosition) -> onTimeItemClick(indexedCalendarBean, deliveryDate, view))
                    .addTo(this);
        }

        private void onTimeItemClick(IntPair<KMDeliveryCalendarBean> indexedCalendarBean, String deliveryDate, View view) {
            // Captured first because selectDeliveryDate rebuilds the list, after which the old
            // position could no longer be read.
            getTimeListPositionAndOffset();
            selectDeliveryDate(indexedCalendarBean.getSecond(), deliveryDate);
        }
    }

    public SelectDeliveryContentView(Context context) {
        super(context);
        // The layout must be inflated and bound before any bound field is used; the time list has
        // no controller until the first date build.
        inflate(context, R.layout.view_select_delivery_content, this);
        ButterKnife.bind(this);
        rvDataList.setLayoutManager(new LinearLayoutManager(context));
        layoutManager = new LinearLayoutManager(context);
        rvTimeList.setLayoutManager(layoutManager);
        dateController = new DateController();
        rvDataList.setController(dateController);
    }

    /**
     * Shows the product's dates, the times of the chosen date and its sign mode. The time that
     * {@code deliveryTimeVo} holds for this product is chosen, else the product's selected time;
     * the date is that time's date, else the first. Picks are written to {@code deliveryTimeVo}.
     */
    public void bindData(@NonNull KMDeliveryProductInfoBean product, @NonNull DeliveryTimeVo deliveryTimeVo) {
        this.deliveryTimeVo = deliveryTimeVo;
        tvTips.setText(product.deliveryProductTip);
        List<KMMultiDeliveryCalendar> dates = product.multiDeliveryCalendar;
        // Cleared so a slot from an earlier product cannot stay chosen.
        calendarBean = null;
        String deliveryDate = null;
        boolean sameProduct = TextUtils.equals(product.deliveryProduct, deliveryTimeVo.getDeliveryProduct());
        for (KMMultiDeliveryCalendar date : dates == null ? Collections.<KMMultiDeliveryCalendar>emptyList() : dates) {
            List<KMDeliveryCalendarBean> times = date.getDeliveryTimeList();
            for (KMDeliveryCalendarBean time : times == null ? Collections.<KMDeliveryCalendarBean>emptyList() : times) {
                if (time == null) {
                    continue;
                }
                boolean chosen = sameProduct
                        ? TextUtils.equals(date.getDeliveryDate(), deliveryTimeVo.getSelectedDeliveryDate())
                        && TextUtils.equals(time.getDeliveryTime(), deliveryTimeVo.getSelectedDeliveryTime())
                        : time.isSelected();
                // Only the first match is kept, e.g. if two slots carry the selected flag, the
                // earlier one in date order wins. Its date is stamped in because TimeController
                // and the confirm button compare against it.
                if (calendarBean == null && chosen) {
                    calendarBean = time;
                    calendarBean.setDeliveryDate(date.getDeliveryDate());
                    deliveryDate = date.getDeliveryDate();
                }
            }
        }
        // With no chosen slot, the first date is shown as selected but no time is, so confirm
        // stays disabled.
        if (deliveryDate == null && ListUtils.isNotEmpty(dates)) {
            deliveryDate = dates.get(0).getDeliveryDate();
        }
        // false: on first display there is no captured scroll position to restore.
        dateController.setData(dates, deliveryDate, false);
        // A chosen slot's own sign mode takes precedence over the product's.
        updateSignMode(calendarBean == null ? product.signModeInfo : calendarBean.getSignModeInfo());
        bindConfirmButton();
    }

    private void updateSignMode(@Nullable KMSignModeInfo signModeInfo) {
        if (signModeInfo == null) {
            signModeView.setVisibility(GONE);
        } else {
            signModeView.setVisibility(VISIBLE);
            // The listener is cleared while binding so any switch change raised then does not
            // reach onSignModeSwitchChanged, and is added back with the info just bound.
            signModeView.setOnSwitchStateChangedListener(null);
            signModeView.bindData2(signModeInfo);
            signModeView.setOnSwitchStateChangedListener(newSignModeInfo -> onSignModeSwitchChanged(signModeInfo, newSignModeInfo));
        }
    }

    private void bindConfirmButton() {
        // Enabled only once a time slot is chosen.
        btConfirm.setEnabled(calendarBean != null);
        RxView.clicks(btConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(RxLogger.wrap(view -> {
                    if (timeSelectConfirmListener != null) {
                        timeSelectConfirmListener.call(deliveryTimeVo);
                    }
                    reportConfirmClick();
                }));
    }

    // The delivery time keeps the sign mode bound to the view; the switched one is shown and reported.
    void onSignModeSwitchChanged(KMSignModeInfo signModeInfo, KMSignModeInfo newSignModeInfo) {
        LogUtils.info("DeliveryContentView onSignModeSwitchChanged(), {0}", newSignModeInfo);

        reportSignModeSwitch(newSignModeInfo);
        // With no slot chosen the new mode is only shown; with one, it is also stored on that slot
        // so later rebuilds show it.
        if (calendarBean == null) {
            updateSignMode(newSignModeInfo);
        } else {
            calendarBean.setSignModeInfo(newSignModeInfo);
            updateSignMode(newSignModeInfo);
        }

        applySignMode(signModeInfo);
        bindConfirmButton();
    }

    private void selectDeliveryDate(@NonNull KMDeliveryCalendarBean selectedCalendarBean, String deliveryDate) {
        // calendarBean must carry its date before the rebuild so TimeController marks it; refresh
        // passes true so the captured scroll position is reapplied.
        calendarBean = selectedCalendarBean;
        calendarBean.setDeliveryDate(deliveryDate);

        dateController.refresh(deliveryDate, true);
        updateSignMode(calendarBean.getSignModeInfo());

        updateDeliveryTimeVo(selectedCalendarBean);
        bindConfirmButton();
    }

    private void updateDeliveryTimeVo(KMDeliveryCalendarBean selectedCalendarBean) {
        // deliveryTimeVo takes the slot's values; a null slot leaves it as it was.
        if (selectedCalendarBean != null) {
            deliveryTimeVo.from(selectedCalendarBean);
        }
    }

    // Remembers the first visible time item and its top so the list can be restored after a rebuild.
    private void getTimeListPositionAndOffset() {
        // If no item is visible the position is -1 and the offset keeps its old value.
        timeListPosition = layoutManager.findFirstVisibleItemPosition();
        View firstChild = layoutManager.findViewByPosition(timeListPosition);
        if (firstChild != null) {
            timeListOffset = firstChild.getTop();
        }
    }

    private void restoreTimeList() {
        if (timeListPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(timeListPosition, timeListOffset);
        }
    }

    private void applySignMode(@NonNull KMSignModeInfo signModeInfo) {
        deliveryTimeVo.from(signModeInfo);
    }

    public Action1<DeliveryTimeVo> getOnTimeSelectConfirmListener() {
        return timeSelectConfirmListener;
    }

    /**
     * Called with deliveryTimeVo on confirm; when null, confirm only reports the click.
     */
    public void setOnTimeSelectConfirmListener(Action1<DeliveryTimeVo> timeSelectConfirmListener) {
        this.timeSelectConfirmListener = timeSelectConfirmListener;
    }

    private void reportConfirmClick() {
        // Sends one click event with the product nested under the "custom" key.
        Map<String, Object> cusParam = new HashMap<>(1);
        cusParam.put("deliveryProduct", deliveryTimeVo.getDeliveryProduct());
        Map<String, Object> customParam = new HashMap<>(1);
        customParam.put("custom", cusParam);
        ReportUtils.reportClick(this, "b_kuailv_41i5e7bu_mc", "page_order_confirm", customParam);
    }

    private void reportSignModeSwitch(KMSignModeInfo signModeInfo) {
        // Nothing is reported for a null mode; otherwise the mode is sent as a string, e.g. a
        // selected mode of 2 becomes "2".
        if (signModeInfo == null) {
            LogUtils.error("DeliveryContentView reportSignModeSwitchClicked() error, info is null");
            return;
        }
        Map<String, Object> cusParam = new HashMap<>(2);
        cusParam.put("deliveryProduct", deliveryTimeVo.getDeliveryProduct());
        cusParam.put("signMode", String.valueOf(signModeInfo.getSelectedSignMode()));
        Map<String, Object> customParam = new HashMap<>(1);
        customParam.put("custom", cusParam);
        ReportUtils.reportClick(this, "b_kuailv_mt6teodc_mc", "page_order_confirm", customParam);
    }
}
