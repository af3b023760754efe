/*
 * Shows a bottom popup where the user picks a delivery date and then a time slot, and reports the
 * pick through SelectionListener. attach() inflates the layout once, binds its views and gives
 * each list its own Epoxy controller. show() feeds the calendar to DateController, whose model
 * build marks the chosen date and pushes that date's slots into TimeController. Clicking a date
 * rebuilds the date list around it, which refills the time list; clicking a slot passes the date
 * DateController holds to the listener, stores the slot there and dismisses. dismiss() clears the
 * listener, so attach() has to set it again before another slot click can be reported.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.Typed2EpoxyController;
import com.airbnb.epoxy.Typed3EpoxyController;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.order.OldDeliveryCalendar;

import java.util.List;

/**
 * A dialog for delivery time selection.
 */
public class TimeSelectorDialog {
    /**
     * Each PatchProxy guard in this file checks this field; when isSupport reports the method, the
     * call goes to accessDispatch and, outside the constructors, the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.time_dialog_close)
    public View btnClose;
    @BindView(R.id.box_date_time)
    public View boxDateTime;
    @BindView(R.id.time_dialog_date_list)
    public EpoxyRecyclerView dateListView;
    @BindView(R.id.time_dialog_list)
    public EpoxyRecyclerView timeListView;

    /**
     * Set by attach() and cleared by dismiss(); it must be non-null whenever a slot can be
     * clicked, since onTimeItemClick calls it directly.
     */
    public SelectionListener listener;
    public PopupWindow popupWindow;
    /**
     * Both controllers are created once in attach(). They are inner classes, so they reach each
     * other and the listener through this dialog.
     */
    public DateController dateController;
    public TimeController timeController;

    /**
     * Builds one date item per calendar entry from (calendar, selected date, selected time). It
     * keeps the last list and date so setSelectedTime can rebuild with only the time changed.
     */
    class DateController extends Typed3EpoxyController<List<OldDeliveryCalendar>, String, String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<OldDeliveryCalendar> calendarList;
        public String selectedDate;

        public DateController() {
            if (PatchProxy.isSupport(new Object[]{TimeSelectorDialog.this}, this, changeQuickRedirect, false, "982b927433bb349b56735c24e193b289", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{TimeSelectorDialog.this}, this, changeQuickRedirect, false, "982b927433bb349b56735c24e193b289");
            }
        }

        /**
         * The date marked by the last build with a non-empty list; null before any such build.
         */
        public String getSelectedDate() {
            return selectedDate;
        }

        public List<OldDeliveryCalendar> getCalendarList() {
            return calendarList;
        }

        /**
         * Rebuilds with the stored list and date and the new time; if no non-empty list has been
         * built yet, the stored list is null and buildModels adds nothing.
         */
        public void setSelectedTime(String selectedTime) {
            if (PatchProxy.isSupport(new Object[]{selectedTime}, this, changeQuickRedirect, false, "561cc8928134f046fed2b4a168c8e431", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{selectedTime}, this, changeQuickRedirect, false, "561cc8928134f046fed2b4a168c8e431");
                return;
            }
            this.setData(calendarList, selectedDate, selectedTime);
        }

