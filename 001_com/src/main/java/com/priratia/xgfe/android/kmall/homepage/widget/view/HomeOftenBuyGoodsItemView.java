/*
 * Shows one frequently bought goods entry as a row built from item_home_often_buy, with a cart
 * button. The constructors inflate the layout and bind the view fields. bindData then fills the
 * image, title, first recommendation tag, styled price and cart button from an OftenBuyGoodsData,
 * and installs a click listener that calls jumpToDetail. The position given to bindData is kept in
 * a field so the cart button's limit callback can report it later. Every method first asks
 * PatchProxy, passing changeQuickRedirect; when a replacement is registered, the call goes to it
 * and the method's own body is skipped.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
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

public class HomeOftenBuyGoodsItemView extends LinearLayout {

    /**
     * Static hook passed to every PatchProxy.isSupport check in this class; the anonymous cart
     * listener below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields are assigned by ButterKnife.bind in initView from the ids in
     * item_home_often_buy, so they can only be used once a constructor has run initView.
     */
    @BindView(R.id.iv_goods_img)
    public EqualsImageView goodsImgIV;

    @BindView(R.id.tv_goods_title)
    public TextView goodsTitleTV;

    @BindView(R.id.tv_recommend_reason)
    public TextView recommendReasonTV;

    @BindView(R.id.tv_goods_price)
    public TextView goodsPriceTV;

    @BindView(R.id.cart_recommend_button)
    public SearchOftenButton cartRecommendButton;

    /**
     * Position from the latest bindData call. The cart listener's onLimitReached reads this field,
     * not a captured parameter.
     */
    private int position;

    public HomeOftenBuyGoodsItemView(Context context) {
        super(context);
        // When a replacement is dispatched, this constructor returns before initView, so the
        // layout is not inflated and the bound fields stay unset.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f3cb043ef0474b92a17a4b7897cc31c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f3cb043ef0474b92a17a4b7897cc31c7");
            return;
        }
        initView();
    }

    public HomeOftenBuyGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4bf29a81097b9def5c55d309128d40f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4bf29a81097b9def5c55d309128d40f4");
            return;
        }
        initView();
    }

    public HomeOftenBuyGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2673d8e0d2c1850d2ed1b088434c4889", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2673d8e0d2c1850d2ed1b088434c4889");
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89370e06c1f53ede54faafa01afb89ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89370e06c1f53ede54faafa01afb89ac");
            return;
        }
        // attachToRoot is true, so the layout's views become children of this LinearLayout.
        // ButterKnife.bind has to come after this so it can find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.item_home_often_buy, this, true);
        ButterKnife.bind(this);
    }

    public void bindData(OftenBuyGoodsData oftenBuyGoodsData, int position) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData, new Integer(position)}, this, changeQuickRedirect, false, "e51b28ef0dde96c076a4dd58c37acf61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData, new Integer(position)}, this, changeQuickRedirect, false, "e51b28ef0dde96c076a4dd58c37acf61");
            return;
        }
        // A null item returns before anything is touched, so the row keeps whatever it showed
        // before, including the previous click listener.
        if (oftenBuyGoodsData == null) {
            return;
        }
        // Set before bindCartButton so the listener created there reports this row's current
        // position.
        this.position = position;
        loadImage(oftenBuyGoodsData);
        bindTitle(oftenBuyGoodsData);
        bindRecommendReason(oftenBuyGoodsData);
        bindPrice(oftenBuyGoodsData);
        bindCartButton(oftenBuyGoodsData);
        // The lambda captures this item and position; each bind installs a fresh listener in place
        // of the old one.
        setOnClickListener(view -> jumpToDetail(oftenBuyGoodsData, position, view));
    }

    // Item click: reports the click and opens the goods' action link
    public final void jumpToDetail(OftenBuyGoodsData oftenBuyGoodsData, int position, View view) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData, new Integer(position), view}, this, changeQuickRedirect, false, "b100f78bdb953e0fb556e3b29456e69e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData, new Integer(position), view}, this, changeQuickRedirect, false, "b100f78bdb953e0fb556e3b29456e69e");
            return;
        }
        // With an empty or null action link, a click does nothing: no report and no navigation.
        if (!TextUtils.isEmpty(oftenBuyGoodsData.actionLink)) {
            HomeReporter.reportItemClick(this, oftenBuyGoodsData, position);
            XGRouterHelps.getInstance().jumpByUrl(getContext(), oftenBuyGoodsData.actionLink);
        }
    }

    private void loadImage(OftenBuyGoodsData oftenBuyGoodsData) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "b86c4228ce1bb62729268aee98368c5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "b86c4228ce1bb62729268aee98368c5e");
            return;
        }
        // An empty URL shows the img_ph_list placeholder, which also replaces any image left from
        // an earlier bind.
        if (!TextUtils.isEmpty(oftenBuyGoodsData.picUrl)) {
            ImageLoadStrategy.load(goodsImgIV, oftenBuyGoodsData.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
        } else {
            goodsImgIV.setImageResource(R.drawable.img_ph_list);
        }
    }

    private void bindTitle(OftenBuyGoodsData oftenBuyGoodsData) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "d3862f901f8ad887d1d0c2625657b606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "d3862f901f8ad887d1d0c2625657b606");
            return;
        }
        // An empty title uses INVISIBLE, so the view keeps its space in the layout; the old text
        // is left set but not shown.
        if (!TextUtils.isEmpty(oftenBuyGoodsData.spuTitle)) {
            goodsTitleTV.setVisibility(VISIBLE);
            goodsTitleTV.setText(oftenBuyGoodsData.spuTitle);
        } else {
            goodsTitleTV.setVisibility(INVISIBLE);
        }
    }

    private void bindRecommendReason(OftenBuyGoodsData oftenBuyGoodsData) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "aa79251222f6bde56fbce0b5fe9e8c05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "aa79251222f6bde56fbce0b5fe9e8c05");
            return;
        }
        // Only the first tag's content is used. get(0) is reached only after ListUtils.isNotEmpty
        // passes, and a blank first content hides the view while keeping its space.
        if (ListUtils.isNotEmpty(oftenBuyGoodsData.recommendTagList) && !TextUtils.isEmpty(oftenBuyGoodsData.recommendTagList.get(0).content)) {
            recommendReasonTV.setVisibility(VISIBLE);
            recommendReasonTV.setText(oftenBuyGoodsData.recommendTagList.get(0).content);
        } else {
            recommendReasonTV.setVisibility(INVISIBLE);
        }
    }

    private void bindPrice(OftenBuyGoodsData oftenBuyGoodsData) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "5c441c46b6cdd2f5d32d367cd26d7194", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "5c441c46b6cdd2f5d32d367cd26d7194");
            return;
        }
        // Unlike the title and reason, a missing price uses GONE, so the price line takes no space
        // at all.
        if (!TextUtils.isEmpty(oftenBuyGoodsData.price)) {
            goodsPriceTV.setText(buildPriceText(oftenBuyGoodsData.price, oftenBuyGoodsData.unit));
            goodsPriceTV.setVisibility(VISIBLE);
        } else {
            goodsPriceTV.setVisibility(GONE);
        }
    }

    private void bindCartButton(OftenBuyGoodsData oftenBuyGoodsData) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "dea407337afbf04b2189b7e0f0960c0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "dea407337afbf04b2189b7e0f0960c0d");
            return;
        }
        // Sets the add icon to 20dp by 20dp, converted to pixels for this context.
        cartRecommendButton.resizeAddIcon(DensityUtils.dp2px(getContext(), 20f), DensityUtils.dp2px(getContext(), 20f));
        // Gives the button this goods' code, stock, unit and minimum quantity, converted with
        // Long.valueOf and Integer.valueOf. The false and null arguments are the same for every
        // row.
        cartRecommendButton.setCartItem(Long.valueOf(oftenBuyGoodsData.csuCode), Integer.valueOf(oftenBuyGoodsData.stock), oftenBuyGoodsData.unit, Integer.valueOf(oftenBuyGoodsData.minQuantity), false, null);
        // The button's add-cart callback goes to publishVisibleRect on the single shared
        // VisibleRectPublisher.INSTANCE, so every row feeds the same publisher.
        cartRecommendButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
        // A new listener is built on each bind. Only onLimitReached does any work; onCountSet and
        // onRefresh are empty.
        cartRecommendButton.setReporter(new CartButtonBase.CartActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLimitReached() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cbda2ca4237040d32364ffffd257b7d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cbda2ca4237040d32364ffffd257b7d");
                    return;
                }
                // Reports an add-cart click with the position field, then tracks an add for the
                // button's goods id under "page_csu_list", with an empty string as the last
                // argument.
                HomeReporter.reportAddCartClick(HomeOftenBuyGoodsItemView.this, oftenBuyGoodsData, position);
                ProjectWTracker.getInstance().trackAdd(cartRecommendButton.getGoodsId(), "page_csu_list", "");
            }

            @Override
            public void onCountSet(int targetCount) {

            }

            @Override
            public void onRefresh() {

            }
        });
    }

    private SpannableString buildPriceText(String price, String unit) {
        if (PatchProxy.isSupport(new Object[]{price, unit}, this, changeQuickRedirect, false, "de8edf86aaaf5b4bdbb7711b465f0bfc", 4611686018427387904L)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{price, unit}, this, changeQuickRedirect, false, "de8edf86aaaf5b4bdbb7711b465f0bfc");
        }

        // Builds "¥" + price, plus "/" + unit when a unit is given. For example, price "12.5" and
        // unit "kg" give "¥12.5/kg", and an empty unit gives "¥12.5".
        String target = TextUtils.isEmpty(unit) ? "¥" + price : "¥" + price + "/" + unit;
        SpannableString spannableString = new SpannableString(target);
        // Span ranges are half-open offsets into target, and the sign is one char. With
        // "¥12.5/kg", the sign covers 0 to 1, the price 1 to 5, and "/kg" 5 to 8, which ends at
        // target.length().
        int yuanLength = "¥".length();
        // The sign is red (color_f00000), 11dp and bold. SPAN_EXCLUSIVE_EXCLUSIVE keeps each style
        // from spreading to text inserted at its edges.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_f00000)), 0, yuanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 11f)), 0, yuanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, yuanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // price is non-empty here because bindPrice calls this only in that case. Its length fixes
        // where the unit part begins.
        int priceLength = price.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_f00000)), yuanLength, yuanLength + priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The digits share the sign's red and bold but use a larger 14dp size, so the amount
        // stands out from the sign and the unit.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 14f)), yuanLength, yuanLength + priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), yuanLength, yuanLength + priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This is the same check that decided whether "/" + unit was appended, so this span is set
        // only when that text exists and its end stays within the string.
        if (!TextUtils.isEmpty(unit)) {
            // Covers the slash plus the unit, e.g. 1 + 2 = 3 for "kg", so the span ends at the
            // last char of target.
            int priceAndUnitLength = "/".length() + unit.length();
            // The unit part uses color_999999 at 11dp and no bold span.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_999999)), yuanLength + priceLength, yuanLength + priceLength + priceAndUnitLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 11f)), yuanLength + priceLength, yuanLength + priceLength + priceAndUnitLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
