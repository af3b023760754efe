/*
 * Shows the title row above the cart's recommendations and picks whether the rounded-corner view
 * appears, based on the data's newVersion flag.
 */
package com.priratia.xgfe.android.kmall.cart.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.priratia.xgfe.android.kmall.cart.data.bean.CartRecommendHeaderData;
import com.priratia.xgfe.android.widget.BaseViewHolder;

public class CartRecommendHeaderViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_recommend_title)
    public TextView tvTitle;
    @BindView(R.id.roundCorner)
    public View roundCorner;
    
    public CartRecommendHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public final void bindData(CartRecommendHeaderData data) {
        // With null data or goods the row keeps whatever it showed before, so a recycled holder
        // may display stale text.
        if (data == null || data.goods == null) {
            return;
        }
        tvTitle.setText(data.goods.recommendTitle);
        // newVersion true hides the corner view; false shows it, so both states are set explicitly
        // on each bind.
        if(data.newVersion) {
            roundCorner.setVisibility(View.GONE);
        } else {
            roundCorner.setVisibility(View.VISIBLE);
        }
    }
}
