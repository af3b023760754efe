/*
 * Shows a row with a title, a content text and a tap action, with the content drawn in a
 * configurable colour. The a(Holder) override copies the click listener into the holder, sets both
 * texts, and colours the content. colorRes holds a colour resource id, which defaults to
 * textBlack, not a raw colour value. Equality and hash cover the title, content and colour, but
 * not the listener.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class ArrowItem extends com.airbnb.epoxy.n<ArrowItem.Holder> {

  @EpoxyAttribute
  public String title;
  @EpoxyAttribute
  public String content;
  @EpoxyAttribute
  public View.OnClickListener clickListener;
  @EpoxyAttribute
  public int colorRes = R.color.textBlack;

  @Override
  public void a(Holder holder) {
    super.a(holder);
    holder.listener = clickListener;
    holder.tvTitle.setText(title);
    holder.tvContent.setText(content);
    // If colorRes is not a valid colour id, getColor throws a resource-not-found exception.
    holder.tvContent.setTextColor(holder.getContext().getResources().getColor(colorRes));

  }

  static class Holder extends BaseListHolder {

    @BindView(R.id.arrow_title)
    public TextView tvTitle;
    @BindView(R.id.arrow_content)
    public TextView tvContent;
    public View.OnClickListener listener;

    @OnClick
    public void clickItem(View view) {
      // Throws if clickListener was left null when the row was shown.
      listener.onClick(view);
    }
  }

  /**
   * clickListener is not compared, so rows that differ only in their action are equal, while a
   * different colorRes makes them unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ArrowItem)) return false;
    if (!super.equals(o)) return false;

    ArrowItem arrowItem = (ArrowItem) o;

    if (colorRes != arrowItem.colorRes) return false;
    if (title != null ? !title.equals(arrowItem.title) : arrowItem.title != null) return false;
    return content != null ? content.equals(arrowItem.content) : arrowItem.content == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + colorRes;
    return result;
  }
}
