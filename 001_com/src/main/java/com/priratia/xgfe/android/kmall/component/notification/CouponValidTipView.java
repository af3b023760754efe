/*
 * Shows a home-page notice about coupons that are close to expiring. bindData fills a tag view and
 * a tip text from KMResHomeCouponTip.Data and reports an exposure event, and a click opens the
 * user's coupon list and reports a click event. findViews must run before bindData, because the
 * show and hide methods use the views it stores. The bound data is kept in couponTip so that
 * onClick can report the same coupon template id that the exposure reported. Apart from the two
 * duration getters, every constructor and method first asks Robust's PatchProxy whether a patch
 * replaces it, and if one does, hands the call to that patch.
 */
package com.priratia.xgfe.android.kmall.component.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartCouponTagView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeCouponTip;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

/** 优惠券即将过期提示 */
public class CouponValidTipView extends BaseNotificationView<KMResHomeCouponTip.Data> {
  /**
   * Robust patch hook shared by all instances; when no patch is installed for a method, isSupport
   * is false and the normal body below runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Assigned only in findViews, so showTag and hideTag need findViews to have run first or they
   * hit a null view.
   */
  private CartCouponTagView tagView;
  private TextView tipsView;

  /**
   * Holds the last value passed to bindData, null included; reportClick reads it, so a click after
   * a null bind reports nothing.
   */
  private KMResHomeCouponTip.Data couponTip;

  public CouponValidTipView(Context context) {
    super(context);
    if (PatchProxy.isSupport(
        new Object[] {context},
        this,
        changeQuickRedirect,
        false,
        "5d394ea2b41d1fc25d3ced4c5e252a87",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {context},
          this,
          changeQuickRedirect,
          false,
          "5d394ea2b41d1fc25d3ced4c5e252a87");
    }
  }

