/*
 * A single header tab for one delivery product. The constructor inflates the tab layout and binds
 * its views. bindData records the tab's index and product key and shows the title and an optional
 * icon. setSelected switches the title between bold and normal and shows or hides the underline
 * indicator.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryProductInfoBean;
import com.squareup.picasso.Picasso;

public final class DeliveryHeaderTabView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are set only by bindData. Before that call they are 0 and null.
     */
    public int tabIndex;
    public String deliveryProduct;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_icon)
    public ImageView imgIcon;
    @BindView(R.id.v_indicator)
    public View vIndicator;

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            vIndicator.setVisibility(VISIBLE);
        } else {
            tvTitle.setTypeface(Typeface.DEFAULT);
            // INVISIBLE keeps the indicator's space, so selecting a tab does not change its size.
            vIndicator.setVisibility(INVISIBLE);
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getDeliveryProduct() {
        return deliveryProduct;
    }

    public DeliveryHeaderTabView(Context context) {
        super(context);
        inflate(context, R.layout.view_delivery_header_tab, this);
        ButterKnife.bind(this);
    }

    /** The tab of the delivery product at {@code index}: its title and icon. */
    public void bindData(int index, KMDeliveryProductInfoBean product) {
        tabIndex = index;
        // The product is dereferenced without a null check, so a null product throws here.
        deliveryProduct = product.deliveryProduct;
        tvTitle.setText(product.deliveryProductTitle);
        // An empty or null icon URL hides the icon with GONE, so the title takes the icon's space.
        // Otherwise the icon is shown and loaded by Picasso.
        if (TextUtils.isEmpty(product.titleIcon)) {
            imgIcon.setVisibility(GONE);
        } else {
            imgIcon.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(product.titleIcon).into(imgIcon);
        }
    }
}
