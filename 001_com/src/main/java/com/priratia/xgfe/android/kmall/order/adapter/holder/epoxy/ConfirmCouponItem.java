/*
 * Shows a coupon row with a message on the left and a result on the right, each parsed as HTML and
 * hidden when empty. bind copies the click listener to the holder so that row clicks reach it. It
 * then handles the two texts the same way on their own: GONE for null or empty, otherwise VISIBLE
 * with the parsed text. The equals and hashCode defined here compare the base model state plus the
 * two strings.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.item_confirm_coupon_arrow)
public abstract class ConfirmCouponItem extends EpoxyModelWithHolder<ConfirmCouponItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @EpoxyAttribute
    public String leftCouponMsg;
    @EpoxyAttribute
    public String rightCouponResult;
    @EpoxyAttribute
    public View.OnClickListener clickListener;

    public ConfirmCouponItem() {
    }

    @Override
    public void bind(Holder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6c9c29016b7ab9bf3591268b32a413e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6c9c29016b7ab9bf3591268b32a413e");
            return;
        }
        super.bind(holder);
        holder.clickListener = clickListener;
        // TextUtils.isEmpty is true for both null and "". In either case the view is hidden and
        // setText is skipped, so text from an earlier bind stays in the hidden view.
        if (TextUtils.isEmpty(leftCouponMsg)) {
            holder.tvLeftCouponMsg.setVisibility(View.GONE);
        } else {
            // VISIBLE has to be set every time, because a recycled holder may have been hidden by
            // an earlier model with an empty message.
            holder.tvLeftCouponMsg.setVisibility(View.VISIBLE);
            // From API 24 the flags put a single line break after headings, lists, list items,
            // blockquotes, divs and paragraphs. Older releases use the one-argument fromHtml with
            // its legacy spacing. For example, "<b>2</b> coupons available" shows the 2 in bold.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                holder.tvLeftCouponMsg.setText(Html.fromHtml(leftCouponMsg, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM |
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            } else {
                holder.tvLeftCouponMsg.setText(Html.fromHtml(leftCouponMsg));
            }
        }
        if (TextUtils.isEmpty(rightCouponResult)) {
            holder.tvRightCouponResult.setVisibility(View.GONE);
        } else {
            // Same handling as the left text but decided separately, so either side can be hidden
            // while the other shows.
            holder.tvRightCouponResult.setVisibility(View.VISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                holder.tvRightCouponResult.setText(Html.fromHtml(rightCouponResult, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM |
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            } else {
                holder.tvRightCouponResult.setText(Html.fromHtml(rightCouponResult));
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "4c21b06aa65b29ae6c9842a39a07ceed", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "4c21b06aa65b29ae6c9842a39a07ceed");
        }
        if (this == object) {
            return true;
        }
        if (!(object instanceof ConfirmCouponItem)) {
            return false;
        }
        // super.equals compares the base model state, so items with equal strings still differ if
        // that state differs.
        if (!super.equals(object)) {
            return false;
        }
        ConfirmCouponItem that = (ConfirmCouponItem) object;
        return (EqualsUtils.equals(leftCouponMsg, that.leftCouponMsg) && EqualsUtils.equals(rightCouponResult, that.rightCouponResult));
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d82c920f480ef2de34279a92b2c61b6e", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d82c920f480ef2de34279a92b2c61b6e");
        }

        // Built from the same three inputs that equals compares, so items that are equal there
        // also hash alike.
        return EqualsUtils.hash(super.hashCode(), leftCouponMsg, rightCouponResult);
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.leftCouponMsg)
        public TextView tvLeftCouponMsg;
        @BindView(R.id.rightCouponResult)
        public TextView tvRightCouponResult;
        public View.OnClickListener clickListener;

        public Holder() {
        }

        @OnClick
        public void click(View view) {
            // clickListener is null until a model with a listener is bound; clicks are dropped
            // until then.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }

}