        @SuppressLint("IndexOutOfBoundsDetector")
        @Override
        public void buildModels(List<OldDeliveryCalendar> calendarList, String selectedDate, String selectedTime) {
            if (PatchProxy.isSupport(new Object[]{calendarList, selectedDate, selectedTime}, this, changeQuickRedirect, false, "8f18b9f0d0133bf45cfceef5ddb14b1e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{calendarList, selectedDate, selectedTime}, this, changeQuickRedirect, false, "8f18b9f0d0133bf45cfceef5ddb14b1e");
                return;
            }
            // A null or empty calendar yields no date items and leaves the stored list, the stored
            // date and the time list as they were.
            if (calendarList == null || calendarList.isEmpty()) {
                return;
            }
            this.calendarList = calendarList;
            // With no date given, the first entry becomes the selection and its slots are pushed
            // unmarked. For example, entries [A, B] with date "" select A; bindDateItem then
            // refills the time list for A, this time with selectedTime.
            if (TextUtils.isEmpty(selectedDate)) {
                OldDeliveryCalendar defaultData = calendarList.get(0);
                selectedDate = defaultData.deliveryDate;
                timeController.setData(defaultData.deliveryTimeList, null);
            }
            // Stored before the loop because bindDateItem compares each entry against this field,
            // not against the parameter.
            this.selectedDate = selectedDate;
            // indexed() pairs each entry with its position, which becomes the model's index.
            Stream.of(calendarList)
                    .indexed()
                    .forEach(new DateBuildHandler(calendarList, selectedTime));
        }

        /**
         * Adds one date model, marked when its deliveryDate equals the stored date. For a marked
         * entry it also refills TimeController with that entry's slots, so the time list follows
         * the marked date. If several entries share that date, the last one's slots are what
         * remains.
         */
        private void bindDateItem(final List<OldDeliveryCalendar> calendarList, String selectedTime, final IntPair<OldDeliveryCalendar> value) {
            if (PatchProxy.isSupport(new Object[]{calendarList, selectedTime, value}, this, changeQuickRedirect, false, "80ab4f1eb7bee75649ce4df89dbf324f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{calendarList, selectedTime, value}, this, changeQuickRedirect, false, "80ab4f1eb7bee75649ce4df89dbf324f");
                return;
            }
            OldDeliveryCalendar calendar = value.getSecond();
            final String date = calendar.deliveryDate;
            final String dateStr = calendar.deliveryDateShow;
            new DateItemBuilder()
                    .index(value.getFirst())
                    .dateText(dateStr)
                    .selected(TextUtils.equals(date, selectedDate))
                    .clickListener(new DateClickHandler(calendarList, date, selectedTime))
                    .addTo(DateController.this);

            if (TextUtils.equals(date, selectedDate)) {
                timeController.setData(calendar.deliveryTimeList, selectedTime);
            }
        }

        /**
         * Rebuilds with the clicked date and the time captured at build time, so the same time
         * string stays marked if the new date offers it; nothing is reported to the listener here.
         */
        private void onDateItemClick(final List<OldDeliveryCalendar> calendarList, final String date,
                                     final String selectedTime, final View itemView) {
            if(PatchProxy.isSupport(new Object[]{calendarList, date, selectedTime, itemView}, this, changeQuickRedirect,
                    false, "9170feaee7c1b8f667ffc346111e4c5d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{calendarList, date, selectedTime, itemView}, this, changeQuickRedirect,
                        false, "9170feaee7c1b8f667ffc346111e4c5d");
                return;
            }
            DateController.this.setData(calendarList, date, selectedTime);
        }

        /**
         * Carries the list, the entry's date and the build's time into the click, which arrives
         * after buildModels has returned.
         */
        class DateClickHandler implements View.OnClickListener {
            private List calendarList;
            private String date;
            private String selectedTime;

            public DateClickHandler(List calendarList, String date, String selectedTime) {
                this.calendarList = calendarList;
                this.date = date;
                this.selectedTime = selectedTime;
            }

            @Override
            public void onClick(View v) {
                onDateItemClick(calendarList, date, selectedTime, v);
            }
        }

        /**
         * Hands each indexed entry, together with the build's selected time, to bindDateItem.
         */
        class DateBuildHandler implements Consumer<IntPair<OldDeliveryCalendar>> {
            private List calendarList;
            private String selectedTime;

            public DateBuildHandler(List calendarList, String selectedTime) {
                this.calendarList = calendarList;
                this.selectedTime = selectedTime;
            }

            @Override
            public void accept(IntPair<OldDeliveryCalendar> value) {
                bindDateItem(calendarList, selectedTime, value);
            }
        }
    }

    /**
     * Builds one slot item per DeliveryTimeInfo from the list and time it is given. It keeps no
     * state of its own, so DateController must push the slots each time the marked date changes.
     */
    class TimeController extends Typed2EpoxyController<List<OldDeliveryCalendar.DeliveryTimeInfo>, String> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeController() {
            if (PatchProxy.isSupport(new Object[]{TimeSelectorDialog.this}, this, changeQuickRedirect, false, "182b59f0fc442536804e36c1f8cabee6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{TimeSelectorDialog.this}, this, changeQuickRedirect, false, "182b59f0fc442536804e36c1f8cabee6");
            }
        }

        @Override
        public void buildModels(List<OldDeliveryCalendar.DeliveryTimeInfo> timeFrames, String selectedTime) {
            if (PatchProxy.isSupport(new Object[]{timeFrames, selectedTime}, this, changeQuickRedirect, false, "4871619242408604b0f7ce6bb787bdbe", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{timeFrames, selectedTime}, this, changeQuickRedirect, false, "4871619242408604b0f7ce6bb787bdbe");
                return;
            }
            // Null or empty slots add no models, so the time list shows nothing.
            if (timeFrames == null || timeFrames.isEmpty()) {
                return;
            }
            Stream.of(timeFrames).indexed().forEach(new TimeBuildHandler(selectedTime));
        }

        /**
         * Marks a slot when TextUtils.equals matches its deliveryTime with selectedTime, and
         * leaves every slot enabled. The click handler captures the slot's time, product and
         * policyId for the listener.
         */
        private void bindTimeItem(String selectedTime, final IntPair<OldDeliveryCalendar.DeliveryTimeInfo> value) {
            if (PatchProxy.isSupport(new Object[]{selectedTime, value}, this, changeQuickRedirect, false, "ad70c73eb46e71f15c3cc450e57dc194", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{selectedTime, value}, this, changeQuickRedirect, false, "ad70c73eb46e71f15c3cc450e57dc194");
                return;
            }
            final String time = value.getSecond().deliveryTime;
            final String deliveryProduct = value.getSecond().deliveryProduct;
            final Long policyId = value.getSecond().policyId;
            new DeliveryTimeListItemModel_()
                    .index(value.getFirst())
                    .timeText(time)
                    .selected(TextUtils.equals(time, selectedTime))
                    .enabled(true)
                    .clickListener(new TimeItemClickHandler(time, deliveryProduct, policyId))
                    .addTo(this);
        }

        /**
         * The listener is called first because dismiss() at the end sets it to null. Storing the
         * time in DateController rebuilds both lists with this slot marked.
         */
        private void onTimeItemClick(final String time, final String deliveryProduct, final Long policyId,
                                     DeliveryTimeListItemModel_ model, DeliveryTimeListItem.Holder holder, View itemView,
                                     int position) {
            if (PatchProxy.isSupport(new Object[]{time, deliveryProduct, policyId, model, holder, itemView, new Integer(position)}, this, changeQuickRedirect, false, "2cc86842630c60148c09ffc200d7441a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{time, deliveryProduct, policyId, model, holder, itemView, new Integer(position)}, this, changeQuickRedirect, false, "2cc86842630c60148c09ffc200d7441a");
                return;
            }
            listener.onSelected(dateController.getSelectedDate(), time, deliveryProduct, policyId);
            dateController.setSelectedTime(time);
            TimeSelectorDialog.this.dismiss();
        }

        /**
         * Holds one slot's values; Epoxy's model, holder, view and position are passed along, but
         * onTimeItemClick uses only the captured values.
         */
        class TimeItemClickHandler implements OnModelClickListener<DeliveryTimeListItemModel_, DeliveryTimeListItem.Holder> {
            private String time;
            private String deliveryProduct;
            private Long policyId;

            public TimeItemClickHandler(String time, String deliveryProduct, Long policyId) {
                this.time = time;
                this.deliveryProduct = deliveryProduct;
                this.policyId = policyId;
            }

            @Override
            public void onClick(DeliveryTimeListItemModel_ model, DeliveryTimeListItem.Holder holder, View itemView,
                                int position) {
                onTimeItemClick(time, deliveryProduct, policyId, model, holder, itemView, position);
            }
        }

        class TimeBuildHandler implements Consumer<IntPair<OldDeliveryCalendar.DeliveryTimeInfo>> {
            private String selectedTime;

            public TimeBuildHandler(String selectedTime) {
                this.selectedTime = selectedTime;
            }

            @Override
            public void accept(IntPair<OldDeliveryCalendar.DeliveryTimeInfo> value) {
                bindTimeItem(selectedTime, value);
            }
        }

    }

    /**
     * Receives the date held by DateController and the clicked slot's time, deliveryProduct and
     * policyId.
     */
    public interface SelectionListener {
        void onSelected(String date, String time, String deliverProduct, Long delivePolicy);
    }

    /**
     * Builds the popup once (its date and time lists) and keeps the page's root view to show it
     * over; each opening sets the listener again, since dismiss() drops it.
     */
    public void attach(Activity activity, View rootView, SelectionListener listener) {
        this.listener = listener;
        this.rootView = rootView;
        // Built once, so later calls only replace listener and rootView and keep the views
        // inflated for the first activity.
        if (popupWindow == null) {
            View content = LayoutInflater.from(activity).inflate(R.layout.dialog_time_selector, null);
            // Fills the @BindView fields and wires the close view to dismiss(); it must come
            // before the setController calls, which read those fields.
            ButterKnife.bind(this, content);
            dateController = new DateController();
            timeController = new TimeController();
            dateListView.setController(dateController);
            timeListView.setController(timeController);
            // Full width and content height; the last argument makes the popup focusable.
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }

    /** Shows the dates with the chosen date and time marked (no date: the first one). */
    public void show(List<OldDeliveryCalendar> calendarList, String date, String time) {
        // Needs attach() first, since the controllers and the popup are created there; setData
        // runs DateController.buildModels, which also fills the time list.
        dateController.setData(calendarList, date, time);
        // Anchored to the bottom of the window that holds rootView, with no offset.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private View rootView;

    /**
     * Also runs from the close view. Before attach() popupWindow is null, so only the listener is
     * cleared.
     */
    @OnClick(R.id.time_dialog_close)
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        listener = null;
    }

}
