/*
 * Centered dialog that shows a message from a string resource and reports a choice through
 * callback. The confirm button reports 2 and the electronic-bill button reports 1, and both
 * dismiss first. The close button only dismisses, so callback is not called on that path.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import rx.functions.Action1;

public final class PaperBillConfirmDialog extends BaseDialog {

  @BindView(R.id.tvContent)
  public TextView tvContent;
  @BindView(R.id.imgClose)
  public ImageView imgClose;

  /**
   * May be null, and then each button just closes the dialog.
   */
  public Action1<Integer> callback;

  public PaperBillConfirmDialog(Context context) {
    super(context);
  }

  @Override
  public void initViews() {
    // The message goes through UiUtils.setHtmlText rather than a plain setText.
    UiUtils.setHtmlText(tvContent, getContext().getString(R.string.confirm_select_paper_delivery_bill_desc));
    ClickLintUtils.bindClick(imgClose, RxLogger.wrap(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        LogUtils.log("PaperBillConfirmDialog, click close");
        dismiss();
      }
    }));
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_paper_bill_confirm;
  }

  @Override
  public int getGravity() {
    return Gravity.CENTER;
  }

  @OnClick(R.id.tvConfirm)
  public void onClickConfirm() {
    LogUtils.log("PaperBillConfirmDialog, onClickConfirm()");
    // Dismiss comes before the callback, so the callback runs with this dialog already closed.
    dismiss();
    if (callback != null) {
      // paper delivery bill
      callback.call(2);
    }
  }

  @OnClick(R.id.tvSelectElecBill)
  public void onClickSelectElecBill() {
    LogUtils.log("PaperBillConfirmDialog, onClickSelectElecBill()");
    dismiss();
    if (callback != null) {
      // electronic delivery bill
      callback.call(1);
    }
  }
}
