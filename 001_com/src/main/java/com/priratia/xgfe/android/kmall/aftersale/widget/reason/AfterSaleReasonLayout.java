/*
 * Shows the chosen after-sale reason in a tappable row and lets the user pick another from a
 * dialog. setData takes an AfterSaleData and resets selectedReason and reasonList from it. It can
 * also open the picker and a confirmation dialog, and it redraws the text last. A throttled tap
 * reopens the picker, whose callback runs onChooseReasonComplete; that method stores a different
 * reason and fires reasonChangedListener. The confirmation dialog is held in confirmDialog, so a
 * new one replaces the old and the host can close it through dismissConfirmDialog.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.reason;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.CompareUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleData;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleReasonData;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleReasonDataNew;
import com.priratia.xgfe.android.kmall.aftersale.widget.AfterSaleReasonChooseDialog;
import com.priratia.xgfe.android.kmall.commonwidget.CommonAlertDialog;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;

import rx.functions.Action0;

public final class AfterSaleReasonLayout extends FrameLayout {
  /**
   * A passing PatchProxy.isSupport check routes each call to accessDispatch and skips the method
   * body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @BindView(R.id.tvChooseReason) public TextView tvChooseReason;

  // 当前选中的售后原因
  @CheckForNull
  public AfterSaleReasonData selectedReason;
  // 可选的售后原因
  public final List<AfterSaleReasonDataNew> reasonList = new ArrayList<>();

  /**
   * Only one confirmation dialog is kept; showConfirmDialog dismisses the previous one before
   * assigning a new one.
   */
  public Dialog confirmDialog;
  /**
   * This is called only when the user picks a reason that differs from selectedReason; setData
   * never calls it.
   */
  public Action0 reasonChangedListener;

  public AfterSaleReasonLayout(Context context) {
    this(context, null);
  }

  public AfterSaleReasonLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * throttleFirst lets through one click per second, so fast repeated taps open a single picker.
   */
  public AfterSaleReasonLayout(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.view_after_sale_reason_layout, this, true);
    ButterKnife.bind(this);
    RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS)
        .compose(RxSchedulers.applySchedulers()).subscribe(RxLogger.wrap(this::onThrottledClick));
  }

  public final void onThrottledClick(Void aVoid) {
    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "");
      return;
    }
    showChooseReasonDialog(true);
  }

  public void setOnReasonChangedListener(Action0 listener) {
    this.reasonChangedListener = listener;
  }

  @CheckForNull
  public AfterSaleReasonData getSelectedReason() {
    return selectedReason;
  }

  /**
   * Order matters here. The selection and list are reset first, so the picker opened below sees
   * the new data, and the text is redrawn last. A null data clears both the selection and the list
   * and returns at once.
   */
  public void setData(AfterSaleData data, boolean popupChooseReasonDialog) {
    this.selectedReason = data != null ? data.selectedReason : null;

    reasonList.clear();

    if (data == null) {
      return;
    }

    addNewReasons(data);

    // Passing false means an empty reasonList only logs an error instead of showing the retry
    // toast.
    if (popupChooseReasonDialog) {
      showChooseReasonDialog(false);
    }

    // The confirmation appears only when the reason was changed and confirmTips has text.
    if (data.reasonChanged && !TextUtils.isEmpty(data.confirmTips)) {
      showConfirmDialog(data.confirmTips, data.orderNo);
    }

    refreshReasonText();
  }

  /**
   * Appends getNewReasonList to reasonList, which setData has just cleared, so an empty new list
   * leaves reasonList empty.
   */
  private void addNewReasons(@NonNull AfterSaleData data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "");
      return;
    }
    // 新的售后原因
    if (CollectionUtils.isNotEmpty(data.getNewReasonList())) {
      reasonList.addAll(data.getNewReasonList());
    }
  }

  private void showConfirmDialog(String tips, String orderNo) {
    if (PatchProxy.isSupport(new Object[]{tips, orderNo}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{tips, orderNo}, this, changeQuickRedirect, false, "");
      return;
    }
    // Failures while building or showing the dialog are logged and swallowed, so setData still
    // goes on to refresh the text.
    try {
      UiUtils.safeDismiss(confirmDialog);
      // Neither the back key nor an outside touch closes this dialog. The positive button is the
      // only way out, and it is what triggers the report.
      confirmDialog = CommonAlertDialog.create(getContext(), new CommonAlertDialog.Builder()
          .setCancelable(false)
          .setCanceledOnTouchOutside(false)
          .setTitle("")
          .setMessage(tips)
          .setMessageGravity(Gravity.LEFT)
          .setPositiveButton("", view -> onConfirmDialogClick(orderNo, view)));
      confirmDialog.show();
    } catch (Exception e) {
      AppLogger.error("", e);
    }
  }

  /**
   * Closes the dialog first, then reports the confirmation for orderNo.
   */
  public final void onConfirmDialogClick(String orderNo, View view) {
    if (PatchProxy.isSupport(new Object[]{orderNo, view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{orderNo, view}, this, changeQuickRedirect, false, "");
      return;
    }
    confirmDialog.dismiss();
    reportConfirm(orderNo);
  }

  private void reportConfirm(String orderNo) {
    if (PatchProxy.isSupport(new Object[]{orderNo}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{orderNo}, this, changeQuickRedirect, false, "");
      return;
    }
    // Sends a payload shaped as {custom: {order_id: orderNo}}, with this view as the report
    // source.
    final Map<String, Object> customMap = new HashMap<>(1);
    customMap.put("order_id", orderNo);
    final Map<String, Object> valMap = new HashMap<>(1);
    valMap.put("custom", customMap);
    ReportManager.report(this, "", "", valMap);
  }

  /**
   * This is the public entry for the picker, used by taps and by setData; it hides the soft
   * keyboard before the dialog appears.
   */
  public void showChooseReasonDialog(boolean showToast) {
    if (PatchProxy.isSupport(new Object[]{(byte)(showToast ? 1 : 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Byte((byte)(showToast ? 1 : 0))}, this, changeQuickRedirect, false, "");
      return;
    }
    AppLogger.info("AfterSaleReasonLayout popupChooseReasonDialog()");
    UiUtils.hideKeyboard(getWindowToken());
    showNewChooseReasonDialog(showToast);
  }

  private void showNewChooseReasonDialog(boolean showToast) {
    if (PatchProxy.isSupport(new Object[]{(byte)(showToast ? 1 : 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Byte((byte)(showToast ? 1 : 0))}, this, changeQuickRedirect, false, "");
      return;
    }
    // There are three outcomes. A non-empty list opens the picker seeded with selectedReason. An
    // empty list shows a retry toast when showToast is true (user taps) and otherwise only logs an
    // error (setData).
    if (CollectionUtils.isNotEmpty(reasonList)) {
      AfterSaleReasonChooseDialog dialog = new AfterSaleReasonChooseDialog(getContext(), selectedReason, this::onReasonSelected);
      dialog.setTitle(R.string.choose_the_reasons_for_your_application);
      dialog.setData(selectedReason, reasonList);
    } else if (showToast) {
      PckToast.make(getContext(),
          getContext().getString(R.string.network_down_please_retry),
          PckToast.Duration.SHORT).show();
    } else {
      AppLogger.error("AfterSaleReasonLayout popupNewChooseReasonDialog() error, invalid list");
    }
  }

  public final void onReasonSelected(AfterSaleReasonData data) {
    onChooseReasonComplete(data);
  }

  /**
   * The text is blank in three cases: no selection, reasonId 0, or an empty reasonName. For
   * example, reasonId 0 with the name Damaged still shows nothing.
   */
  private void refreshReasonText() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
      return;
    }
    if (selectedReason == null
        || selectedReason.reasonId == 0
        || TextUtils.isEmpty(selectedReason.reasonName)) {
      tvChooseReason.setText(null);
    } else {
      tvChooseReason.setText(selectedReason.reasonName);
    }
  }

  /**
   * A choice that CompareUtils.isEqual reports equal to selectedReason is ignored, so picking the
   * current reason again fires no listener. A different choice replaces selectedReason and then
   * calls reasonChangedListener if one is set.
   */
  private void onChooseReasonComplete(@NonNull AfterSaleReasonData newReason) {
    if (PatchProxy.isSupport(new Object[]{newReason}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{newReason}, this, changeQuickRedirect, false, "");
      return;
    }

    AppLogger.info("AfterSaleReasonLayout onChooseReasonComplete(), {0}", newReason);

    if (CompareUtils.isEqual(selectedReason, newReason)) {
      return;
    }

    this.selectedReason = newReason;

    if (reasonChangedListener != null) {
      reasonChangedListener.call();
    }
  }

  /**
   * Lets the host close the pending confirmation dialog with the same UiUtils.safeDismiss call
   * that showConfirmDialog uses before replacing it.
   */
  public void dismissConfirmDialog() {
    UiUtils.safeDismiss(confirmDialog);
  }
}
