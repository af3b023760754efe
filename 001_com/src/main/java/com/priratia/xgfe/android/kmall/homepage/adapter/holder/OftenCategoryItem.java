/*
 * Epoxy model that shows one category's name in a TextView and stores the category object on the
 * item view. bind writes the category into the item view's tag under R.id.tag_often_goods and its
 * name into the text. equals and hashCode add the category to the base model's values, so models
 * with equal categories and equal base state compare equal. The Holder here has no patch hook of
 * its own.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;

public abstract class OftenCategoryItem extends EpoxyModelWithHolder<OftenCategoryItem.Holder> {
    // Robust hot-patch hook; when a patch is installed, calls are redirected through PatchProxy
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Read without a null check in bind, so it must be set before the model is bound.
     */
    @EpoxyAttribute
    public KMResOftenList.Data.CollectList.CategoryInfo categoryInfo;

    public OftenCategoryItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4df8f6f862bfe5c2ec1e937568fe82e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4df8f6f862bfe5c2ec1e937568fe82e8", new Class[0], Void.TYPE);
        }
    }

    /**
     * Unlike the other holders, it has no quickRedirect field, and its constructor does nothing.
     * The text view is filled in by the view binding class.
     */
    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.oftenCategory)
        public TextView textView;

        public Holder() {}
    }

    @Override // com.airbnb.epoxy.EpoxyModelWithHolder
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "e1f6fff3d7cef8fba24e0f59b738bc02", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "e1f6fff3d7cef8fba24e0f59b738bc02", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        // Storing the category under a resource-id key lets any code that holds only the item view
        // read it back with getTag(R.id.tag_often_goods).
        holder.itemView.setTag(R.id.tag_often_goods, this.categoryInfo);
        // A null categoryInfo throws a NullPointerException here, after the tag has already been
        // set.
        holder.textView.setText(this.categoryInfo.name);
    }

    @Override // com.airbnb.epoxy.EpoxyModelWithHolder
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, "ca21568222e78238b57035b36ea100e6", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, "ca21568222e78238b57035b36ea100e6", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
                return false;
            }
            // Applies the same identity, null, class and base-state checks as MiddleBannerItem,
            // then hands the field comparison to ObjectUtils.isEqual.
            return ObjectUtils.isEqual(this.categoryInfo, ((OftenCategoryItem) obj).categoryInfo);
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModelWithHolder
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "90d0ac86068082ac75cd06c072ccf4d5", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "90d0ac86068082ac75cd06c072ccf4d5", new Class[0], Integer.TYPE)).intValue();
        }
        // A null category adds 0. For example, a base hash of 2 and a category hash of 10 give 2 *
        // 31 + 10 = 72.
        return (super.hashCode() * 31) + (this.categoryInfo != null ? this.categoryInfo.hashCode() : 0);
    }
}
