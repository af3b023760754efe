/*
 * Describes one after-sale header row for an Epoxy list. bind copies the title, update time and
 * style attributes onto the holder's views, and equals and hashCode compare those same three
 * values so the list can tell when a row's content changed. The nested holder gets its container
 * and two text views from AfterSaleHeaderItem$Holder_ViewBinding, and bind relies on those fields
 * already being set.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.adapter_after_sale_header_layout)
public abstract class AfterSaleHeaderItem extends EpoxyModelWithHolder<AfterSaleHeaderItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String title;

    @EpoxyAttribute
    public String updateTime;

    @EpoxyAttribute
    public int style;

    @Override
    public void bind(@NonNull Holder holder) {
        // If PatchProxy reports support, the call is dispatched and the return skips the default
        // binding below.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "b2fb941d4568cc67cffbd8561101cd70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "b2fb941d4568cc67cffbd8561101cd70");
            return;
        }
        super.bind(holder);
        // Only style 2 picks the green background; every other value, including the default 0,
        // falls to yellow.
        if (style == 2) {
            holder.vContainer.setBackgroundResource(R.drawable.shape_after_sale_detail_header_green_bg);
        } else {
            holder.vContainer.setBackgroundResource(R.drawable.shape_after_sale_detail_header_yellow_bg);
        }
        // TextView treats a null text as empty, so a null title or time shows a blank line rather
        // than failing.
        holder.tvTitle.setText(title);
        holder.tvUpdateTime.setText(updateTime);
    }


    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "1881bfa98e6614808b8f918c965e024c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "1881bfa98e6614808b8f918c965e024c");
        }
        if (this == o) {
            return true;
        }
        // getClass() instead of instanceof means an instance of any subclass never equals this
        // one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        AfterSaleHeaderItem that = (AfterSaleHeaderItem) o;

        if (style != that.style) {
            return false;
        }
        // Null-safe comparison: two nulls count as equal, a null and a non-null string do not.
        if (updateTime != null ? !updateTime.equals(that.updateTime) : that.updateTime != null) {
            return false;
        }
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "03fa462b2c7b06fdef0a7359638e8234", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "03fa462b2c7b06fdef0a7359638e8234");
        }
        // Folds super's hash with the same three attributes that equals compares, using the
        // 31-multiplier pattern. For example, with both strings null and style 2, the result is
        // 29791 × super.hashCode() + 2, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + style;
        return result;
    }

    /**
     * The binding class writes these three fields, and bind dereferences them without null checks,
     * so binding must happen before bind runs.
     */
    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.lyt_container)
        public View vContainer;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_time)
        public TextView tvUpdateTime;

        public Holder() {}
    }

}
