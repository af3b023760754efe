package com.priratia.xgfe.android.kmall.order.widget.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public final class DeliveryHeaderTabView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int tabIndex;
    public String deliveryProduct;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_icon)
    public ImageView imgIcon;
    @BindView(R.id.v_indicator)
    public View vIndicator;

    /**
     * Selection shows as a bold title plus a visible indicator.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            vIndicator.setVisibility(VISIBLE);
        } else {
            tvTitle.setTypeface(Typeface.DEFAULT);
            // INVISIBLE keeps the indicator's space, so the tab height does not change as
            // selection moves.
            vIndicator.setVisibility(INVISIBLE);
        }
    }

    /**
     * The index and product are read here and never assigned in this class.
     */
    public int getTabIndex() {
        return tabIndex;
    }

    public String getDeliveryProduct() {
        return deliveryProduct;
    }

    protected DeliveryHeaderTabView() {
        super(null);
    }
}
