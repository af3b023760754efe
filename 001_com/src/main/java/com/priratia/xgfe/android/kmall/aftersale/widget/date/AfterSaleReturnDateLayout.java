/*
 * Shows the pickup date chosen for an after-sale request as a rounded white card, and lets the
 * user pick a date from a dialog. setDateOptions must be called first: it stores the order id,
 * rebuilds dateList from the non-empty strings, restores the earlier pick and hides the card when
 * no option is left. A tap opens one AfterSaleChooseDialog, created on the first tap, with the
 * current list and pick, and sends a click report. The dialog's choice comes back through
 * onDateChosen, which updates selectedDate and the label. getChosenDate reads the result back.
 * Several methods start with a PatchProxy guard: when isSupport answers true, the call goes to
 * accessDispatch and the body is skipped.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.date;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleChooseDate;
import com.priratia.xgfe.android.kmall.aftersale.widget.AfterSaleChooseDialog;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.lint.utils.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSaleReturnDateLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Label inside the inflated layout. updateDateText switches it between a grey hint and the
     * bold chosen date.
     */
    public TextView dateTextView;

    /**
     * Null until the first setDateOptions call. After that, resetDateList creates it once and only
     * clears it on later calls, so the same list instance is reused.
     */
    public List<AfterSaleChooseDate> dateList;
    /**
     * Null means nothing is picked. It is set from the pickedValue argument or from the dialog's
     * choice.
     */
    public AfterSaleChooseDate selectedDate;

    /**
     * Created on the first tap and reused on every later one.
     */
    public AfterSaleChooseDialog<AfterSaleChooseDate> dialog;

    /**
     * Read only to fill order_id in the click report.
     */
    public String orderId;

    public AfterSaleReturnDateLayout(@NonNull final Context context) {
        this(context, null);
    }

    public AfterSaleReturnDateLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSaleReturnDateLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the layout becomes this view's child and tv_date can be found a
        // few lines below.
        LayoutInflater.from(context).inflate(R.layout.layout_after_sale_choose_date, this, true);
        // The whole card is the click target. RxLogger.safeAction wraps the handler.
        ClickUtils.setOnClick(this, RxLogger.safeAction(v -> onDateClicked(v)));
        dateTextView = (TextView) findViewById(R.id.tv_date);
        setBackgroundResource(R.drawable.shape_rounded_rectangle_8dp_white);

        // Padding in dp is 10 left, 15 top, 5 right and 15 bottom. dpToPx gives 0 for any side
        // whose conversion throws.
        setPadding(dpToPx(10), dpToPx(15), dpToPx(5), dpToPx(15));
    }

    /**
     * The dialog is opened before the click report is sent. The argument is not read.
     */
    public final void onDateClicked(final Void ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "44f974d4de8cf47f5838d36eb7b24b70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "44f974d4de8cf47f5838d36eb7b24b70");
            return;
        }
        showDateDialog();
        reportDateSelect();
    }

    /**
     * Example: options ["a", "", "b"] with pickedValue "" give a two-entry list, no selection, the
     * hint text and a visible card.
     */
    public void setDateOptions(String orderId, final List<String> optionList, final String pickedValue) {
        if (PatchProxy.isSupport(new Object[]{orderId, optionList, pickedValue}, this, changeQuickRedirect, false, "8505787d60a4042b3c86eea6910e72ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId, optionList, pickedValue}, this, changeQuickRedirect, false, "8505787d60a4042b3c86eea6910e72ba");
            return;
        }
        this.orderId = orderId;
        // The list is cleared before anything is added, so repeated calls replace the options
        // rather than append to them.
        resetDateList();
        if (CollectionUtils.isNotEmpty(optionList)) {
            for (String option : optionList) {
                // Null or empty strings are skipped. If every option is empty, the list stays
                // empty and the card is hidden further down.
                if (!TextUtils.isEmpty(option)) {
                    dateList.add(new AfterSaleChooseDate(option));
                }
            }

            // 上次选择的
            selectedDate = null;
            // The earlier pick is wrapped in a new object and is not checked against dateList.
            if (!TextUtils.isEmpty(pickedValue)) {
                selectedDate = new AfterSaleChooseDate(pickedValue);
            }

            updateDateText();
            // 设置显示
            setVisibility(!dateList.isEmpty() ? VISIBLE : GONE);
        } else {
            // 没有日期选项，隐藏日期选择模块。
            setVisibility(GONE);
        }
    }

    /**
     * Reports whether the last setDateOptions call kept at least one option.
     */
    public boolean hasDates() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed72bcd2276fe0a1c9d04d13ecfee95a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed72bcd2276fe0a1c9d04d13ecfee95a");
        }
        return CollectionUtils.isNotEmpty(dateList);
    }

    private void resetDateList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f368e0e2d0a3678db41044576664346", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f368e0e2d0a3678db41044576664346");
            return;
        }
        if (dateList == null) {
            dateList = new ArrayList<>();
        } else {
            dateList.clear();
        }
    }

    private void showDateDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8c748083c7166e88b1618f919245431", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8c748083c7166e88b1618f919245431");
            return;
        }
        // The dialog is built once, with the selection at that moment and onDateChosen as its
        // callback.
        if (dialog == null) {
            dialog = new AfterSaleChooseDialog<>(getContext(), selectedDate, this::onDateChosen);
            dialog.setTitle(R.string.please_select_pick_up_day);
        }

        // This runs on every tap and passes the current pick and list, so options from a later
        // setDateOptions call reach the reused dialog.
        dialog.setItems(selectedDate, dateList);
    }

    /**
     * Callback from the dialog. It stores the pick, which getChosenDate and the next dialog
     * opening then use.
     */
    private void onDateChosen(final AfterSaleChooseDate chosenDate) {
        if (PatchProxy.isSupport(new Object[]{chosenDate}, this, changeQuickRedirect, false, "38fea60f48c2ef5ace2b3320f373ad14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{chosenDate}, this, changeQuickRedirect, false, "38fea60f48c2ef5ace2b3320f373ad14");
            return;
        }
        selectedDate = chosenDate;
        updateDateText();
    }

    private void updateDateText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "135432ce61cf5e666f1b82fd7a6d457a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "135432ce61cf5e666f1b82fd7a6d457a");
            return;
        }
        // Any exception while styling the label is logged through AppLogger and swallowed, so
        // callers never see it.
        try {
            // With no pick, the hint is shown in grey at regular weight. Otherwise the pick's text
            // is shown in dark grey and bold.
            if (selectedDate == null) {
                dateTextView.setText(R.string.please_select_latest_business_day);
                dateTextView.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                dateTextView.setTypeface(Typeface.DEFAULT);
            } else {
                dateTextView.setText(selectedDate.getChooseText());
                dateTextView.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                dateTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } catch (Exception e) {
            AppLogger.error("售后申请选择日期UI设置异常 {0}", e);
        }
    }

    public String getChosenDate() {
        // Returns an empty string, never null, when nothing is picked.
        return selectedDate != null ? selectedDate.getChooseText() : "";
    }

    public void dismissDialog() {
        // Does nothing before the first tap, because the dialog is only created then.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns 0 pixels when the conversion throws.
     */
    private int dpToPx(final float dp) {
        try {
            return DensityUtils.dp2px(getContext(), dp);
        } catch (Exception ignored) {
            // conversion failed, fall back to 0
        }
        return 0;
    }

    /**
     * Builds {custom: {order_id: orderId}} and reports it as a click on this view. orderId is null
     * if setDateOptions was never called.
     */
    private void reportDateSelect() {
        Map<String, Object> customMap = new HashMap<>(1);
        customMap.put("order_id", orderId);
        Map<String, Object> valLab = new HashMap<>(1);
        valLab.put("custom", customMap);
        ReportManager.reportClick(this, "b_kuailv_aftersalesapply_dataselect", "c_kuailv_ldwumpcz", valLab);
    }
}
