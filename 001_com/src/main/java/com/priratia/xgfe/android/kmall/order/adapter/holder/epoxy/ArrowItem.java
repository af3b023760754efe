/*
 * Describes one tappable row with a title, a content text and an optional right-side arrow. bind
 * copies the attributes and the click listener onto the holder. The holder's clickItem, reached
 * through the listener that the binding class puts on the root view, then forwards taps to that
 * listener. equals and hashCode cover the text, colour and arrow attributes but not the listener.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.item_order_arrow_right)
public abstract class ArrowItem extends EpoxyModelWithHolder<ArrowItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String title;

    @EpoxyAttribute
    public String content;

    /**
     * DoNotHash matches equals and hashCode below, which leave the listener out, so a new listener
     * alone does not make the model differ.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener clickListener;

    @EpoxyAttribute
    public boolean hideArrow;

    /**
     * Holds a colour resource id, not a colour value; bind resolves it through Resources.getColor,
     * so it must name a colour resource.
     */
    @ColorRes
    @EpoxyAttribute
    public int contentColor;

    public ArrowItem() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d44ced801d0d65de7dc3fecc11f869e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d44ced801d0d65de7dc3fecc11f869e2");
            return;
        }
        // The default is textBlack, unless PatchProxy dispatches the constructor, in which case
        // contentColor stays 0.
        contentColor = R.color.textBlack;
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.arrow_title)
        public TextView tvTitle;

        @BindView(R.id.arrow_content)
        public TextView tvContent;

        /**
         * This field is copied from the model on each bind, so a click goes to the listener of the
         * model bound most recently. It may be null.
         */
        public View.OnClickListener clickListener;

        public Holder() {}

        // Without an id the click is bound to the item's root view
        @OnClick
        public void clickItem(View view) {
            // With a null listener the click does nothing.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "e378110330be26e5faebd2711779bad6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "e378110330be26e5faebd2711779bad6");
            return;
        }
        super.bind(holder);
        // The listener is stored on the holder because the root view's click handler calls
        // clickItem on the holder, not on the model.
        holder.clickListener = clickListener;
        holder.tvTitle.setText(title);
        holder.tvContent.setText(content);
        holder.tvContent.setTextColor(holder.getContext().getResources().getColor(contentColor));

        // Passing four nulls removes an arrow left on this reused view by an earlier bind; the
        // else branch puts the arrow in the right-hand slot.
        if (hideArrow) {
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable arrow = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.icon_cart_right_arrow);
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        }
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "95d54bd05ef225a42c5674043d0d432d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "95d54bd05ef225a42c5674043d0d432d");
        }
        if (this == o) {
            return true;
        }
        // instanceof lets subclass instances compare equal here, while AfterSaleHeaderItem demands
        // the exact class.
        if (!(o instanceof ArrowItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ArrowItem that = (ArrowItem) o;

        if (contentColor != that.contentColor) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (hideArrow != that.hideArrow) {
            return false;
        }
        return content != null ? content.equals(that.content) : that.content == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "04ae46df30eb673d865c260fd10fbc69", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "04ae46df30eb673d865c260fd10fbc69");
        }
        // Hashes the same fields that equals compares, in the order title, content, contentColor,
        // hideArrow. For example, with both strings null, colour id c and hideArrow true, the
        // result is 923521 × super.hashCode() + 31c + 1.
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + contentColor;
        result = 31 * result + (hideArrow ? 1 : 0);
        return result;
    }
}
