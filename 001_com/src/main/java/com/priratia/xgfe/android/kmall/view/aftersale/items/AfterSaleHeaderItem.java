/*
 * Describes the header row of an after-sale detail screen: a title, an update time and a status
 * that picks the background. a(holder) applies those three attributes to the views the generated
 * binding stores in Holder. equals and hashCode cover all three attributes alongside the
 * superclass values.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

/**
 * Recycler view model
 */
public abstract class AfterSaleHeaderItem extends n<AfterSaleHeaderItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String title;

    @EpoxyAttribute
    public String updateTime;

    /**
     * Read only in a(holder), where just the value 2 is singled out. It is also part of equals and
     * hashCode.
     */
    @EpoxyAttribute
    public int status;

    public AfterSaleHeaderItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee4dea4cc836f466fa66c3efced67ad9",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ee4dea4cc836f466fa66c3efced67ad9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void a(final Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false,
                "ae6a934c4f210b43c045101a349a98e4", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false,
                    "ae6a934c4f210b43c045101a349a98e4", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        // Status 2 selects the green background. Every other value, including the default 0, falls
        // through to the yellow one.
        if (status == 2) {
            holder.vContainer.setBackgroundResource(R.drawable.shape_after_sale_detail_header_green_bg);
        } else {
            holder.vContainer.setBackgroundResource(R.drawable.shape_after_sale_detail_header_yellow_bg);
        }
        // Text is set after the background on every bind, so a reused holder always shows this
        // item's values.
        holder.tvTitle.setText(title);
        holder.tvUpdateTime.setText(updateTime);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "28c0349001896c21c51e0e96921bf642", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "28c0349001896c21c51e0e96921bf642", new Class[]{Object.class}, Boolean.TYPE);
        }
        if (this == o) {
            return true;
        }
        // The getClass test rejects subclasses, and super.equals must also agree before the fields
        // are compared.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        AfterSaleHeaderItem that = (AfterSaleHeaderItem) o;
        // status is checked first as the cheapest test. Both strings are then compared
        // null-safely, with two nulls counting as equal.
        if (status != that.status) {
            return false;
        }
        if (updateTime != null ? !updateTime.equals(that.updateTime) : that.updateTime != null) {
            return false;
        }
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "fc6c43cb7a74269858301ba27b45871f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fc6c43cb7a74269858301ba27b45871f", new Class[0], Integer.TYPE);
        }
        // Folds in updateTime, title, then status, each step multiplying by 31. For example, with
        // a superclass hash h, both strings null and status 2, the result is 29791 * h + 2.
        int result = super.hashCode();
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + status;
        return result;
    }

    /**
     * Fields are filled by AfterSaleHeaderItem$Holder_ViewBinding and read by a(holder). They stay
     * null until that binding runs.
     */
    static class Holder extends BaseListHolder {

        @BindView(R.id.lyt_container)
        public View vContainer;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_time)
        public TextView tvUpdateTime;

    }

}