  public CouponValidTipView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    if (PatchProxy.isSupport(
        new Object[] {context, attributeSet},
        this,
        changeQuickRedirect,
        false,
        "19cf2555fd4a1218ff444788589b072e",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {context, attributeSet},
          this,
          changeQuickRedirect,
          false,
          "19cf2555fd4a1218ff444788589b072e");
    }
  }

  public CouponValidTipView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    if (PatchProxy.isSupport(
        new Object[] {context, attributeSet, new Integer(defStyleAttr)},
        this,
        changeQuickRedirect,
        false,
        "7518c04904fd8c1a154111b21dccc840",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {context, attributeSet, new Integer(defStyleAttr)},
          this,
          changeQuickRedirect,
          false,
          "7518c04904fd8c1a154111b21dccc840");
    }
  }

  @Override
  public Integer getLayoutId() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "bb326e01d911c29ca7bb2be202916f09",
        4611686018427387904L)) {
      return (Integer)
          PatchProxy.accessDispatch(
              new Object[0],
              this,
              changeQuickRedirect,
              false,
              "bb326e01d911c29ca7bb2be202916f09");
    }
    // This layout must contain the tvCouponTag and tvCouponTips views that findViews looks up.
    return R.layout.view_home_coupon_tip;
  }

  @Override
  public void findViews() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "2fc5679ee92ffd80f7aa54426997fcb0",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0],
          this,
          changeQuickRedirect,
          false,
          "2fc5679ee92ffd80f7aa54426997fcb0");
      return;
    }
    tagView = findViewById(R.id.tvCouponTag);
    tipsView = findViewById(R.id.tvCouponTips);
  }

  @Override
  public int getAnimationDuration() {
    return 200;
  }

  @Override
  public int getAutoDismissDuration() {
    // Fixed value handed to the base class; this getter and getAnimationDuration have no
    // PatchProxy check, so a patch cannot replace them.
    return 5000;
  }

  @Override
  public void bindData(KMResHomeCouponTip.Data data) {
    if (PatchProxy.isSupport(
        new Object[] {data},
        this,
        changeQuickRedirect,
        false,
        "2d08ffdfbf744c2ed9c8042eec08eec8",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {data}, this, changeQuickRedirect, false, "2d08ffdfbf744c2ed9c8042eec08eec8");
      return;
    }
    // Stored before the null check so that a null bind also drops an earlier coupon and stops a
    // later click report from using it.
    couponTip = data;
    if (data == null) {
      this.setVisibility(GONE);
    } else {
      this.setVisibility(VISIBLE);
      // The tag shows only when tagInfo is non-null and non-empty; for example "" is dropped by
      // the filter and hideTag runs, so a bind without a tag also undoes a tag shown by an earlier
      // bind.
      Optional.ofNullable(data.getTagInfo())
          .filter(tag -> !TextUtils.isEmpty(tag))
          .ifPresentOrElse(this::showTag, this::hideTag);
      // The tip text is handled the same way but on its own, so the tag can be hidden while the
      // tip shows, or the other way round.
      Optional.ofNullable(data.getCouponTip())
          .filter(tip -> !TextUtils.isEmpty(tip))
          .ifPresentOrElse(this::showTips, this::hideTips);
      // Runs on every non-null bind, so binding the same data twice reports two exposures.
      reportExposure(data);
    }
  }

  public final void showTag(String tipTag) {
    if (PatchProxy.isSupport(
        new Object[] {tipTag},
        this,
        changeQuickRedirect,
        false,
        "49d47970e756b4450152244903dd52df",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {tipTag},
          this,
          changeQuickRedirect,
          false,
          "49d47970e756b4450152244903dd52df");
      return;
    }
    tagView.setVisibility(VISIBLE);
    tagView.setTagText(tipTag);
  }

  public final void hideTag() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "52b24aa55b601792c8bc36e032ed65de",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0],
          this,
          changeQuickRedirect,
          false,
          "52b24aa55b601792c8bc36e032ed65de");
      return;
    }
    // GONE also removes the tag's space from the layout, so the tip text can take its place.
    tagView.setVisibility(GONE);
  }

  public final void showTips(String tip) {
    if (PatchProxy.isSupport(
        new Object[] {tip},
        this,
        changeQuickRedirect,
        false,
        "1a3d08de6ccd13608b6c64cb5161ad5a",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {tip}, this, changeQuickRedirect, false, "1a3d08de6ccd13608b6c64cb5161ad5a");
      return;
    }
    tipsView.setVisibility(VISIBLE);
    tipsView.setText(tip);
  }

  public final void hideTips() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "ed9573451f65cde29f6a73edbbc0a0e8",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0],
          this,
          changeQuickRedirect,
          false,
          "ed9573451f65cde29f6a73edbbc0a0e8");
      return;
    }
    tipsView.setVisibility(GONE);
  }

  @Override
  public void onClick() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "46b2321fbe7617901d0adb8e9952802d",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0],
          this,
          changeQuickRedirect,
          false,
          "46b2321fbe7617901d0adb8e9952802d");
      return;
    }
    // Base click handling runs first, then navigation, then the click report.
    super.onClick();
    // Navigation does not depend on couponTip; only the report that follows checks it for null.
    XGRouterHelps.getInstance().route2MyCouponList(getContext());
    reportClick();
  }

  private void reportExposure(KMResHomeCouponTip.Data data) {
    if (PatchProxy.isSupport(
        new Object[] {data},
        this,
        changeQuickRedirect,
        false,
        "19ee3772bdbc9eef38f0001a50010863",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {data}, this, changeQuickRedirect, false, "19ee3772bdbc9eef38f0001a50010863");
      return;
    }
    try {
      // Builds the payload {"custom": {"id": template id, "tab_name": "coupon"}}; reportClick
      // builds the same shape so the exposure and click events carry matching ids.
      Map<String, Object> custom = new HashMap<>(1);
      custom.put("id", data.getCouponTemplateId());
      custom.put("tab_name", "coupon");

      Map<String, Object> val = new HashMap<>(1);
      val.put("custom", custom);
      ReportHelper.reportModuleView(this, "b_kuailv_bee7icnh_mv", "page_csu_list", val);
    } catch (Exception e) {
      // Catching here keeps a reporting failure from breaking bindData, which has already updated
      // the views by this point.
      LogUtils.logException(e, "首页优惠券过期提醒曝光失败");
    }
  }

  private void reportClick() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "72e2ece7c815af826d63b52b151e5014",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[0],
          this,
          changeQuickRedirect,
          false,
          "72e2ece7c815af826d63b52b151e5014");
      return;
    }
    // Skips the report when nothing has been bound or the last bind was null; the navigation in
    // onClick has already happened.
    if (couponTip == null) {
      return;
    }
    try {
      Map<String, Object> custom = new HashMap<>(1);
      custom.put("id", couponTip.getCouponTemplateId());
      custom.put("tab_name", "coupon");

      Map<String, Object> val = new HashMap<>(1);
      val.put("custom", custom);
      ReportHelper.reportModuleClick(this, "b_kuailv_bee7icnh_mc", "page_csu_list", val);
    } catch (Exception e) {
      LogUtils.logException(e, "首页优惠券过期提醒曝光失败");
    }
  }
}
