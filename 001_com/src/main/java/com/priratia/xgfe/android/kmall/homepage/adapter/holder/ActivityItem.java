/*
 * Shows a row of up to three promotion images on a list model and handles their impressions and
 * clicks. bind passes the model's activity list to the holder, which fills the image slots in
 * order with Picasso, reports an impression for each filled slot and attaches a click listener. A
 * click opens the activity link, reports the click and records the promotion id parsed from the
 * link. equals and hashCode include the activity list on top of the parent model's fields, so a
 * changed list makes a different model.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityItem
    extends EpoxyModelWithHolder<ActivityItem.Holder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ActivityItem() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc83fe252a4aef7d3c52832505452167", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc83fe252a4aef7d3c52832505452167", new Class[0], Void.TYPE);
    }
  }

  /**
   * Data for the row. bind reads it and equals and hashCode compare it, so it has to be set before
   * binding.
   */
  @EpoxyAttribute public KMActivityList activityList;

  @Override public void bind(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "8829077a3857bc74924b540c1a7c5f52", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "8829077a3857bc74924b540c1a7c5f52", new Class[]{Holder.class}, Void.TYPE);
      return;
    }
    // Parent bind runs first, then the image slots are filled from the current list.
    super.bind(holder);
    holder.bindGridImages(activityList);
  }

  @Override public boolean equals(Object o) {
    if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "daef6491032cd1f7df6780ceb7bf38da", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "daef6491032cd1f7df6780ceb7bf38da", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
    }
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // The parent model's fields must match as well as the activity list.
    if (!super.equals(o)) return false;

    ActivityItem that = (ActivityItem) o;

    // Two null lists count as equal; otherwise the list's own equals decides.
    return activityList != null ? activityList.equals(that.activityList) : that.activityList == null;
  }

  @Override public int hashCode() {
    // Combines the parent hash with the list's hash, using 0 for a null list, matching the fields
    // compared in equals.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ccda982dc6a603ceeceab26e6184b7f", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ccda982dc6a603ceeceab26e6184b7f", new Class[0], Integer.TYPE)).intValue() : super.hashCode() * 31 + (activityList != null ? activityList.hashCode() : 0);
  }

  /**
   * Holds the row's layout and its three image slots. The bindings class fills these fields before
   * bindGridImages runs.
   */
  static class Holder extends BaseEpoxyHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.activity_layout) public LinearLayout activityLayout;
    @BindViews({ R.id.sales_product3_1, R.id.sales_product3_2, R.id.sales_product3_3 }) public ImageView[] salesThreeGridImages;

    public Holder() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2afc5cf773e7450dd1d34483d917885c", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2afc5cf773e7450dd1d34483d917885c", new Class[0], Void.TYPE);
      }
    }

    /**
     * Click report. It builds a custom map of promotion id, csu id, link and slot index, reports
     * it, then records the promotion id with ProjectWTracker.
     */
    private void trackActivity(KMActivityList.NWActivity activity, int index) {
      if (PatchProxy.isSupport(new Object[]{activity, new Integer(index)}, this, changeQuickRedirect, false, "6335104b1f9457442c56cec625283357", 4611686018427387904L, new Class[]{KMActivityList.NWActivity.class, Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity, new Integer(index)}, this, changeQuickRedirect, false, "6335104b1f9457442c56cec625283357", new Class[]{KMActivityList.NWActivity.class, Integer.TYPE}, Void.TYPE);
        return;
      }
      String promotionId = LinkUtils.parsePromotionId(activity.getActivityUrl());
      Long skuId = LinkUtils.parseCsuCode(activity.getActivityUrl());
      Map<String, Object> custom = new HashMap<>();
      custom.put("promotion_id", promotionId);
      custom.put("csu_id", skuId);
      custom.put("link", activity.getActivityUrl());
      custom.put("activity_pos", index);
      Map<String, Object> values = new HashMap<>();
      values.put("custom", custom);

      ReportManager.reportClick(this, "b_rgvbhzec", "page_csu_list", values);

      // Reads the promotionId query parameter separately from the parse above. If it is absent,
      // getQueryParameter gives null and Long.parseLong throws, so the error is only logged; the
      // click report above has already been sent by then.
      try {
        Uri uri = Uri.parse(activity.getActivityUrl());
        String value = uri.getQueryParameter("promotionId");
        long promotionId1 = Long.parseLong(value);
        ProjectWTracker.getInstance().record(promotionId1);
      } catch (Exception e) {
        UserActionTracker.log(e.getLocalizedMessage());
      }
    }

    /**
     * Walks the three images in order, with index counting bound activities. With two activities,
     * the first two images are filled and the third is skipped, because index has reached the list
     * size.
     */
    private void bindGridImages(final KMActivityList activities) {
      if (PatchProxy.isSupport(new Object[]{activities}, this, changeQuickRedirect, false, "3c9e6330a54d1d24f8a91147674cbea4", 4611686018427387904L, new Class[]{KMActivityList.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activities}, this, changeQuickRedirect, false, "3c9e6330a54d1d24f8a91147674cbea4", new Class[]{KMActivityList.class}, Void.TYPE);
        return;
      }
      int index = 0;
      for (ImageView image : salesThreeGridImages) {
        // Images without an activity are left as they are and get no listener.
        if (ListUtils.isNotEmpty(activities.getActivities()) && index < activities.getActivities().size()) {
          //按位置顺序设置模块对应的活动图
          KMActivityList.NWActivity activity = activities.getActivities().get(index);
          // fit and centerCrop scale the image to the slot's measured size.
          Picasso.with(getContext()).load(activity.getImgUrl()).fit().centerCrop().into(image);
          // Reports an impression now and sets the click listener for this slot.
          bindActivityClick(image, activity, index);
          index++;
        }
      }
    }

    /**
     * Builds the same custom map as the click report, but sends it as a view report under its own
     * key.
     */
    private void reportActivityView(KMActivityList.NWActivity activity, int index) {
      if (PatchProxy.isSupport(new Object[]{activity, new Integer(index)}, this, changeQuickRedirect, false, "07272038647311a9a054f6481ab0f801", 4611686018427387904L, new Class[]{KMActivityList.NWActivity.class, Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity, new Integer(index)}, this, changeQuickRedirect, false, "07272038647311a9a054f6481ab0f801", new Class[]{KMActivityList.NWActivity.class, Integer.TYPE}, Void.TYPE);
        return;
      }
      String promotionId = LinkUtils.parsePromotionId(activity.getActivityUrl());
      Long skuId = LinkUtils.parseCsuCode(activity.getActivityUrl());
      Map<String, Object> custom = new HashMap<>();
      custom.put("promotion_id", promotionId);
      custom.put("csu_id", skuId);
      custom.put("link", activity.getActivityUrl());
      custom.put("activity_pos", index);
      Map<String, Object> values = new HashMap<>();
      values.put("custom", custom);
      ReportManager.reportView(this, "b_omo8ywrs", "page_csu_list", values);
    }

    /**
     * 绑定活动图 点击事件
     *
     * @param image 图片
     * @param activity 活动信息
     * @param index 图片位置
     */
    public void bindActivityClick(final ImageView image, final KMActivityList.NWActivity activity, final int index) {
      if (PatchProxy.isSupport(new Object[]{image, activity, new Integer(index)}, this, changeQuickRedirect, false, "116c6696930b0327cc9f8401d35da771", 4611686018427387904L, new Class[]{ImageView.class, KMActivityList.NWActivity.class, Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{image, activity, new Integer(index)}, this, changeQuickRedirect, false, "116c6696930b0327cc9f8401d35da771", new Class[]{ImageView.class, KMActivityList.NWActivity.class, Integer.TYPE}, Void.TYPE);
        return;
      }
      // An impression is reported every time the holder is bound, so rebinding the same data
      // reports it again.
      reportActivityView(activity, index);
      // The listener keeps this activity and index, replacing any listener set on the same image
      // by an earlier bind.
      image.setOnClickListener(v -> openActivity(image, activity, index, v));
    }

    public final void openActivity(final ImageView image, final KMActivityList.NWActivity activity, final int index, final View v) {
      if (PatchProxy.isSupport(new Object[]{image, activity, new Integer(index), v}, this, changeQuickRedirect, false, "8361e8fb551ffddbdbaf1e6720eefec4", 4611686018427387904L, new Class[]{ImageView.class, KMActivityList.NWActivity.class, Integer.TYPE, View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{image, activity, new Integer(index), v}, this, changeQuickRedirect, false, "8361e8fb551ffddbdbaf1e6720eefec4", new Class[]{ImageView.class, KMActivityList.NWActivity.class, Integer.TYPE, View.class}, Void.TYPE);
      } else {
        // Opens the link first, passing the image url and 2 as the last argument, then reports the
        // click.
        LinkUtils.openLink(image.getContext(), activity.getActivityUrl(), activity.getImgUrl(), 2);
        trackActivity(activity, index);
      }
    }
  }
}
