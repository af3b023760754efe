/*
 * Shows one frequently bought goods entry as a row built from item_home_often_buy_full_span, with
 * no cart button. The constructors inflate the layout and bind the view fields. bindData then
 * fills the image, title, first recommendation tag and styled price, and installs a click listener
 * that calls jumpToDetail. No position is kept, because the only use of it is the click lambda's
 * capture. Every method first asks PatchProxy, passing changeQuickRedirect; when a replacement is
 * registered, the call goes to it and the method's own body is skipped.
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
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.HomeTracker;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class HomeOftenBuyGoodsItemViewFullSpan extends LinearLayout {

    /**
     * Static hook passed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields are assigned by ButterKnife.bind in initView from the ids in
     * item_home_often_buy_full_span, so they can only be used once a constructor has run initView.
     */
    @BindView(R.id.iv_goods_img)
    public EqualsImageView goodsImgIV;

    @BindView(R.id.tv_goods_title)
    public TextView goodsTitleTV;

    @BindView(R.id.tv_recommend_reason)
    public TextView recommendReasonTV;

    @BindView(R.id.tv_goods_price)
    public TextView goodsPriceTV;

    public HomeOftenBuyGoodsItemViewFullSpan(Context context) {
        super(context);
        // When a replacement is dispatched, this constructor returns before initView, so no layout
        // is inflated and the bound fields stay unset.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c8c9b73f75a13b33578706723039c79d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c8c9b73f75a13b33578706723039c79d");
            return;
        }
        initView();
    }

    public HomeOftenBuyGoodsItemViewFullSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "95d31138fa98242dda058b2c5d708b3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "95d31138fa98242dda058b2c5d708b3c");
            return;
        }
        initView();
    }

    public HomeOftenBuyGoodsItemViewFullSpan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a739197b2198d460ee63f2fc5b5bb13c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a739197b2198d460ee63f2fc5b5bb13c");
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1ff024af7153339e44db18afa2436e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1ff024af7153339e44db18afa2436e9");
            return;
        }
        // attachToRoot is true, so the inflated views become children of this LinearLayout, which
        // ButterKnife.bind then needs in order to find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.item_home_often_buy_full_span, this, true);
        ButterKnife.bind(this);
    }

    public void bindData(OftenBuyGoodsData oftenBuyGoodsData, int position) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData, new Integer(position)}, this, changeQuickRedirect, false, "133e8be16f1bca1ae331d81dec1e8200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData, new Integer(position)}, this, changeQuickRedirect, false, "133e8be16f1bca1ae331d81dec1e8200");
            return;
        }
        // A null item returns early, so the row keeps its earlier content and click listener.
        if (oftenBuyGoodsData == null) {
            return;
        }
        loadImage(oftenBuyGoodsData);
        bindTitle(oftenBuyGoodsData);
        bindRecommendReason(oftenBuyGoodsData);
        bindPrice(oftenBuyGoodsData);
        // The lambda captures this item and position, so each bind replaces the previous listener.
        setOnClickListener(view -> jumpToDetail(oftenBuyGoodsData, position, view));
    }

    // Item click: notifies the home tracker, reports the click and opens the goods' action link
    public final void jumpToDetail(OftenBuyGoodsData oftenBuyGoodsData, int position, View view) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData, new Integer(position), view}, this, changeQuickRedirect, false, "4bfc13b5859fb93dc5c0eaff67c3058d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData, new Integer(position), view}, this, changeQuickRedirect, false, "4bfc13b5859fb93dc5c0eaff67c3058d");
            return;
        }
        // The tracker is notified on every click, even when there is no action link. The report
        // and navigation below happen only when a link is present.
        HomeTracker.getInstance().onOftenBuyItemClick();
        if (!TextUtils.isEmpty(oftenBuyGoodsData.actionLink)) {
            HomeReporter.reportItemClick(this, oftenBuyGoodsData, position);
            XGRouterHelps.getInstance().jumpByUrl(getContext(), oftenBuyGoodsData.actionLink);
        }
    }

    private void loadImage(OftenBuyGoodsData oftenBuyGoodsData) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "f9be863eb4b3f9287b64840e256b6e5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "f9be863eb4b3f9287b64840e256b6e5b");
            return;
        }
        // An empty URL shows the img_ph_list placeholder, which replaces any image left from an
        // earlier bind.
        if (!TextUtils.isEmpty(oftenBuyGoodsData.picUrl)) {
            ImageLoadStrategy.load(goodsImgIV, oftenBuyGoodsData.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
        } else {
            goodsImgIV.setImageResource(R.drawable.img_ph_list);
        }
    }

    private void bindTitle(OftenBuyGoodsData oftenBuyGoodsData) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "b4bd1bfe9f715af20305b4cce7606f22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "b4bd1bfe9f715af20305b4cce7606f22");
            return;
        }
        // An empty title uses INVISIBLE, so the view keeps its space; its old text is not cleared.
        if (!TextUtils.isEmpty(oftenBuyGoodsData.spuTitle)) {
            goodsTitleTV.setVisibility(VISIBLE);
            goodsTitleTV.setText(oftenBuyGoodsData.spuTitle);
        } else {
            goodsTitleTV.setVisibility(INVISIBLE);
        }
    }

    private void bindRecommendReason(OftenBuyGoodsData oftenBuyGoodsData) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "14cc01780388b002edf447c015cd7434", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "14cc01780388b002edf447c015cd7434");
            return;
        }
        // Only the first tag's content is shown. get(0) runs only after ListUtils.isNotEmpty
        // passes, and a blank first content hides the view but keeps its space.
        if (ListUtils.isNotEmpty(oftenBuyGoodsData.recommendTagList) && !TextUtils.isEmpty(oftenBuyGoodsData.recommendTagList.get(0).content)) {
            recommendReasonTV.setVisibility(VISIBLE);
            recommendReasonTV.setText(oftenBuyGoodsData.recommendTagList.get(0).content);
        } else {
            recommendReasonTV.setVisibility(INVISIBLE);
        }
    }

    private void bindPrice(OftenBuyGoodsData oftenBuyGoodsData) {
        if (PatchProxy.isSupport(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "724125a22af2c658301f9d467c6c2c0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenBuyGoodsData}, this, changeQuickRedirect, false, "724125a22af2c658301f9d467c6c2c0a");
            return;
        }
        // A missing price uses GONE, so the price line takes no space, unlike the INVISIBLE title
        // and reason.
        if (!TextUtils.isEmpty(oftenBuyGoodsData.price)) {
            goodsPriceTV.setText(buildPriceText(oftenBuyGoodsData.price, oftenBuyGoodsData.unit));
            goodsPriceTV.setVisibility(VISIBLE);
        } else {
            goodsPriceTV.setVisibility(GONE);
        }
    }

    private SpannableString buildPriceText(String price, String unit) {
        if (PatchProxy.isSupport(new Object[]{price, unit}, this, changeQuickRedirect, false, "4c31cd5fef752d1d579aa7ad9fe99bef", 4611686018427387904L)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{price, unit}, this, changeQuickRedirect, false, "4c31cd5fef752d1d579aa7ad9fe99bef");
        }

        // Builds "¥" + price, with "/" + unit only when a unit is given. For example, price "8"
        // and unit "box" give "¥8/box", 6 chars long.
        String target = TextUtils.isEmpty(unit) ? "¥" + price : "¥" + price + "/" + unit;
        SpannableString spannableString = new SpannableString(target);
        // Span offsets are half-open. With "¥8/box", the sign covers 0 to 1, the price 1 to 2, and
        // "/box" 2 to 6, which ends at target.length().
        int yuanLength = "¥".length();
        // The sign is red (color_f00000), 11dp and bold. SPAN_EXCLUSIVE_EXCLUSIVE stops each style
        // from spreading to text inserted at its edges.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_f00000)), 0, yuanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 11f)), 0, yuanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, yuanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // price is non-empty here because bindPrice calls this only in that case. Its length
        // decides where the unit part starts.
        int priceLength = price.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_f00000)), yuanLength, yuanLength + priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The digits share the sign's red and bold at a larger 14dp.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 14f)), yuanLength, yuanLength + priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), yuanLength, yuanLength + priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Matches the check that built target, so the unit span is set only when "/" + unit was
        // appended and stays within the string.
        if (!TextUtils.isEmpty(unit)) {
            // Slash plus unit, e.g. 1 + 3 = 4 for "box".
            int priceAndUnitLength = "/".length() + unit.length();
            // The unit part is color_999999 at 11dp, with no bold span.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_999999)), yuanLength + priceLength, yuanLength + priceLength + priceAndUnitLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 11f)), yuanLength + priceLength, yuanLength + priceLength + priceAndUnitLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
