/*
 * Describes one list row that shows the store's main business category and opens the
 * business-format page when tapped. The three @EpoxyAttribute strings are the row's only data.
 * a(Holder) reads mainCategory to choose between an invite-to-fill state and a show-guess state.
 * It also installs a click listener that calls openBusinessFormat, which navigates and then
 * reports the click with the two category ids. equals and hashCode cover all three fields plus the
 * superclass, so two items are equal only when every attribute matches.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.annimon.stream.g;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.router.api.Router;

import java.util.HashMap;
import java.util.Map;

public abstract class StoreCategoryInfoItem extends n<StoreCategoryInfoItem.Holder> {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    @EpoxyAttribute
    public String mainCategory;
    @EpoxyAttribute
    public String firstCategoryId;
    @EpoxyAttribute
    public String secondCategoryId;

    public StoreCategoryInfoItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b0399fa6298b4efddf20867df8f0cee",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3b0399fa6298b4efddf20867df8f0cee", new Class[0], void.class);
        }
    }

    static class Holder extends BaseListHolder {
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

        public Holder() {
        }
    }

    @Override
    public void a(Holder holder) {
        // As in each method here, a registered Robust patch replaces the whole body through
        // accessDispatch, and the method returns early.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false,
                "da153efa23eeddbe7db9768b13fb778a", 4611686018427387904L, new Class[]{Holder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false,
                    "da153efa23eeddbe7db9768b13fb778a", new Class[]{Holder.class}, void.class);
            return;
        }
        super.a(holder);
        // TextUtils.isEmpty treats null and "" alike, so both give the add state: vAdd visible,
        // vUpdate and tvContent gone, and a prompt asking the user to fill in the store's main
        // type. Otherwise tvInfo shows a guess label and tvContent shows mainCategory itself.
        if (TextUtils.isEmpty(mainCategory)) {
            holder.vUpdate.setVisibility(View.GONE);
            holder.vAdd.setVisibility(View.VISIBLE);
            holder.tvInfo.setText("快来填写您门店的主营类型吧！");
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.vUpdate.setVisibility(View.VISIBLE);
            holder.vAdd.setVisibility(View.GONE);
            holder.tvInfo.setText("猜您主营");
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(mainCategory);
        }
        // setOnClickListener replaces any earlier listener, so a reused holder opens the page for
        // the item bound last; the lambda keeps a reference to this item.
        holder.vContainer.setOnClickListener(v -> openBusinessFormat(v));
    }

    public final void openBusinessFormat(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "dc4df674f2ef1e3fb74e94356122f8cd", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "dc4df674f2ef1e3fb74e94356122f8cd", new Class[]{View.class}, void.class);
            return;
        }
        // Navigation runs first, so if it throws, the click is not reported. Any exception from
        // either step, including a ClassCastException when the view's context is not an Activity,
        // is caught and logged at level E instead of reaching the click handler.
        try {
            // The path is appended directly to wxMallHost() with no separator added.
            Router.navigate(AppConfig.getInstance().wxMallHost() + "m/businessFormat", (Activity) view.getContext());
            Map<String, Object> customValues = new HashMap<>();
            customValues.put("poi_first_cat_id", g.b(firstCategoryId).c(""));
            customValues.put("poi_second_cat_id", g.b(secondCategoryId).c(""));
            StatisticsReporter.reportClick(this, "b_41q2wb0h", "page_csu_list", customValues);
        } catch (Exception e) {
            LogUtils.getInstance().log(Logger.Level.E, "业态路由跳转错误：{0}", e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "e1399d7c73971ed65e47c68ca2ff00e5", 4611686018427387904L, new Class[]{Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "e1399d7c73971ed65e47c68ca2ff00e5", new Class[]{Object.class}, boolean.class);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        StoreCategoryInfoItem that = (StoreCategoryInfoItem) o;

        if (mainCategory != null ? !mainCategory.equals(that.mainCategory) : that.mainCategory != null) return false;
        if (firstCategoryId != null ? !firstCategoryId.equals(that.firstCategoryId) : that.firstCategoryId != null)
            return false;
        return secondCategoryId != null ? secondCategoryId.equals(that.secondCategoryId) : that.secondCategoryId == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ac77421376c34271bb38d6b2bfef8f5",
                4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6ac77421376c34271bb38d6b2bfef8f5", new Class[0], int.class);
        }
        int result = super.hashCode();
        // Worked example: with all three fields null, the result is 31·31·31·super.hashCode(),
        // which is 29791·super.hashCode().
        result = 31 * result + (mainCategory != null ? mainCategory.hashCode() : 0);
        result = 31 * result + (firstCategoryId != null ? firstCategoryId.hashCode() : 0);
        result = 31 * result + (secondCategoryId != null ? secondCategoryId.hashCode() : 0);
        return result;
    }
}
