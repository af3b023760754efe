/*
 * A small view holding one TextView, which shows a spec and a price together on one line.
 * bindPrice chooses between hiding the text, showing one part, or joining both parts. The parent
 * card passes it the first compare item's spec and unit price.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AggreagationPriceView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_spec_and_price)
    public TextView specAndPrice;

    public AggreagationPriceView(Context context) {
        super(context);
        initView();
    }

    public AggreagationPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AggreagationPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated into this view, so ButterKnife.bind can find tv_spec_and_price right after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_aggreagation_price_view, this, true);
        ButterKnife.bind(this);


    }

    /**
     * Four cases: both empty hides the text; one empty shows only the other. Both present are
     * joined with a full-width comma, e.g. spec "500g" and price "2/100g" give "500g，2/100g".
     * TextUtils.isEmpty treats null as empty.
     */
    public void bindPrice(String spec, String price) {
        if (PatchProxy.isSupport(new Object[]{spec, price}, this, changeQuickRedirect, false, "975bf0f95b32295284c79b4d53a6a8ef",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{spec, price}, this, changeQuickRedirect, false, "975bf0f95b32295284c79b4d53a6a8ef");
            return;
        }
        if (TextUtils.isEmpty(spec) && TextUtils.isEmpty(price)) {
            specAndPrice.setVisibility(GONE);
        } else if (TextUtils.isEmpty(spec)) {
            specAndPrice.setVisibility(VISIBLE);
            specAndPrice.setText(price);
        } else if (TextUtils.isEmpty(price)) {
            specAndPrice.setVisibility(VISIBLE);
            specAndPrice.setText(spec);
        } else {
            specAndPrice.setVisibility(VISIBLE);
            String content = spec+"，"+price;
            specAndPrice.setText(content);
        }
    }
}
