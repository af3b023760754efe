/*
 * Shows one suit group in the cart as a header, a nested vertical list of its items and a footer.
 * The constructor sets up the nested RecyclerView with one CartSuitGoodsAdapter that lives as long
 * as the holder. Each bindData pushes the current edit mode and the shared CartViewModel into the
 * header, adapter and footer, and shows the footer only when the suit can be bought.
 */
package com.priratia.xgfe.android.kmall.cart.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.priratia.xgfe.android.kmall.cart.adapter.CartSuitGoodsAdapter;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cart.widget.CartSuitGoodsFooterView;
import com.priratia.xgfe.android.kmall.cart.widget.CartSuitGoodsHeaderView;

public class CartSuitGoodsViewHolder extends BaseViewHolder {



    @BindView(R.id.vHeaderView)
    public CartSuitGoodsHeaderView vHeaderView;

    @BindView(R.id.vRecyclerView)
    public RecyclerView vRecyclerView;

    @BindView(R.id.vFooterView)
    public CartSuitGoodsFooterView vFooterView;


    /**
     * Fixed at construction and passed to both the nested adapter and the footer.
     */
    private boolean allowAddAnim;

    private CartViewModel cartViewModel;

    private CartSuitGoodsAdapter adapter;


    public CartSuitGoodsViewHolder(View itemView, boolean allowAddAnim, CartViewModel cartViewModel) {
        super(itemView);
        this.allowAddAnim = allowAddAnim;
        this.cartViewModel = cartViewModel;
        // The list is used right after super returns, so the bound view fields must already be set
        // by then.
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));
        // Turning off focus in touch mode keeps the nested list from taking focus inside the outer
        // list.
        vRecyclerView.setFocusableInTouchMode(false);
        // Created once here; later binds refresh this same adapter instead of replacing it.
        adapter = new CartSuitGoodsAdapter(this.allowAddAnim, this.cartViewModel);
        vRecyclerView.setAdapter(adapter);
    }

    public final void bindData(CartSuitGoodsData suitGoodsData, boolean isEditMode) {
        // A null group is skipped, leaving header, list and footer as they were.
        if (suitGoodsData == null) {
            return;
        }
        // Mode and view model are set before bindData so the header binds with current values.
        vHeaderView.setEditMode(isEditMode);
        vHeaderView.setCartViewModel(cartViewModel);
        vHeaderView.bindData(suitGoodsData);

        adapter.bindData(suitGoodsData, isEditMode);

        // The footer appears only when canBuy is true; otherwise it is GONE and none of its
        // setters run.
        if (suitGoodsData.canBuy()) {
            vFooterView.setVisibility(View.VISIBLE);
            vFooterView.setCartViewModel(cartViewModel);
            vFooterView.setAllowAddAnim(allowAddAnim);
            // Read at bind time; RecyclerView returns NO_POSITION (-1) if the holder is not
            // currently attached to a position.
            vFooterView.setAdapterPosition(getAdapterPosition());
            vFooterView.setEditMode(isEditMode);
            vFooterView.bindSuitGoods(suitGoodsData);
        } else {
            vFooterView.setVisibility(View.GONE);
        }
    }

}
