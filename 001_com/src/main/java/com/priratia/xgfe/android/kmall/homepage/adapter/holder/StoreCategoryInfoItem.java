/*
 * Defines a list-row model that shows either a prompt to fill in the store's main business or the
 * current guess of it, and opens a web page for editing it when tapped. bind picks one of the two
 * layouts by whether mainBusiness is empty, then attaches a listener that calls
 * routeToBusinessFormat on this model. routeToBusinessFormat opens the page and reports the click
 * with the two category ids. equals and hashCode add all three attribute fields to the
 * superclass's result, so a change in any of them marks the row as changed.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class StoreCategoryInfoItem extends EpoxyModelWithHolder<StoreCategoryInfoItem.Holder> {
  // Redirect for Robust hot patches; each method dispatches to it when a patch is present
  public static ChangeQuickRedirect quickRedirect;

  /**
   * The class is abstract; these attribute fields get their setters in the Epoxy-generated
   * subclass and must be set before bind runs.
   */
  @EpoxyAttribute
  public String mainBusiness;
  @EpoxyAttribute
  public String firstCatId;
  @EpoxyAttribute
  public String secondCatId;

  static class Holder extends BaseEpoxyHolder {
    @BindView(R.id.vStoreCategoryInfoContainer)
    public View vContainer;
    @BindView(R.id.vStoreCategoryInfoUpdate)
    public View vUpdate;
    @BindView(R.id.vStoreCategoryInfoAdd)
    public View vAdd;
    @BindView(R.id.tvStoreCategoryInfo)
    public TextView tvInfo;
    @BindView(R.id.tvStoreCategoryContent)
    public TextView tvContent;

    public Holder() {}
  }

  public StoreCategoryInfoItem() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f5dfbd86d46c14a3e3b61b23f99b5c4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f5dfbd86d46c14a3e3b61b23f99b5c4b", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void bind(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "8c4164dd780333924db4be93ddb49fed", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "8c4164dd780333924db4be93ddb49fed", new Class[]{Holder.class}, Void.TYPE);
      return;
    }
    // The base binding runs first, and then every visibility and text below is set on each bind,
    // because recycled holders keep whatever state the previous row left.
    super.bind(holder);
    // TextUtils.isEmpty treats both null and "" as empty, so either shows the add prompt; for
    // example, mainBusiness "Fruit" shows the update view and puts "Fruit" in tvContent.
    if (TextUtils.isEmpty(mainBusiness)) {
      holder.vUpdate.setVisibility(View.GONE);
      holder.vAdd.setVisibility(View.VISIBLE);
      holder.tvInfo.setText("快来填写您门店的主营类型吧！");
      holder.tvContent.setVisibility(View.GONE);
    } else {
      holder.vUpdate.setVisibility(View.VISIBLE);
      holder.vAdd.setVisibility(View.GONE);
      holder.tvInfo.setText("猜您主营");
      holder.tvContent.setVisibility(View.VISIBLE);
      holder.tvContent.setText(mainBusiness);
    }
    // A new listener holding this model replaces the previous one on every bind, so a recycled
    // holder's tap routes with the ids of the model bound now.
    holder.vContainer.setOnClickListener(new ContainerClickListener(this));
  }

  /**
   * The page URL is the environment's host plus the fixed path, and the view's context must be an
   * Activity or the cast throws.
   */
  public final void routeToBusinessFormat(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "0f4fe694ed059b765cb9e41dd31579fe", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "0f4fe694ed059b765cb9e41dd31579fe", new Class[]{View.class}, Void.TYPE);
      return;
    }
    // Any exception, including a failed Activity cast or a routing error, is caught and logged;
    // the click report is then skipped because it comes after the route call.
    try {
      XGRouterHelps.getInstance().routeToKNBWebView(KmEnvConfig.env().wxMallHost() + "m/businessFormat", (Activity) view.getContext());
      Map<String, Object> params = new HashMap<>();
      // Null category ids are sent as empty strings, so both keys are always present in params.
      params.put("poi_first_cat_id", Optional.ofNullable(firstCatId).orElse(""));
      params.put("poi_second_cat_id", Optional.ofNullable(secondCatId).orElse(""));
      ReportManager.reportClick(this, "b_41q2wb0h", "page_csu_list", params);
    } catch (Exception e) {
      LogHelper.getInstance().log(Logger.Level.E, "业态路由跳转错误：{0}", e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "0a4214085e87ff39ac0b0c38122ce5e2", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "0a4214085e87ff39ac0b0c38122ce5e2", new Class[]{Object.class}, Boolean.TYPE);
    } else if (this == o) {
      return true;
    } else {

      if (o == null || getClass() != o.getClass()) {
        return false;
      }

      // The superclass comparison runs before the fields, so models that differ in base state are
      // never equal, even with identical attributes.
      if (!super.equals(o)) {
        return false;
      }

      StoreCategoryInfoItem that = (StoreCategoryInfoItem) o;

      if (mainBusiness != null ? !mainBusiness.equals(that.mainBusiness) : that.mainBusiness != null) {
        return false;
      }
      if (firstCatId != null ? !firstCatId.equals(that.firstCatId) : that.firstCatId != null) {
        return false;
      }
      // Each field comparison is null-safe: two nulls are equal, and a null and a non-null are
      // not.
      return secondCatId != null ? secondCatId.equals(that.secondCatId) : that.secondCatId == null;

    }
  }

  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "81e401e7406136f146f8f52fc4024ebf", 4611686018427387904L, new Class[0], Integer.TYPE)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "81e401e7406136f146f8f52fc4024ebf", new Class[0], Integer.TYPE);
    } else {
      // Folds each field into the superclass hash with the usual 31 multiplier, with null counted
      // as 0, so equal models hash alike.
      int result = super.hashCode();
      result = 31 * result + (mainBusiness != null ? mainBusiness.hashCode() : 0);
      result = 31 * result + (firstCatId != null ? firstCatId.hashCode() : 0);
      result = 31 * result + (secondCatId != null ? secondCatId.hashCode() : 0);
      return result;
    }
  }

  /** The row's tap: opens the business-type page. */
  static class ContainerClickListener implements View.OnClickListener {
    /**
     * The model this listener was created for; each click is passed back to it.
     */
    private final StoreCategoryInfoItem item;

    ContainerClickListener(StoreCategoryInfoItem item) {
      this.item = item;
    }

    @Override
    public void onClick(View view) {
      item.routeToBusinessFormat(view);
    }
  }
}
