/*
 * A centred success dialog with a title, a message and one button that dismisses it. BaseDialog
 * takes the layout, gravity and size from the overrides, and initViews wires the button. Each show
 * method calls show first and then fills in the title and message.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import java.util.concurrent.TimeUnit;

/**
 * @desc: 到货通知订阅成功dlg
 */

public class SubscribeArrivalNoticeSuccessDialog extends BaseDialog {

  @BindView(R.id.tvTitle) public TextView tvTitle;
  @BindView(R.id.tvMessage) public TextView tvMessage;
  @BindView(R.id.tvKnown) public TextView tvKnown;

  public SubscribeArrivalNoticeSuccessDialog(Context context) {
    super(context);
  }

  @Override public void initViews() {
    // throttleFirst lets through at most one click per second, so a double tap tries to dismiss
    // only once.
    RxView.clicks(tvKnown).throttleFirst(1L, TimeUnit.SECONDS)
        .subscribe(RxLogger.logErrors(this::onKnownClick));
  }

  public final void onKnownClick(Void unused) {
    UiUtils.safeDismiss(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_subscribe_arrival_notice_success;
  }

  @Override
  public int getGravity() {
    return Gravity.CENTER;
  }

  @Override
  public int getDialogWidth() {
    // The dialog leaves a 43dp gap on each side. For example, if the screen is 1080px and 43dp
    // converts to 129px, the width is 1080 − 258 = 822px.
    return getScreenWidth() - DensityUtils.dp2px(getContext(), 43.0F) * 2;
  }

  @Override
  public int getDialogHeight() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  public void showWithTitleResAndMessage(int titleId, String message) {
    show();
    tvTitle.setText(titleId);
    tvMessage.setText(message);
  }

  public void showWithTitleAndMessage(String title, String message) {
    show();
    tvTitle.setText(title);
    tvMessage.setText(message);
  }

  public void showWithResIds(int titleId, int msgId) {
    show();
    tvTitle.setText(titleId);
    tvMessage.setText(msgId);
  }
}
