/*
 * Shows one ranked goods row: image, rank icon, title, formatted price, struck-through original
 * price, a recommendation line and an add-to-cart button. bind fills the views from an
 * OftenBuyGoodsData and stores it as this view's tag. A tap reads the tag back and hands it to the
 * click callback given through setListeners. The cart button's onLimitReached hands the same goods
 * to the second callback and records a tracking event. Data and callbacks are set separately, so a
 * tap before bind or before setListeners does nothing.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.CustomImageView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import rx.functions.Action1;

public class HomeFeedRankGoodsCardV2 extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DPImageView goodsImage;
    private CustomImageView rankIcon;
    private TextView titleText;
    private TextView priceText;
    private TextView originPriceText;
    private TextView recommendReasonText;
    private SearchOftenButton addCartButton;
    /**
     * Both callbacks come from the parent through setListeners and may be null; each caller checks
     * before use.
     */
    private Action1<OftenBuyGoodsData> itemClickAction;
    private Action1<OftenBuyGoodsData> addCartAction;

    /**
     * Delegates first, so the full setup has already run before this PatchProxy check.
     */
    public HomeFeedRankGoodsCardV2(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankGoodsCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "10f935138e69e36d53ad29bbe63f3094", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "10f935138e69e36d53ad29bbe63f3094");
        }
    }

    public HomeFeedRankGoodsCardV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankGoodsCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4fe5054d5bd678018f4af557efab410e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4fe5054d5bd678018f4af557efab410e");
        }
    }

    public HomeFeedRankGoodsCardV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankGoodsCardV2.changeQuickRedirect;
        // A dispatched call returns here, before the layout is inflated and the view fields are
        // looked up.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "49ca9b7cca2c9012669be4679b10baef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "49ca9b7cca2c9012669be4679b10baef");
            return;
        }
        // attachToRoot true makes this view the parent, so the lookups below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_home_feed_rank_card_goods_v2, this, true);
        setOrientation(HORIZONTAL);
        this.goodsImage = (DPImageView) findViewById(R.id.iv_goods_image);
        this.rankIcon = (CustomImageView) findViewById(R.id.iv_rank);
        this.titleText = (TextView) findViewById(R.id.tv_goods_title);
        this.priceText = (TextView) findViewById(R.id.tv_price);
        this.originPriceText = (TextView) findViewById(R.id.tv_origin_price);
        this.recommendReasonText = (TextView) findViewById(R.id.tv_recommend_reason);
        this.addCartButton = (SearchOftenButton) findViewById(R.id.btn_add_to_cart);
        // The same placeholder drawable is passed for all three image states.
        this.goodsImage.setPlaceholders(R.drawable.img_ph_list, R.drawable.img_ph_list, R.drawable.img_ph_list);
        this.goodsImage.setAnimatedImageLooping(0);
        // setFlags replaces the paint's whole flag set, so afterwards the paint carries only the
        // strike-through flag.
        if (this.originPriceText.getPaint() != null) {
            // Strike through the original price
            this.originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Clicks on this row go to onItemClick, with this view as the argument.
        setOnClickListener(this::onItemClick);
    }

    /**
     * v is this view, so its tag holds the goods from the last bind. With no tag yet or no
     * callback set, the click is ignored.
     */
    public final void onItemClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankGoodsCardV2.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad8b34c13db1aafde7d8ecd2a4074a90", 4611686018427387904L)) {
            Action1<OftenBuyGoodsData> action1 = this.itemClickAction;
            if (action1 != null && (v.getTag() instanceof OftenBuyGoodsData)) {
                this.itemClickAction.call((OftenBuyGoodsData) v.getTag());
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad8b34c13db1aafde7d8ecd2a4074a90");
    }

    /**
     * Plain assignment with no PatchProxy check; passing null turns off the matching callback.
     */
    public void setListeners(Action1<OftenBuyGoodsData> itemClickListener, Action1<OftenBuyGoodsData> addCartListener) {
        this.itemClickAction = itemClickListener;
        this.addCartAction = addCartListener;
    }

    /**
     * goods is dereferenced at once, so it must not be null; the parent card skips null entries
     * before calling this. Views whose field may be empty are hidden, except the title and the
     * original price, which are set even when empty.
     */
    public void bind(OftenBuyGoodsData goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankGoodsCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de9967d7f1f3cc7108a068cc71b8fa28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de9967d7f1f3cc7108a068cc71b8fa28");
            return;
        }
        this.goodsImage.setImage(goods.picUrl);
        if (TextUtils.isEmpty(goods.rankIcon)) {
            this.rankIcon.setVisibility(View.GONE);
        } else {
            this.rankIcon.setImageUrl(goods.rankIcon);
            this.rankIcon.setVisibility(View.VISIBLE);
        }
        this.titleText.setText(goods.spuTitle);
        if (TextUtils.isEmpty(goods.price)) {
            this.priceText.setVisibility(View.GONE);
        } else {
            // The price text is built by PriceFormatter from the price and its unit.
            this.priceText.setText(PriceFormatter.formatPrice(getContext(), goods.price, goods.unit));
            this.priceText.setVisibility(View.VISIBLE);
        }
        // There is no visibility change here, so this view keeps whatever visibility it already
        // had.
        this.originPriceText.setText(goods.originPrice);
        String reason = getRecommendReason(goods);
        if (TextUtils.isEmpty(reason)) {
            this.recommendReasonText.setVisibility(View.GONE);
        } else {
            this.recommendReasonText.setText(reason);
            this.recommendReasonText.setVisibility(View.VISIBLE);
        }
        bindCartButton(goods);
        // The tag is set last; onItemClick reads it back as the tapped goods.
        setTag(goods);
    }

    /**
     * Only the first tag counts: for a list whose first tag has content "x", the line shows "x". A
     * null or empty list, or a null first entry, yields null, and bind then hides the line.
     */
    @SuppressLint({"IndexOutOfBoundsDetector"})
    private String getRecommendReason(OftenBuyGoodsData goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankGoodsCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a700bc9ff4a2cd9e76ca4210c248087", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a700bc9ff4a2cd9e76ca4210c248087");
        }
        if (goods.recommendTagList == null || goods.recommendTagList.isEmpty()) {
            return null;
        }
        KMGoodsCard.RepurchaseAndRecommendTag repurchaseAndRecommendTag = goods.recommendTagList.get(0);
        if (repurchaseAndRecommendTag != null) {
            return repurchaseAndRecommendTag.content;
        }
        return null;
    }

    /**
     * goods is final because the anonymous listener below keeps it for onLimitReached.
     */
    private void bindCartButton(final OftenBuyGoodsData goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankGoodsCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1718586875967349da0b23a138f58c24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1718586875967349da0b23a138f58c24");
            return;
        }
        // Sizes the add icon to 21 dp on each side, converted through DensityUtils.
        this.addCartButton.resizeAddIcon(DensityUtils.dp2px(getContext(), 21.0f), DensityUtils.dp2px(getContext(), 21.0f));
        // Cart state comes from csuCode, stock, unit and minQuantity; the last two arguments are
        // the same on every bind.
        this.addCartButton.setCartItem(Long.valueOf(goods.csuCode), Integer.valueOf(goods.stock), goods.unit, Integer.valueOf(goods.minQuantity), false, null);
        // The callback is a method reference to publishVisibleRect on the shared
        // VisibleRectPublisher instance.
        this.addCartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
        // A new listener is built on every bind, so it captures the goods just bound.
        this.addCartButton.setReporter(new CartButtonBase.CartActionListener() {
            // Instance field of the anonymous class, separate from the outer static one, and read
            // by this listener's own PatchProxy check.
            public ChangeQuickRedirect changeQuickRedirect;

            // onRefresh and onCountSet have empty bodies; only onLimitReached acts.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onCountSet(int nextNumber) {
            }

            @Override
            public void onLimitReached() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c3120d2be9a36b574753ab4550f09c7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c3120d2be9a36b574753ab4550f09c7");
                    return;
                }
                // Forwards the captured goods to the parent's second callback, if one was set.
                if (HomeFeedRankGoodsCardV2.this.addCartAction != null) {
                    HomeFeedRankGoodsCardV2.this.addCartAction.call(goods);
                }
                // Records the add with the button's goods id under the page key "page_csu_list".
                ProjectWTracker.getInstance().trackAdd(HomeFeedRankGoodsCardV2.this.addCartButton.getGoodsId(), "page_csu_list", "");
            }
        });
    }
}
