/*
 * Shows one recommended replacement goods card: its image, its name, an optional recommend tag, a
 * price or signed-price text, an error overlay and an add-to-cart button. bindData stores the
 * card, page name and report map in fields. It then fills each part through bindRecommendTag,
 * bindPrice and bindCartButton, and sets the click handler for the whole card. The click path and
 * the cart button's onLimitReached callback read those stored fields later, so both report methods
 * send only after a bindData with a non-null card. Most methods first ask PatchProxy whether to
 * dispatch the call elsewhere.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.recommendreplace;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.RecommendReplaceButton;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class RecommendReplaceCard extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Last non-null card passed to bindData; while it is null, both report methods return without
     * sending.
     */
    public KMGoodsCard.RecommendReplaceGoodsCard goodsCard;
    public String pageName;
    /**
     * Report map from the caller, kept by reference; the report methods add their keys directly
     * into it.
     */
    public Map<String, Object> extraParams;
    public ImageView goodsImage;
    public FontScaleTextView errorInfoText;
    public View mask;
    public FontScaleTextView goodsNameText;
    public FontScaleTextView recommendTagText;
    public RecommendReplaceButton cartButton;
    public FontScaleTextView signPriceDescText;
    public RmbView priceUnitView;
    /**
     * Copy of goodsCard.csuCode, used by the tracker call in onLimitReached.
     */
    public long csuCode;

    public RecommendReplaceCard(Context context) {
        super(context);
        initView(context);
    }

    public RecommendReplaceCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendReplaceCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor, so the cached child views exist before any bind call.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_replace_goods_card, this);
        goodsImage = findViewById(R.id.ivGoodsImage);
        errorInfoText = findViewById(R.id.tvGoodsErrorInfo);
        mask = findViewById(R.id.vMask);
        goodsNameText = findViewById(R.id.tvGoodsName);
        recommendTagText = findViewById(R.id.tvRecommendTag);
        signPriceDescText = findViewById(R.id.tvSignPriceDesc);
        priceUnitView = findViewById(R.id.vPriceUnit);
        cartButton = findViewById(R.id.vCartButton);
        cartButton.resizeAddIcon(DensityUtils.dip2px(context, 16f), DensityUtils.dip2px(context, 16f));
        cartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
        // Only onLimitReached does any work. It reads goodsCard, pageName and csuCode from the
        // fields, so it reflects the most recent bind.
        cartButton.setReporter(new CartButtonBase.CartActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLimitReached() {
                // Before any card is bound, reportRecommendCard returns early, but the tracker
                // call below still runs with csuCode 0 and the current pageName.
                reportRecommendCard(goodsCard);
                ProjectWTracker.getInstance().track(csuCode, pageName, "invalid_recommend");
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onCountSet(int count) {

            }
        });
    }

    public void bindData(KMGoodsCard.RecommendReplaceGoodsCard goodsCard, String pageName, Map<String, Object> customPVData) {
        // When PatchProxy reports support for this call, accessDispatch handles it and the body
        // below is skipped; the other methods that start with this check behave the same way.
        if (PatchProxy.isSupport(new Object[]{goodsCard, pageName, customPVData}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCard, pageName, customPVData}, this, changeQuickRedirect, false, "");
            return;
        }
        // A null card only hides the view; the fields and the click listener from an earlier bind
        // stay in place.
        if (goodsCard == null) {
            setVisibility(GONE);
            return;
        }
        this.pageName = pageName;
        csuCode = goodsCard.csuCode;
        this.goodsCard = goodsCard;
        this.extraParams = customPVData;
        setVisibility(VISIBLE);
        // Picasso loads picUrl through RoundCornerTransform.create(4); the list placeholder shows
        // while loading and also on error.
        Picasso.with(context).load(goodsCard.picUrl).placeholder(R.drawable.img_ph_list).error(R.drawable.img_ph_list)
                .transform(RoundCornerTransform.create(4)).into(goodsImage);

        // A non-empty salesTypeErrorInfo shows the mask and the error text. bindCartButton checks
        // the same field and hides the cart button in that case.
        if (TextUtils.isEmpty(goodsCard.salesTypeErrorInfo)) {
            mask.setVisibility(GONE);
            errorInfoText.setVisibility(GONE);
        } else {
            mask.setVisibility(VISIBLE);
            errorInfoText.setVisibility(VISIBLE);
            errorInfoText.setText(goodsCard.salesTypeErrorInfo);
        }
        goodsNameText.setText(goodsCard.title);
        bindRecommendTag(goodsCard);
        bindPrice(goodsCard);
        bindCartButton(goodsCard);

        // The listener captures the goodsCard from this call. reportExposure inside onCardClick
        // reads the field instead, which is the same object until the next bind.
        setOnClickListener(v -> onCardClick(goodsCard, v));
    }

    /**
     * Sends the report first, then opens actionLink through Router with the context stored in
     * initView.
     */
    public final void onCardClick(KMGoodsCard.RecommendReplaceGoodsCard goodsCard, View v) {
        if (PatchProxy.isSupport(new Object[]{goodsCard, v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCard, v}, this, changeQuickRedirect, false, "");
            return;
        }
        reportExposure();
        Router.getInstance().open(context, goodsCard.actionLink);
    }

    /**
     * 绑定推荐标签
     */
    private void bindRecommendTag(@NonNull KMGoodsCard.RecommendReplaceGoodsCard goodsCard) {
        if (PatchProxy.isSupport(new Object[]{goodsCard}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCard}, this, changeQuickRedirect, false, "");
            return;
        }
        KMGoodsCard.ReplaceGoodsCardRecommendTag replaceRecommendTag = goodsCard.replaceRecommendTag;
        // A missing tag or empty content hides the tag view.
        if (replaceRecommendTag == null || TextUtils.isEmpty(replaceRecommendTag.content)) {
            recommendTagText.setVisibility(GONE);
        } else {
            recommendTagText.setVisibility(VISIBLE);
            recommendTagText.setText(replaceRecommendTag.content);
            // Type 22 gets the darker text color and the tag background drawable. Any other type
            // sets only the text color and leaves the background as it was.
            if (replaceRecommendTag.type == 22) {
                recommendTagText.setTextColor(getResources().getColor(R.color.color_7c400c));
                recommendTagText.setBackgroundResource(R.drawable.bg_goods_recommend_tag);
            } else {
                recommendTagText.setTextColor(getResources().getColor(R.color.color_c97e00));
            }
        }
    }

    /**
     * 绑定价格数据
     */
    private void bindPrice(@NonNull KMGoodsCard.RecommendReplaceGoodsCard goodsCard) {
        if (PatchProxy.isSupport(new Object[]{goodsCard}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCard}, this, changeQuickRedirect, false, "");
            return;
        }
        // Exactly one price view is visible. An empty signPriceDesc shows salesPrice with skuUnit
        // in priceUnitView; otherwise the signPriceDesc text takes its place.
        if (TextUtils.isEmpty(goodsCard.signPriceDesc)) {
            signPriceDescText.setVisibility(GONE);
            priceUnitView.setVisibility(VISIBLE);
            priceUnitView.setRmbValueWithUnit(goodsCard.salesPrice, goodsCard.skuUnit);
        } else {
            signPriceDescText.setVisibility(VISIBLE);
            priceUnitView.setVisibility(GONE);
            signPriceDescText.setText(goodsCard.signPriceDesc);
        }
    }

    /**
     * 绑定添加购物车按钮
     */
    private void bindCartButton(@NonNull KMGoodsCard.RecommendReplaceGoodsCard goodsCard) {
        if (PatchProxy.isSupport(new Object[]{goodsCard}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCard}, this, changeQuickRedirect, false, "");
            return;
        }
        // A card with an error never shows the button, whatever showAddBtn says. As a result,
        // setCartItem below only ever receives an empty or null salesTypeErrorInfo.
        if (!TextUtils.isEmpty(goodsCard.salesTypeErrorInfo)) {
            cartButton.setVisibility(GONE);
            return;
        }

        if (goodsCard.showAddBtn) {
            cartButton.setVisibility(VISIBLE);
            cartButton.setCartItem(goodsCard.csuCode, Integer.MAX_VALUE, goodsCard.skuUnit,
                    goodsCard.minQuantity, false, goodsCard.salesTypeErrorInfo);
        } else {
            cartButton.setVisibility(GONE);
        }
    }

    /**
     * Sends a click report through ReportUtils. The map holds the caller's entries plus csuCode,
     * salesPrice, the out-of-stock status and the warehouse id, all under the key custom. It
     * returns silently while no card is bound.
     */
    private void reportExposure() {
        if (goodsCard == null) {
            return;
        }
        String cid = "";

        Map<String, Object> customMap;
        // When the caller gave a map, that same object is written to, so these keys remain in it
        // for any later report that uses the map.
        if (extraParams == null) {
            customMap = new HashMap<>();
        } else {
            customMap = extraParams;
        }
        customMap.put("", goodsCard.csuCode);
        customMap.put("csu_price", goodsCard.salesPrice);
        customMap.put("is_outofstock", goodsCard.getReportOutofstockStatus());
        customMap.put("warehouseId", goodsCard.getReportWarehouseId());
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("custom", customMap);
        ReportUtils.reportClick(this, cid, pageName, reportMap);
    }

    /**
     * Builds the same report as reportExposure but without the warehouse id; it is called from the
     * cart button's onLimitReached callback.
     */
    private void reportRecommendCard(@NonNull KMGoodsCard.RecommendReplaceGoodsCard goodsCard) {
        if (PatchProxy.isSupport(new Object[]{goodsCard}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCard}, this, changeQuickRedirect, false, "");
            return;
        }
        // Checks the field rather than the parameter. The callback passes the field, so this check
        // also stops a null parameter from being read.
        if (this.goodsCard == null) {
            return;
        }
        String cid = "";

        Map<String, Object> customMap;
        if (extraParams == null) {
            customMap = new HashMap<>();
        } else {
            customMap = extraParams;
        }
        customMap.put("", goodsCard.csuCode);
        customMap.put("csu_price", goodsCard.salesPrice);
        customMap.put("is_outofstock", goodsCard.getReportOutofstockStatus());
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("custom", customMap);
        ReportUtils.reportClick(this, cid, pageName, reportMap);
    }
}
