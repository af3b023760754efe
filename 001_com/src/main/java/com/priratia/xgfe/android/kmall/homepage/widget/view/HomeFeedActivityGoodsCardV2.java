/*
 * Shows one goods row inside a topic card: bindData fills the image, the title, the optional price
 * description, the price and the first recommend tag, and sets up the add-to-cart button. The
 * owning card supplies two callbacks through setListeners. The row's own click passes the bound
 * data to the first one, and the cart button's limit event passes it to the second. Rows are
 * reused, so each bind overwrites the text, visibility, tag and cart reporter left by the previous
 * one.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import rx.functions.Action1;

public class HomeFeedActivityGoodsCardV2 extends LinearLayout {

    private DPImageView goodsImage;
    private TextView titleView;
    private TextView priceDescView;
    private TextView priceView;
    private TextView reasonView;
    private SearchOftenButton addCartButton;

    /**
     * Either callback may be null; both call sites check before invoking it.
     */
    private Action1<OftenBuyGoodsData> clickListener;
    private Action1<OftenBuyGoodsData> addCartListener;

    public HomeFeedActivityGoodsCardV2(Context context) {
        this(context, null);
    }

    public HomeFeedActivityGoodsCardV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFeedActivityGoodsCardV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.layout_home_feed_activity_goods_card_v2, this, true);
        goodsImage = (DPImageView) findViewById(R.id.iv_goods_image);
        titleView = (TextView) findViewById(R.id.tv_goods_title);
        priceDescView = (TextView) findViewById(R.id.tv_price_desc);
        priceView = (TextView) findViewById(R.id.tv_price);
        reasonView = (TextView) findViewById(R.id.tv_recommend_reason);
        addCartButton = (SearchOftenButton) findViewById(R.id.btn_add_to_cart);

        setOnClickListener(this::onItemClick);
    }

    /**
     * The listener is registered on this view, so v is this row. Its tag is set only at the end of
     * bindData, so clicks before the first bind are ignored.
     */
    public final void onItemClick(View v) {
        if (v.getTag() instanceof OftenBuyGoodsData) {
            if (clickListener != null) {
                clickListener.call(((OftenBuyGoodsData) v.getTag()));
            }
        }
    }

    public void setListeners(Action1<OftenBuyGoodsData> clickListener, Action1<OftenBuyGoodsData> addCartListener) {
        this.clickListener = clickListener;
        this.addCartListener = addCartListener;
    }

    /**
     * data must be non-null because its fields are read directly; the owning card skips null
     * entries before calling this.
     */
    public void bindData(final OftenBuyGoodsData data) {
        goodsImage.setImage(data.picUrl);

        titleView.setText(data.spuTitle);

        if (TextUtils.isEmpty(data.priceDesc)) {
            priceDescView.setVisibility(GONE);
        } else {
            priceDescView.setText(data.priceDesc);
            priceDescView.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(data.price)) {
            priceView.setVisibility(GONE);
        } else {
            // The price shows only when the price string is non-empty. PriceFormatter combines it
            // with the unit.
            priceView.setText(PriceFormatter.formatPrice(getContext(), data.price, data.unit));
            priceView.setVisibility(VISIBLE);
        }

        String recommendReason = getRecommendReason(data);
        if (TextUtils.isEmpty(recommendReason)) {
            reasonView.setVisibility(GONE);
        } else {
            reasonView.setText(recommendReason);
            reasonView.setVisibility(VISIBLE);
        }

        bindAddCartButton(data);

        // Setting the tag last means a click sees the data only once every view has been filled.
        setTag(data);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private String getRecommendReason(OftenBuyGoodsData data) {
        if (data.recommendTagList == null || data.recommendTagList.isEmpty()) {
            return null;
        }
        KMGoodsCard.RepurchaseAndRecommendTag tagData = data.recommendTagList.get(0);
        if (tagData == null) {
            return null;
        }
        return tagData.content;
    }

    private void bindAddCartButton(final OftenBuyGoodsData data) {
        // The add icon is set to a 21dp square each time the row is bound.
        addCartButton.resizeAddIcon(
                DensityUtils.dp2px(getContext(), 21.0f),
                DensityUtils.dp2px(getContext(), 21.0f));
        addCartButton.setCartItem(data.csuCode, data.stock, data.unit, data.minQuantity, false, null);
        addCartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
        // A new reporter is attached on every bind and captures that bind's data, so a reused row
        // reports the goods it currently shows.
        addCartButton.setReporter(new CartButtonBase.CartActionListener() {

            @Override
            public void onLimitReached() {
                // Passes the goods to the owning card's add-cart callback, then records an add
                // with ProjectWTracker under the page name "page_csu_list".
                if (addCartListener != null) {
                    addCartListener.call(data);
                }
                ProjectWTracker.getInstance().trackAdd(addCartButton.getGoodsId(), "page_csu_list", "");
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onCountSet(int count) {

            }
        });
    }
}
