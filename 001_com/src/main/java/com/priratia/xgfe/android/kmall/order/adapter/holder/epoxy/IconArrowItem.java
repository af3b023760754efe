/*
 * Describes a confirm-order row with a title, a right-side message in a chosen color with an
 * optional icon and tag, and optional top and bottom messages. bind copies the attributes onto the
 * Holder views and hides each optional view when its text or URL is empty. It also hands
 * clickListener to the holder. The generated binding calls the holder's click method for taps on
 * bottomMsg or the container.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.squareup.picasso.Picasso;

@EpoxyModelClass(layout = R.layout.item_confirm_icon_arrow)
public abstract class IconArrowItem extends EpoxyModelWithHolder<IconArrowItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String iconUrl;

    @EpoxyAttribute
    public String rightMsgText;

    /**
     * A color resource id, not a color value; bind resolves it with ContextCompat.getColor, so it
     * must name an existing color resource.
     */
    @ColorRes
    @EpoxyAttribute
    public int rightMsgColor;

    @EpoxyAttribute
    public String title;

    @EpoxyAttribute
    public String topMsgText;

    @EpoxyAttribute
    public String bottomMsgText;

    @EpoxyAttribute
    public String rightTagText;

    /**
     * Stored on the holder at each bind; it may be null, and taps then do nothing.
     */
    @EpoxyAttribute
    public View.OnClickListener clickListener;

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "bfaa4a2ecf79c43f5cc835d1835b2859", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "bfaa4a2ecf79c43f5cc835d1835b2859");
            return;
        }
        // Reassigned on every bind because a holder can be reused for another model.
        holder.clickListener = clickListener;
        if (!TextUtils.isEmpty(iconUrl)) {
            holder.rightMsgIcon.setVisibility(View.VISIBLE);
            // Picasso loads the image asynchronously, so the icon view is shown before the image
            // arrives.
            Picasso.with(holder.itemView.getContext()).load(iconUrl).into(holder.rightMsgIcon);
        } else {
            holder.rightMsgIcon.setVisibility(View.GONE);
        }
        holder.rightMsg.setText(rightMsgText);
        holder.rightMsg.setTextColor(
                ContextCompat.getColor(holder.getContext(), rightMsgColor));
        holder.title.setText(title);
        // Null and empty strings both hide the message; the whole topMsgArea is toggled, not just
        // the text view.
        if (TextUtils.isEmpty(topMsgText)) {
            holder.topMsgArea.setVisibility(View.GONE);
        } else {
            holder.topMsgArea.setVisibility(View.VISIBLE);
            holder.topMsg.setText(topMsgText);
        }

        // A hidden bottomMsg also cannot receive the taps that are bound to it.
        if (TextUtils.isEmpty(bottomMsgText)) {
            holder.bottomMsg.setVisibility(View.GONE);
        } else {
            holder.bottomMsg.setVisibility(View.VISIBLE);
            TextViewUtils.setText(holder.bottomMsg, bottomMsgText);
        }
        if (TextUtils.isEmpty(rightTagText)) {
            holder.rightTag.setVisibility(View.GONE);
        } else {
            holder.rightTag.setVisibility(View.VISIBLE);
            holder.rightTag.setText(rightTagText);
        }
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.topMsgArea)
        public View topMsgArea;
        @BindView(R.id.topMsg)
        public TextView topMsg;
        @BindView(R.id.rightMsg)
        public TextView rightMsg;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.bottomMsg)
        public TextView bottomMsg;
        @BindView(R.id.rightMsgIcon)
        public ImageView rightMsgIcon;
        @BindView(R.id.rightTag)
        public TextView rightTag;
        /**
         * Copied from the model in bind; click forwards taps to it.
         */
        public View.OnClickListener clickListener;

        public Holder() {}

        @OnClick({
                R.id.bottomMsg, R.id.v_container
        })
        public void click(View view) {
            // Null before the first bind or when the model supplies none, so taps are ignored
            // then.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }
}
