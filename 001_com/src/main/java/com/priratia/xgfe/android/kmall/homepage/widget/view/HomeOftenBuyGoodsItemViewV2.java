/*
 * Shows one goods entry from an OftenBuyGoodsData: an image, a title, the first recommendation
 * tag, a styled price and an add-to-cart button, and it opens the entry's link when tapped. Each
 * constructor inflates the item layout into this view and binds its children through ButterKnife,
 * so the @BindView fields are set before bindData runs. bindData stores the position and then
 * fills each child through its own helper; empty values hide the child or fall back to a
 * placeholder. The cart button's limit callback reads the stored position, so it reports the
 * position from the latest bindData call.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class HomeOftenBuyGoodsItemViewV2 extends LinearLayout {

    /**
     * Robust patch hook for this class. Every method below checks it first and, when a patch
     * applies, hands its arguments to PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Position from the latest bindData call. The cart limit callback reads it when it fires
     * instead of capturing it.
     */
    private int position;

    /**
     * Assigned directly by HomeOftenBuyGoodsItemViewV2_ViewBinding, so these fields cannot be
     * private and their IDs must exist in item_home_often_buy_v2.
     */
    @BindView(R.id.iv_goods_img)
    public EqualsImageView goodsImgIV;
    @BindView(R.id.tv_recommend_reason)
    public TextView recommendReasonTV;
    @BindView(R.id.tv_goods_title)
    public TextView goodsTitleTV;
    @BindView(R.id.tv_goods_price)
    public TextView goodsPriceTV;
    @BindView(R.id.cart_recommend_button)
    public SearchOftenButton cartRecommendButton;

    public HomeOftenBuyGoodsItemViewV2(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e4c0b072dfff1ec84a3583b1f6e7a3f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e4c0b072dfff1ec84a3583b1f6e7a3f4");
        } else {
            // Only the unpatched path inflates the layout; super() has already run in either case.
            initView();
        }
    }

    public HomeOftenBuyGoodsItemViewV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b1c0a95cf649926253d1b7f31943daf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b1c0a95cf649926253d1b7f31943daf");
        } else {
            initView();
        }
    }

    public HomeOftenBuyGoodsItemViewV2(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c9bde7850e50642c328dacce7dd7d5cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c9bde7850e50642c328dacce7dd7d5cd");
        } else {
            initView();
        }
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fb6bfbb91937639cb6889fe19ea71ece", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fb6bfbb91937639cb6889fe19ea71ece");
            return;
        }
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // bind(this) can find them by ID beneath it.
        LayoutInflater.from(this.getContext()).inflate(R.layout.item_home_often_buy_v2, this, true);
        // Throws if any of the five bound IDs is missing from the inflated layout or holds a view
        // of another type.
        ButterKnife.bind(this);
    }

    public void bindData(OftenBuyGoodsData data, int position) {
        Object[] objArr = {data, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b18da3460bf65859a2bda89045daf4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b18da3460bf65859a2bda89045daf4f");
            return;
        }
        // Null data returns here, so every child keeps what the previous call set, including the
        // old click listener.
        if (data == null) {
            return;
        }
        this.position = position;
        loadImage(data);
        bindTitle(data);
        bindRecommendReason(data);
        bindPrice(data);
        bindCartButton(data);
        // Each call replaces the previous listener with one that captures this call's data and
        // position.
        setOnClickListener(v -> handleItemClick(data, position, v));
    }

    private void handleItemClick(OftenBuyGoodsData data, int position, View v) {
        Object[] objArr = {data, new Integer(position), v};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5878679c48e2156f35584ad45f230d03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5878679c48e2156f35584ad45f230d03");
        } else if (TextUtils.isEmpty(data.actionLink)) {
        } else {
            // Only entries with a non-empty actionLink react to taps; those are reported first and
            // then routed through the link.
            HomeReporter.reportItemClick(this, data, position);
            XGRouterHelps.getInstance().jumpByUrl(getContext(), data.actionLink);
        }
    }

    private void loadImage(OftenBuyGoodsData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f51d5123a94269720615a9d4a1b9da0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f51d5123a94269720615a9d4a1b9da0");
        } else if (TextUtils.isEmpty(data.picUrl)) {
            // The placeholder is set explicitly so an image from an earlier bindData call does not
            // stay on screen.
            this.goodsImgIV.setImageResource(R.drawable.img_ph_list);
        } else {
            ImageLoadStrategy.load(this.goodsImgIV, data.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
        }
    }

    private void bindTitle(OftenBuyGoodsData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "21faf26f7caa2642e5d5d46293d8cf49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "21faf26f7caa2642e5d5d46293d8cf49");
        } else if (TextUtils.isEmpty(data.spuTitle)) {
            // INVISIBLE keeps the title's space in the layout, while the reason and price views
            // use GONE and collapse.
            this.goodsTitleTV.setVisibility(View.INVISIBLE);
        } else {
            this.goodsTitleTV.setVisibility(View.VISIBLE);
            this.goodsTitleTV.setText(data.spuTitle);
        }
    }

    private void bindRecommendReason(OftenBuyGoodsData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a42b98d569acc820d8fe7edbe9df8f17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a42b98d569acc820d8fe7edbe9df8f17");
        } else if (!ListUtils.isNotEmpty(data.recommendTagList) || TextUtils.isEmpty(data.recommendTagList.get(0).content)) {
            // Hidden when the tag list is empty or its first tag has empty content. get(0) is
            // reached only after ListUtils.isNotEmpty returned true, because || stops at the first
            // true test.
            this.recommendReasonTV.setVisibility(View.GONE);
        } else {
            this.recommendReasonTV.setVisibility(View.VISIBLE);
            // Only the first tag is shown; any later tags are ignored.
            this.recommendReasonTV.setText(data.recommendTagList.get(0).content);
        }
    }

    private void bindPrice(OftenBuyGoodsData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9ebeaae1cd1b8ac998f642e61f45344e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9ebeaae1cd1b8ac998f642e61f45344e");
        } else if (TextUtils.isEmpty(data.price)) {
            this.goodsPriceTV.setVisibility(View.GONE);
        } else {
            // formatPrice receives a non-empty price here, which its offset arithmetic depends on.
            this.goodsPriceTV.setText(formatPrice(data.price, data.unit));
            this.goodsPriceTV.setVisibility(View.VISIBLE);
        }
    }

    private void bindCartButton(final OftenBuyGoodsData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e62c106d73ebe16fef8e8759f3321519", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e62c106d73ebe16fef8e8759f3321519");
            return;
        }
        // Sets the add icon to 21dp square, converted to pixels for this context.
        this.cartRecommendButton.resizeAddIcon(DensityUtils.dpToPx(getContext(), 21.0f), DensityUtils.dpToPx(getContext(), 21.0f));
        // Refreshed on every bind so the button holds this entry's goods code, stock, unit and
        // minimum quantity.
        this.cartRecommendButton.setCartItem(Long.valueOf(data.csuCode), Integer.valueOf(data.stock), data.unit, Integer.valueOf(data.minQuantity), false, null);
        // Each bind replaces the add-to-cart callback with the shared
        // VisibleRectPublisher.INSTANCE method.
        this.cartRecommendButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
        // A fresh listener is created per bind. It captures data from this call but reads position
        // from the field when a callback fires.
        this.cartRecommendButton.setReporter(new CartButtonBase.CartActionListener() {
            public static ChangeQuickRedirect patchRedirect;

            // Count changes need no handling here.
            @Override
            public void onCountSet(int i) {
            }

            // Refresh events are ignored as well.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLimitReached() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "509f14f4455115d9d87fffc820967d27", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "509f14f4455115d9d87fffc820967d27");
                    return;
                }
                // Reports against this view using the data from the bind that created this
                // listener.
                HomeReporter.reportLimitReached(HomeOftenBuyGoodsItemViewV2.this, data, HomeOftenBuyGoodsItemViewV2.this.position);
                // Tracks the goods ID the button currently holds, with the page_csu_list label and
                // an empty third argument.
                ProjectWTracker.getInstance().trackAdd(HomeOftenBuyGoodsItemViewV2.this.cartRecommendButton.getGoodsId(), "page_csu_list", "");
            }
        });
    }

    /**
     * Builds "¥price" or "¥price/unit" with styled ranges. For example, price 12.5 and unit kg
     * give "¥12.5/kg" (8 chars), with currencyEnd 1, valueEnd 5 and unitEnd 8. So "¥" gets
     * color_f00000, 11dp and bold, "12.5" gets color_f00000, 14dp and bold, and "/kg" gets
     * color_999999 and 11dp.
     */
    private SpannableString formatPrice(String price, String unit) {
        SpannableString spannableString;
        Object[] objArr = {price, unit};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bb01dd41cdf1607bc1177af4129eddb5", 4611686018427387904L)) {
            // A patched result is cast and returned in place of building the string.
            spannableString = (SpannableString) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bb01dd41cdf1607bc1177af4129eddb5");
        } else {
            String text;
            if (TextUtils.isEmpty(unit)) {
                text = "¥" + price;
            } else {
                text = "¥" + price + "/" + unit;
            }
            spannableString = new SpannableString(text);
            // This is 1, and every span offset below is measured from it.
            int currencyEnd = "¥".length();
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and StyleSpan(1) is Typeface.BOLD.
            // dpToPx turns dp into the pixel size that AbsoluteSizeSpan takes.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_f00000)), 0, currencyEnd, 33);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 11.0f)), 0, currencyEnd, 33);
            spannableString.setSpan(new StyleSpan(1), 0, currencyEnd, 33);
            // The price text sits unchanged right after the symbol, so it ends at its length plus
            // currencyEnd.
            int valueEnd = price.length() + currencyEnd;
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_f00000)), currencyEnd, valueEnd, 33);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 14.0f)), currencyEnd, valueEnd, 33);
            spannableString.setSpan(new StyleSpan(1), currencyEnd, valueEnd, 33);
            // Without a unit the text ends at valueEnd and no third range exists.
            if (!TextUtils.isEmpty(unit)) {
                // The +1 covers the "/" separator, so the range spans "/unit" and ends exactly at
                // the text length.
                int unitEnd = unit.length() + valueEnd + 1;
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_999999)), valueEnd, unitEnd, 33);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 11.0f)), valueEnd, unitEnd, 33);
            }
        }
        return spannableString;
    }
}
