/*
 * Defines an Epoxy model for a single description row. bind shows the text in the holder's
 * TextView, or hides the view when the text is null or empty. equals and hashCode combine the base
 * model's state with description, so two models with different descriptions never compare equal.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.item_order_description)
public abstract class ConfirmOrderDescriptionItem extends EpoxyModelWithHolder<ConfirmOrderDescriptionItem.Holder> {

  @EpoxyAttribute
  public String description;

  @Override
  public void bind(Holder holder) {
      super.bind(holder);
      // Visibility is reset in both branches because a holder may be rebound from a row that had
      // the opposite state.
      if(TextUtils.isEmpty(description)){
        holder.tvDescription.setVisibility(View.GONE);
      }else{
          holder.tvDescription.setVisibility(View.VISIBLE);
          holder.tvDescription.setText(description);
      }
  }

  static class Holder extends BaseEpoxyHolder {
      @BindView(R.id.tv_description)
      public TextView tvDescription;

      public Holder() {}
  }

  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      // Equality looks at the base model state and at description, compared through EqualsUtils.isEqual.
      return o instanceof ConfirmOrderDescriptionItem
              && super.equals(o)
              && EqualsUtils.isEqual(((ConfirmOrderDescriptionItem) o).description, description);
  }

  @Override
  public int hashCode() {
      int result = super.hashCode();
      // A null description adds 0, so a model without text still hashes. The result is 31 times
      // the base hash plus the description's hash.
      result = 31 * result + (null == description ? 0 : description.hashCode());
      return result;
  }
}
