/*
 * Renders one frequently bought product in search as a card with image, name, unit price, spec,
 * price, recommendation reason and an add-to-cart button, and reports views and clicks on it. Each
 * constructor inflates the same layout through initView. bind then stores the goods and its
 * position and fills every view. The card must be bound before any report method runs, because
 * they all read goods and index. Exposure state is kept on the goods object through hasReported,
 * so it follows the data rather than this view. Card taps report a click, track the product and
 * open its action link, while cart limit events go through the listener set in bindCartButton.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchOftenBuyGoods;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class SearchOftenBuyGoodsCard extends RelativeLayout implements Reportable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for Picasso and routing; set in initView.
     */
    private Context context;
    private ImageView goodsImage;
    private FontScaleTextView nameText;
    private FontScaleTextView unitPriceText;
    private FontScaleTextView specText;
    private SearchOftenButton cartButton;
    private FontScaleTextView priceText;
    private TextView reasonText;
    /**
     * The goods last bound and its position, both used by the report maps. goods stays null until
     * a bind with non-null goods.
     */
    private SearchOftenBuyGoods goods;
    private int index;

    public SearchOftenBuyGoodsCard(Context context) {
        // Each constructor here calls super and initView itself instead of chaining, so inflation
        // happens once per construction path.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3a943999528720f69043c983385fc65e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3a943999528720f69043c983385fc65e");
        } else {
            initView(context);
        }
    }

    public SearchOftenBuyGoodsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "40c7c14a8377bc62c988a63b1cdccb4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "40c7c14a8377bc62c988a63b1cdccb4a");
        } else {
            initView(context);
        }
    }

    public SearchOftenBuyGoodsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "1ec4eda02cd345c74ed0b1bcadb48f54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "1ec4eda02cd345c74ed0b1bcadb48f54");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3445f6bc34d277406b04d02a17f4eb81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3445f6bc34d277406b04d02a17f4eb81");
        } else {
            this.context = context;
            // Attaches the inflated views to this card; the lookups below depend on it.
            LayoutInflater.from(context).inflate(R.layout.view_search_often_buy_goods, this, true);
            goodsImage = findViewById(R.id.ivGoodsImage);
            nameText = findViewById(R.id.tvGoodsName);
            unitPriceText = findViewById(R.id.tvUnitPriceDesc);
            specText = findViewById(R.id.tvSkuSpec);
            cartButton = findViewById(R.id.vCartButton);
            priceText = findViewById(R.id.tvPrice);
            reasonText = findViewById(R.id.tvRecommendReason);
        }
    }

    public void bind(SearchOftenBuyGoods goods, int index) {
        if (PatchProxy.isSupport(new Object[]{
                goods, index}, this, changeQuickRedirect, false, "350d53797dea5e7718cb465226ea4586", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goods, index}, this, changeQuickRedirect, false, "350d53797dea5e7718cb465226ea4586");
        } else if (goods != null) {
            this.goods = goods;
            this.index = index;
            // Picasso loads the picture with a rounded-corner transform of 4 and shows the list
            // placeholder both while loading and on failure.
            Picasso.with(context)
                    .load(goods.picUrl)
                    .placeholder(R.drawable.img_ph_list)
                    .error(R.drawable.img_ph_list)
                    .transform(RoundCornerTransform.create(4))
                    .into(goodsImage);
            nameText.setText(goods.spuTitle);
            // An empty unit price collapses its view with GONE, so it takes no space.
            if (TextUtils.isEmpty(goods.skuUnitPriceDesc)) {
                unitPriceText.setVisibility(GONE);
            } else {
                unitPriceText.setVisibility(VISIBLE);
                unitPriceText.setText(goods.skuUnitPriceDesc);
            }
            if (TextUtils.isEmpty(goods.skuSpec)) {
                // An empty spec uses INVISIBLE instead, which keeps its space in the layout.
                specText.setVisibility(INVISIBLE);
            } else {
                specText.setVisibility(VISIBLE);
                specText.setText(goods.skuSpec);
            }
            bindCartButton(goods);
            priceText.setText(formatPrice(goods));
            reasonText.setText(goods.getRecommendReason());
            // The lambda captures this bind's goods, so a tap routes to the product shown now.
            setOnClickListener(v -> onCardClick(goods, v));
        }
    }

    /**
     * Reports the click first, then records an add-search event for the bound product code, then
     * routes by the action link of the goods passed in.
     */
    public final void onCardClick(SearchOftenBuyGoods goods,View v){
        if (PatchProxy.isSupport(new Object[]{goods, v}, this, changeQuickRedirect, false, "b7d7afff552e733ebc1cafc10c1608fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goods, v}, this, changeQuickRedirect, false, "b7d7afff552e733ebc1cafc10c1608fb");
        } else {
            reportClick();
            if (this.goods != null) {
                ProjectWTracker.getInstance().trackAddSearch(this.goods.csuCode);
            }
            XGRouterHelps.getInstance().jumpByUrl(context,goods.actionLink);
        }
    }

    private String formatPrice(SearchOftenBuyGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "2c1e93d5b36822053b65679cf7968f90", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "2c1e93d5b36822053b65679cf7968f90");
        } else {
            // Starts empty, so a missing price yields an empty label. For example, price "12.5"
            // with unit "kg" gives "￥12.5/kg", price "12.5" with no unit gives "￥12.5", and an
            // empty price gives "" even when a unit is present.
            String priceText = "";
            if (!TextUtils.isEmpty(goods.price)) {
                priceText = "￥" + goods.price;
                if (!TextUtils.isEmpty(goods.unit)) {
                    priceText += "/" + goods.unit;
                }
            }
            return priceText;
        }
    }

    private void bindCartButton(SearchOftenBuyGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "5e2f9ceac51cf26f569bd75332540968", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "5e2f9ceac51cf26f569bd75332540968");
        } else {
            // The add icon is sized to 20dp each way, converted to pixels for this screen's
            // density.
            cartButton.resizeAddIcon(DensityUtils.dip2px(getContext(), 20), DensityUtils.dip2px(getContext(), 20));
            // Hands the button this product's code, stock, unit, minimum quantity, a false flag
            // and the low-stock message.
            cartButton.setCartItem(goods.csuCode, goods.stock, goods.unit, goods.minQuantity, false,goods.rareStockMsg);
            // Add-to-cart events are passed to the shared VisibleRectPublisher instance's
            // publishVisibleRect.
            cartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
            // Only onLimitReached does work here; count changes and refreshes are ignored.
            cartButton.setReporter(new CartButtonBase.CartActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCountSet(int count) {

                }

                @Override
                public void onRefresh() {

                }

                @Override
                public void onLimitReached() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "008e0bd41e6b898a2b9937ed673f7cca", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "008e0bd41e6b898a2b9937ed673f7cca");
                    } else {
                        // Sends the cart-click event, then records a remove-search event for the
                        // goods id the button currently holds.
                        reportCartClick();
                        ProjectWTracker.getInstance().trackRemoveSearch(cartButton.getGoodsId());
                    }
                }
            });
        }
    }

    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca3a9cb41eb87c8999e3fa204ce3a45f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca3a9cb41eb87c8999e3fa204ce3a45f");
        } else {
            // The event is sent before hasReported is set, so isReported turns true only after an
            // exposure has gone out. Because the flag lives on the goods, a caller that checks
            // isReported will not report the same goods again after it is rebound to another card.
            reportGoodsExposure();
            goods.hasReported = true;
        }
    }

    @Override
    public boolean isReported() {
        // Reads the flag from the bound goods, so bind must have run first.
        return goods.hasReported;
    }

    private void reportGoodsExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a337f7d1f3315491d0c9073e132a27e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a337f7d1f3315491d0c9073e132a27e");
        } else {
            // Four keys, matching the capacity hint. The same custom map is built for exposure,
            // card clicks and cart clicks, and is nested under "custom" in the extra map.
            Map<String, Object> custom = new HashMap<>(4);
            custom.put("csu_id", goods.csuCode);
            custom.put("csu_index", index);
            custom.put("tab_name", goods.tabName);
            custom.put("request_id", goods.requestId);
            Map<String, Object> extra = new HashMap<>();
            extra.put("custom", custom);
            // Sent for page_search under this card's fixed exposure id, with this view as the
            // reported target.
            ReportHelper.reportExposure(this, "b_vvb9hf1o", "page_search", extra);
        }
    }

    private void reportClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85085cd5a54f68f719791b211cbd2afa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85085cd5a54f68f719791b211cbd2afa");
        } else {
            Map<String, Object> custom = new HashMap<>(4);
            custom.put("csu_id", goods.csuCode);
            custom.put("csu_index", index);
            custom.put("tab_name", goods.tabName);
            custom.put("request_id", goods.requestId);
            Map<String, Object> extra = new HashMap<>();
            extra.put("custom", custom);
            // Card taps use a different fixed id from the cart event below, so the two kinds of
            // click stay apart in reports.
            ReportHelper.reportClick(this, "b_vroyiqed", "page_search", extra);
        }
    }

    private void reportCartClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6e9be2c76e9fed27cf8487374b5543a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6e9be2c76e9fed27cf8487374b5543a");
        } else {
            Map<String, Object> custom = new HashMap<>(4);
            custom.put("csu_id", goods.csuCode);
            custom.put("csu_index", index);
            custom.put("tab_name", goods.tabName);
            custom.put("request_id", goods.requestId);
            Map<String, Object> extra = new HashMap<>();
            extra.put("custom", custom);
            // Cart events carry the same product code, index, tab name and request id as this
            // card's exposure and click events.
            ReportHelper.reportClick(this, "b_h856xuac", "page_search", extra);
        }
    }
}
