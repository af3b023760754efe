/*
 * Shows a ContinuousBuyView in a centered, screen-wide dialog and reports clicks on its close and
 * detail actions. setData has to run before initViews, because initViews hands data straight to
 * the view's bindData, which reads it without a null check. Both click handlers dismiss the dialog
 * and send a click event tagged with the promotion id.
 */
package com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class ContinuousBuyDialog extends BaseDialog {

  public static ChangeQuickRedirect changeQuickRedirect;

  public KMResContinuousBuy.Data data;
  /**
   * Assigned by ContinuousBuyDialog_ViewBinding; it stays null until that binding runs.
   */
  @BindView(R.id.view_continuous_buy)
  public ContinuousBuyView continuousBuyView;

  public ContinuousBuyDialog(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_continuous_buy_activity_pop;
  }

  @Override
  public int getDialogWidth() {
    return getScreenWidth();
  }

  @Override
  public void initViews() {
    LogUtils2.logDebug("FlowCheckTag:ContinuousBuyDialog");
    continuousBuyView.bindData(data);
    // Method references route the view's close and detail callbacks back to this dialog's handlers
    // below.
    continuousBuyView.setOnClickCloseListener(this::onCloseClick);
    continuousBuyView.setOnClickDetailListener(this::onDetailClick);
  }

  @Override
  public int getGravity() {
    return Gravity.CENTER;
  }

  public final void onCloseClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f7cee3bbfc2a34be144e1bce2d32fd45", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f7cee3bbfc2a34be144e1bce2d32fd45");
      return;
    }
    UiUtils.safeDismiss(this);
    // Close dismisses first and then reports, while the detail handler reports first; both end
    // with the dialog dismissed.
    reportClick("b_kuailv_1sodkgd5_mc");
  }

  public final void onDetailClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "606fbbb74b93e61d19394570ba211752", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "606fbbb74b93e61d19394570ba211752");
      return;
    }
    reportClick("b_kuailv_3a158420_mc");
    UiUtils.safeDismiss(this);
  }

  private void reportClick(String eventId) {
    if (PatchProxy.isSupport(new Object[]{eventId}, this, changeQuickRedirect, false, "e05edb66a120b185fd62f64f4df7c919", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{eventId}, this, changeQuickRedirect, false, "e05edb66a120b185fd62f64f4df7c919");
      return;
    }
    // Any exception here is logged and swallowed, including a null data reaching getId, so a
    // failed report does not stop the detail handler from dismissing.
    try {
      Map<String, Object> custom = new HashMap<>(1);
      custom.put("promotion_id", data.getId());
      Map<String, Object> props = new HashMap<>(1);
      props.put("custom", custom);
      // The promotion id is nested under a custom key, and every event is tied to the
      // page_pay_success page id.
      ReportUtils.reportClick(this, eventId, "page_pay_success", props);
    } catch (Exception e) {
      LogUtils2.logErrorWithThrowable(e, "ContinuousBuyDialog reportMC error");
    }
  }

  public void setData(KMResContinuousBuy.Data data) {
    this.data = data;
  }
}
