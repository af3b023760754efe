/*
 * Shows a date list, a time list and a sign-mode switch for picking a delivery slot, and passes
 * the chosen slot to a listener. bindData picks the starting calendar, adopts that calendar's
 * preset time, fills the date controller, shows the sign mode and then notifies. When the date
 * controller builds, it hands the selected date's times to a freshly created time controller.
 * Clicking a time or toggling the sign mode updates selectedDeliveryTime and notifies again. Both
 * inner controllers read and write this view's fields, so what they build depends on the view's
 * state at that moment.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.Typed3EpoxyController;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.DeliveryDateListItemModel;
import com.priratia.xgfe.android.kmall.commonwidget.DeliveryTimeListItem;
import com.priratia.xgfe.android.kmall.commonwidget.DeliveryTimeListItemModel;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryCalendarBean;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryProductInfoBean;
import com.priratia.xgfe.android.kmall.repo.http.order.KMMultiDeliveryCalendar;
import com.priratia.xgfe.android.kmall.repo.http.order.KMSignModeInfo;
import com.priratia.xgfe.android.kmall.utils.DeepCopyUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.List;

import javax.annotation.CheckForNull;

import rx.functions.Action1;

public class SelectDeliveryContentViewForCancel extends FrameLayout {
    @BindView(R.id.sign_mode_view)
    public SignModeView signModeView;
    @BindView(R.id.ly_time_area)
    public LinearLayout lyTimeArea;
    @BindView(R.id.rv_data_list)
    public SimplePagingRecyclerView rvDataList;
    @BindView(R.id.rv_time_list)
    public SimplePagingRecyclerView rvTimeList;

    /**
     * The slot last preset or clicked. It is sent to the listener on each notify and used by the
     * time list to mark its selected item. It stays null until a calendar with a preset time is
     * bound or a time is clicked.
     */
    public KMDeliveryCalendarBean selectedDeliveryTime;
    /**
     * Receives selectedDeliveryTime on every notify, which can be null when nothing is selected
     * yet.
     */
    public Action1<KMDeliveryCalendarBean> calendarConfirmListener;

    /**
     * The calendar whose date starts out selected; it is replaced when a date item is clicked.
     */
    public KMMultiDeliveryCalendar selectedCalendar;
    public DateController dateController;
    public TimeController timeController;
    /**
     * The time list's scroll state, saved just before a time click and reapplied when the time
     * controller builds with resetDefault true.
     */
    public int timeListPosition = 0, timeListOffset = 0;
    public LinearLayoutManager timeLayoutManager;

    public SelectDeliveryContentViewForCancel(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SelectDeliveryContentViewForCancel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SelectDeliveryContentViewForCancel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @SuppressLint("TypeForceCastDetector")
    private void initViews() {
        // Inflating must come first, because bind looks up the inflated children by id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_delivery_content_for_cancel, this, true);
        ButterKnife.bind(this);
        dateController = new DateController();
        timeController = new TimeController();
        rvDataList.setController(dateController);
        rvTimeList.setController(timeController);
        // The cast requires the time list to use a LinearLayoutManager; any other manager throws
        // ClassCastException here.
        timeLayoutManager = (LinearLayoutManager) rvTimeList.getLayoutManager();
    }

    public Action1<KMDeliveryCalendarBean> getOnCalendarConfirmListener() {
        return calendarConfirmListener;
    }

    public void setOnCalendarConfirmListener(Action1<KMDeliveryCalendarBean> calendarConfirmListener) {
        this.calendarConfirmListener = calendarConfirmListener;
    }

    public void bindData(KMDeliveryProductInfoBean bean) {
        if (bean == null) {
            LogUtils.error("SelectDeliveryContentView bindData() error, bean is null");
            return;
        }

        // A null copy aborts the bind without notifying the listener.
        KMDeliveryProductInfoBean deepCopyBean = (KMDeliveryProductInfoBean) DeepCopyUtils.deepCopy(bean);
        if (deepCopyBean == null) {
            LogUtils.error("SelectDeliveryContentView bindData() error, deepCopyBean is null");
            return;
        }

        // initSelectedCalendar must run first because the next three calls read selectedCalendar.
        // Syncing before bindDateList lets the time list mark the preset time as selected on its
        // first build.
        initSelectedCalendar(deepCopyBean);
        syncSelectedDeliveryTime(selectedCalendar);
        bindDateList(deepCopyBean, selectedCalendar);
        bindSignMode(getDefaultSignModeInfo(bean));

        // Fires even when no time is selected, so the listener may receive null.
        notifyCalendarConfirmed();
    }

    private void initSelectedCalendar(@NonNull KMDeliveryProductInfoBean bean) {
        // Prefers the first non-null calendar that has a preset time; with calendars [A without a
        // time, B with a time], B is chosen.
        selectedCalendar = Stream.ofNullable(bean.getMultiDeliveryCalendar())
                .filter(calendar -> calendar != null)
                .filter(calendar -> calendar.getSelectedDeliveryTime() != null)
                .findFirst().orElse(null);
        // Falls back to the first non-null calendar; selectedCalendar stays null if there is none.
        if (selectedCalendar == null) {
            selectedCalendar = Stream.ofNullable(bean.getMultiDeliveryCalendar()).filter(calendar -> calendar != null).findFirst().orElse(null);
        }
        LogUtils.info("SelectDeliveryContentView initSelectedCalendar(), {0}", selectedCalendar);
    }

    private void syncSelectedDeliveryTime(KMMultiDeliveryCalendar selectedCalendar) {
        if (selectedCalendar == null || selectedCalendar.getSelectedDeliveryTime() == null) {
            return;
        }
        // The calendar's date is copied onto the time because bindTimeItem marks an item selected
        // only when both the date and the time text match.
        selectedDeliveryTime = selectedCalendar.getSelectedDeliveryTime();
        if (selectedDeliveryTime != null) {
            selectedDeliveryTime.setDeliveryDate(selectedCalendar.getDeliveryDate());
        }
    }

    /**
     * Returns the sign mode of the selected calendar's preset time when there is one, otherwise
     * the bean's own. A null result hides the switch.
     */
    @CheckForNull
    private KMSignModeInfo getDefaultSignModeInfo(@NonNull KMDeliveryProductInfoBean bean) {
        KMSignModeInfo signModeInfo = bean.getSignModeInfo();
        if (selectedCalendar != null) {
            KMDeliveryCalendarBean selectedDeliveryTime = selectedCalendar.getSelectedDeliveryTime();
            if (selectedDeliveryTime != null) {
                signModeInfo = selectedDeliveryTime.getSignModeInfo();
            }
        }
        LogUtils.info("DeliveryContentView getDefaultSignModeInfo(), {0}", signModeInfo);
        return signModeInfo;
    }

    private void bindDateList(@NonNull KMDeliveryProductInfoBean bean, KMMultiDeliveryCalendar selectedCalendar) {
        List<KMMultiDeliveryCalendar> calendarList = bean.getMultiDeliveryCalendar();
        // An empty or null calendar list hides the whole time area and leaves both controllers
        // unbuilt.
        if (ListUtils.isNotEmpty(calendarList)) {
            lyTimeArea.setVisibility(VISIBLE);
            if (selectedCalendar != null) {
                // resetDefault is false on the first bind, so no saved scroll position is
                // restored.
                dateController.setData(calendarList, selectedCalendar.getDeliveryDate(), false);
            } else {
                dateController.setData(calendarList, "", false);
            }
        } else {
            lyTimeArea.setVisibility(GONE);
        }
    }

    private void bindSignMode(@Nullable KMSignModeInfo signModeInfo) {
        if (signModeInfo == null) {
            signModeView.setVisibility(GONE);
        } else {
            signModeView.setVisibility(VISIBLE);
            // The listener is detached around the call on signModeView and reattached afterwards,
            // so no switch callback raised during that call reaches onSignModeSwitchChanged.
            signModeView.setOnSwitchStateChangedListener(null);
            signModeView.a(signModeInfo);
            signModeView.setOnSwitchStateChangedListener(curSignModeInfo -> onSignModeSwitchChanged(curSignModeInfo));
        }
    }

    /**
     * Stores the new sign mode on the selected time if there is one, then rebinds and notifies.
     * With no selected time, the listener receives null.
     */
    public final void onSignModeSwitchChanged(KMSignModeInfo curSignModeInfo) {
        LogUtils.info("DeliveryContentView onSignModeSwitchChanged(), {0}", curSignModeInfo);
        if (selectedDeliveryTime == null) {
            bindSignMode(curSignModeInfo);
        } else {
            selectedDeliveryTime.setSignModeInfo(curSignModeInfo);
            bindSignMode(curSignModeInfo);
        }

        notifyCalendarConfirmed();
    }

    /**
     * Called only from a time click, after the scroll state has been saved.
     */
    private void selectDeliveryTime(@NonNull KMDeliveryCalendarBean deliveryTime, String deliveryDate) {
        selectedDeliveryTime = deliveryTime;
        selectedDeliveryTime.setDeliveryDate(deliveryDate);
        // Rebuilding the date list with resetDefault true recreates the time controller, and that
        // controller then restores the saved scroll position.
        dateController.refresh(deliveryDate, true);
        bindSignMode(selectedDeliveryTime.getSignModeInfo());

        notifyCalendarConfirmed();
    }

    private void notifyCalendarConfirmed() {
        if (calendarConfirmListener != null) {
            calendarConfirmListener.call(selectedDeliveryTime);
        }
    }

    /**
     * Records the time list's scroll state. If the view is null, timeListOffset keeps its previous
     * value.
     */
    private void getTimeListPositionAndOffset() {
        timeListPosition = timeLayoutManager.p();
        View firstView = timeLayoutManager.c(timeListPosition);
        if (firstView != null) {
            timeListOffset = firstView.getTop();
        }
    }

    private void restoreTimeListPosition() {
        // A negative saved position is skipped.
        if (timeListPosition >= 0) {
            timeLayoutManager.b(timeListPosition, timeListOffset);
        }
    }

    /**
     * 日期列表样式控制器
     */
    public class DateController extends Typed3EpoxyController<List<KMMultiDeliveryCalendar>, String, Boolean> {
        /**
         * Kept from the last non-empty build so that refresh can rebuild with only a new selected
         * date.
         */
        public List<KMMultiDeliveryCalendar> calendarList;

        public void refresh(String selectedDeliveryDate, boolean resetDefault) {
            setData(calendarList, selectedDeliveryDate, resetDefault);
        }

        @Override
        public void buildModels(List<KMMultiDeliveryCalendar> calendarList, String selectedDeliveryDate, Boolean resetDefault) {
            // An empty or null list builds no models and leaves calendarList unchanged.
            if (!ListUtils.isNotEmpty(calendarList)) {
                return;
            }

            this.calendarList = calendarList;
            Stream.of(calendarList).indexed().forEach(i -> bindDateItem(selectedDeliveryDate, calendarList, resetDefault, i));
        }

        private void bindDateItem(String selectedDeliveryDate,
                                  List<KMMultiDeliveryCalendar> calendarList,
                                  Boolean resetDefault, IntPair<KMMultiDeliveryCalendar> i) {

            KMMultiDeliveryCalendar calendar = i.b();
            String deliveryDateShow = calendar.getDeliveryDateShow();
            String deliveryDate = calendar.getDeliveryDate();
            int position = i.a();
            // Selection is a null-safe string match on the date, so at most the dates equal to
            // selectedDeliveryDate are marked.
            boolean selected = TextUtils.equals(deliveryDate, selectedDeliveryDate);
            new DeliveryDateListItemModel()
                    .position(position)
                    .dateShow(deliveryDateShow)
                    .selected(selected)
                    .clickListener(v ->
                            onDateItemClick(calendar, calendarList, deliveryDate, resetDefault, v))
                    .addTo(this);

            // Only a selected date feeds the time list; if no date matches, the time list keeps
            // whatever controller it last had.
            if (selected) {
                refreshTimeController(calendar.getDeliveryTimeList(), deliveryDate, resetDefault);
            }
        }

        private void onDateItemClick(KMMultiDeliveryCalendar calendar,
                                     List<KMMultiDeliveryCalendar> calendarList,
                                     String deliveryDate, Boolean resetDefault, View itemView) {

            // Only the calendar changes. selectedDeliveryTime still holds the earlier date, so no
            // time in the newly shown list appears selected until one is clicked.
            selectedCalendar = calendar;
            setData(calendarList, deliveryDate, resetDefault);
        }

        private void refreshTimeController(List<KMDeliveryCalendarBean> timeList, String deliveryDate, boolean resetDefault) {
            // A new controller is set on each rebuild, replacing the previous one.
            timeController = new TimeController();
            rvTimeList.setController(timeController);
            timeController.setData(timeList, deliveryDate, resetDefault);
        }
    }

    /**
     * 时间列表样式控制器
     */
    public class TimeController extends Typed3EpoxyController<List<KMDeliveryCalendarBean>, String, Boolean> {

        @Override
        public void buildModels(List<KMDeliveryCalendarBean> timeList, @NonNull String deliveryDate, Boolean resetDefault) {
            if (!ListUtils.isNotEmpty(timeList)) {
                return;
            }
            Stream.of(timeList).indexed().forEach(t -> bindTimeItem(deliveryDate, t));
            // The scroll position is restored only on the time-click path, where resetDefault is
            // true.
            if (resetDefault) {
                restoreTimeListPosition();
            }
        }

        private void bindTimeItem(String deliveryDate, IntPair<KMDeliveryCalendarBean> t) {
            String timeShow = t.getSecond().getDeliveryTime();
            boolean enable = t.getSecond().isEnable();
            int position = t.getFirst();
            // Items with empty time text are skipped, but the rest keep their original indices, so
            // positions can have gaps.
            if (TextUtils.isEmpty(timeShow)) {
                return;
            }

            // An item is selected only when both the date and the time text equal those of
            // selectedDeliveryTime.
            boolean selected = selectedDeliveryTime != null
                    && deliveryDate.equals(selectedDeliveryTime.getDeliveryDate()) && timeShow.equals(selectedDeliveryTime.getDeliveryTime());
            new DeliveryTimeListItemModel()
                    .position(position)
                    .deliveryTime(timeShow)
                    .enable(enable)
                    .selected(selected)
                    .clickListener((timeView, timeHolder, v, p) ->
                            onTimeItemClick(t, deliveryDate, timeView, timeHolder, v, p))
                    .addTo(this);
        }

        private void onTimeItemClick(IntPair<KMDeliveryCalendarBean> t,
                                     String deliveryDate, DeliveryTimeListItemModel timeView, DeliveryTimeListItem.Holder timeHolder,
                                     View container, int pos) {

            // The scroll state is captured before selectDeliveryTime rebuilds the time list with a
            // new controller.
            getTimeListPositionAndOffset();
            selectDeliveryTime(t.getSecond(), deliveryDate);
        }
    }
}
