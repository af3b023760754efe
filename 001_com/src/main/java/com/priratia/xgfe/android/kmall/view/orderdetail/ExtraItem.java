/*
 * An Epoxy model for a title and description row in the order detail screen. a() applies the
 * background, the top spacing and the two texts to views that the holder's binding has already
 * filled in. equals and hashCode cover all four attributes, so two models compare equal only when
 * everything they display matches.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.priratia.xgfe.android.kmall.view.common.list.ListHolder;

public abstract class ExtraItem extends com.airbnb.epoxy.n<ExtraItem.Holder> {

    @EpoxyAttribute
    public String title;
    @EpoxyAttribute
    public String desc;
    @EpoxyAttribute
    public boolean showTopSpace;
    @EpoxyAttribute
    public int backgroundRes;

    @Override
    public void a(Holder holder) {
        super.a(holder);

        // 背景颜色
        if (backgroundRes != 0) {
            // 0 means no resource, so the layout's own background stays in place.
            holder.itemView.setBackgroundResource(backgroundRes);
        }
        // GONE removes the spacing from the layout entirely, instead of only hiding it.
        holder.vTopSpace.setVisibility(showTopSpace ? View.VISIBLE : View.GONE);

        holder.tvTitle.setText(title);
        holder.tvDesc.setText(desc);
    }

    /**
     * Besides the superclass check, all four attributes are compared, with title and desc allowed
     * to be null on both sides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ExtraItem extraItem = (ExtraItem) o;

        if (showTopSpace != extraItem.showTopSpace) return false;
        if (backgroundRes != extraItem.backgroundRes) return false;
        if (title != null ? !title.equals(extraItem.title) : extraItem.title != null) return false;
        return desc != null ? desc.equals(extraItem.desc) : extraItem.desc == null;
    }

    /**
     * This uses the same four fields as equals, so objects that are equal also get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (showTopSpace ? 1 : 0);
        result = 31 * result + backgroundRes;
        return result;
    }

    static class Holder extends ListHolder {
        @BindView
        public TextView tvTitle;
        @BindView
        public TextView tvDesc;
        @BindView
        public Space vTopSpace;
    }
}
