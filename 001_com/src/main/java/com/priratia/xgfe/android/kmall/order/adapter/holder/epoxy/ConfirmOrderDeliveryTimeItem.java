/*
 * Defines an Epoxy model for the delivery-time row of the confirm-order list. Its attributes carry
 * the strings, the icon URL and a click listener, and bind copies them into a DeliveryTimeHolder.
 * Each optional part is shown or hidden depending on whether its string is empty. Taps on the row
 * container go to the holder's click method, which forwards them to the listener that bind last
 * stored.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.squareup.picasso.Picasso;

@EpoxyModelClass(layout = R.layout.item_confirm_order_delivary_time)
public abstract class ConfirmOrderDeliveryTimeItem extends EpoxyModelWithHolder<ConfirmOrderDeliveryTimeItem.DeliveryTimeHolder> {

  @EpoxyAttribute
  public String topMessage;

  @EpoxyAttribute
  public String productIconUrl;

  @EpoxyAttribute
  public String reduceFlag;

  @EpoxyAttribute
  public String deliveryTime;

  @EpoxyAttribute
  public String signMode;

  /**
   * Copied into the holder on every bind; if it is null, taps on the row do nothing.
   */
  @EpoxyAttribute
  public View.OnClickListener onClickListener;


    public static class DeliveryTimeHolder extends BaseEpoxyHolder {

        @BindView(R.id.ly_top_message)
    public LinearLayout lyTopMessage;
        @BindView(R.id.tv_top_message)
    public FontScaleTextView tvTopMessage;
        @BindView(R.id.tv_title)
    public FontScaleTextView tvTitle;
        @BindView(R.id.ly_tag_area)
    public LinearLayout lyTagArea;
        @BindView(R.id.tv_reduce_flag)
    public FontScaleTextView tvReduceFlag;
        @BindView(R.id.iv_product_icon)
    public ImageView ivProductIcon;
        @BindView(R.id.tv_delivery_time)
    public FontScaleTextView tvDeliveryTime;
        @BindView(R.id.tv_sign_mode)
    public FontScaleTextView tvSignMode;

        /**
         * Assigned by bind, and null until then or when the model has no listener, which is why
         * click checks it first.
         */
        public View.OnClickListener clickListener;

        @OnClick(R.id.rl_container)
        public void click(View view) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
  }

  @Override
  public void bind(DeliveryTimeHolder holder) {
      holder.clickListener = onClickListener;
      // TextUtils.isEmpty treats null and "" alike, so either value hides the whole top-message
      // bar; the visibility is set in both branches so a reused holder never keeps the state from
      // its previous row.
      if (!TextUtils.isEmpty(topMessage)) {
          holder.lyTopMessage.setVisibility(View.VISIBLE);
          UiUtils.setHtmlText(holder.tvTopMessage, topMessage);
      } else {
          holder.lyTopMessage.setVisibility(View.GONE);
      }
      // The tag area is hidden only when both values are empty; for example, a non-empty
      // reduceFlag with an empty productIconUrl shows the area with the flag visible and the icon
      // gone.
      if (TextUtils.isEmpty(reduceFlag) && TextUtils.isEmpty(productIconUrl)) {
        holder.lyTagArea.setVisibility(View.GONE);
      } else {
          holder.lyTagArea.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(reduceFlag)) {
              holder.tvReduceFlag.setVisibility(View.VISIBLE);
              holder.tvReduceFlag.setText(reduceFlag);
          } else {
              holder.tvReduceFlag.setVisibility(View.GONE);
          }

          if (!TextUtils.isEmpty(productIconUrl)) {
              holder.ivProductIcon.setVisibility(View.VISIBLE);
              // Picasso fetches the image asynchronously and places it into ivProductIcon when it
              // arrives, so bind returns before the icon is shown.
              Picasso.with(holder.itemView.getContext())
                      .load(productIconUrl)
                      .into(holder.ivProductIcon);
          } else {
              holder.ivProductIcon.setVisibility(View.GONE);
          }
      }

      // No time chosen yet: show a red prompt instead
      if (TextUtils.isEmpty(deliveryTime)) {
          holder.tvDeliveryTime.setText("请选择");
          holder.tvDeliveryTime.setTextColor(holder.tvDeliveryTime.getContext().getResources().getColor(R.color.color_f00000));
      } else {
          // The colour is set in both branches, because a recycled holder that last showed the
          // prompt would otherwise keep the prompt colour for a real delivery time.
          holder.tvDeliveryTime.setTextColor(holder.tvDeliveryTime.getContext().getResources().getColor(R.color.textGray));
          UiUtils.setHtmlText(holder.tvDeliveryTime, deliveryTime);
      }

      // The sign mode line follows the same rule as the other optional texts: it is shown with the
      // text when signMode is non-empty and hidden otherwise.
      if (!TextUtils.isEmpty(signMode)) {
          holder.tvSignMode.setVisibility(View.VISIBLE);
          holder.tvSignMode.setText(signMode);
      } else {
          holder.tvSignMode.setVisibility(View.GONE);
      }
  }

}
