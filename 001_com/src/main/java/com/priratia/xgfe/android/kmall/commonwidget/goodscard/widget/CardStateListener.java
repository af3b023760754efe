package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResReplaceGoodsInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * The state of one goods card that its rows share: the goods card and the one spec (CSU) of it that
 * a row shows, what the row shows of it (prices, tags, tips, notice), its selection in a list that
 * selects goods, and its exposure report, sent once. {@link #create} makes the card of a goods
 * card from the list answer: its default spec, with one sub card per spec of a multi-spec goods.
 */
public class CardStateListener {

    /** The card state of a list whose goods are selected (the rows show a select mark). */
    public static final int CARD_STATE_SELECT = 3;

    public boolean subscribeClicked;

    /** The goods card of the list answer; null for a card made without one. */
    public KMGoodsCard goods;
    /** The spec this card shows. */
    public KMGoodsCard.CsuGoodsCard csu;
    /** The cards of each spec of a multi-spec goods, in the answer's order; empty for one spec. */
    public final List<CardStateListener> subCards = new ArrayList<>();

    /** The cid of the list page the card is shown in, under which its exposure is reported. */
    public String cid;
    public int cardState;
    public boolean selected;
    /** The unit price is kept out of sight (not logged in and the price is for logged-in buyers). */
    public boolean pricePerUnitHidden;
    public boolean exposeReported;

    /** The page code the card's cart buttons and package cards go with. */
    public String pageCode;
    /** The list's statistic data, which the spec rows and package cards report with. */
    public GoodsStatisticData trackingInfo;
    /** The card's place in its list. */
    public int listPosition;
    /** The goods this card replaces (often-bought lists), shown above it; null for none. */
    public KMResReplaceGoodsInfo replaceInfo;
    /** The spec rows of a multi-spec goods are shown. */
    public boolean expanded;
    /** The list found the card on screen: its picture shows the spec's own and it reports. */
    public boolean exposed;

    private Action0 selectStateAction;
    private final Map<String, Object> exposureParams = new HashMap<>();

    public CardStateListener() {
    }

    public CardStateListener(KMGoodsCard goods, KMGoodsCard.CsuGoodsCard csu) {
        this.goods = goods;
        this.csu = csu;
    }

    /**
     * The card of a goods card: its default spec (the spu's default CSU, else the first). A goods
     * card with more than one spec gets one sub card per spec. Null when it has no spec.
     */
    @Nullable
    public static CardStateListener create(KMGoodsCard goods) {
        if (goods == null || ListUtils.isEmpty(goods.goodsCsuList)) {
            return null;
        }
        KMGoodsCard.CsuGoodsCard shown = goods.goodsCsuList.get(0);
        for (KMGoodsCard.CsuGoodsCard csu : goods.goodsCsuList) {
            if (goods.goodsSpu != null && csu.csuCode == goods.goodsSpu.defaultCsuCode) {
                shown = csu;
            }
        }
        CardStateListener card = new CardStateListener(goods, shown);
        if (goods.goodsCsuList.size() > 1) {
            for (KMGoodsCard.CsuGoodsCard csu : goods.goodsCsuList) {
                card.subCards.add(new CardStateListener(goods, csu));
            }
        }
        return card;
    }

    public void setSubscribeClicked(boolean subscribeClicked) {
        this.subscribeClicked = subscribeClicked;
    }

    public void setCid(String cid) {
        this.cid = cid;
        for (CardStateListener sub : subCards) {
            sub.setCid(cid);
        }
    }

    public void setCardState(int cardState) {
        this.cardState = cardState;
        for (CardStateListener sub : subCards) {
            sub.setCardState(cardState);
        }
    }

    public int getCardState() {
        return cardState;
    }

    public long getGoodsId() {
        return csu == null ? 0L : csu.csuCode;
    }

    // ---- selection ----

    /** Run when the selection changes other than by a tap on the row's own mark. */
    public void setSelectStateAction(Action0 selectStateAction) {
        this.selectStateAction = selectStateAction;
    }

    /** The select mark shows only in a selecting list: the selected or the empty circle. */
    public void bindSelectState(ImageView view) {
        if (cardState != CARD_STATE_SELECT) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setImageResource(selected ? R.drawable.icon_cancel_reason_selected : R.drawable.icon_cancel_reason_normal);
    }

    /** A tap on the mark selects or unselects the row; outside a selecting list it does nothing. */
    public void toggleSelectState(ImageView view) {
        if (cardState == CARD_STATE_SELECT) {
            setSelected(!selected);
            bindSelectState(view);
        }
    }

    public boolean isSelectable() {
        return cardState == CARD_STATE_SELECT;
    }

    /** Redraws the select mark where the card shows it. */
    public void notifyCardChanged() {
        if (selectStateAction != null) {
            selectStateAction.call();
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selectStateAction != null) {
            selectStateAction.call();
        }
    }

    // ---- tags ----

    public List<KMGoodsCard.GoodsTag> getTitleTags() {
        return csu.titleTagList;
    }

    public List<KMGoodsCard.GoodsTag> getPropertyTags() {
        return csu.propertyTagList;
    }

    public List<KMGoodsCard.GoodsTag> getRePurchaseTags() {
        return csu.recommendTagList;
    }

    public List<KMGoodsCard.GoodsTag> getPromotionTags() {
        return csu.promotionTagList;
    }

    public void setPromotionTags(List<KMGoodsCard.GoodsTag> tags) {
        csu.promotionTagList = tags;
    }

    /** Large tag text on the goods cards shown with a big image. */
    public boolean isBigImg() {
        return goods != null && goods.isBigImg();
    }

    // ---- prices ----

    /** Shows the text, or hides the view when there is none. */
    public void bindText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /** The spec's price per spec unit ("5元/斤"). */
    public String getPricePerSpecText() {
        return csu.skuUnitPriceDesc;
    }

    /** The spec itself ("一盒"). */
    public String getSkuSpecText() {
        return csu.skuSpec;
    }

    /** The sales price per sales unit ("¥89.9/桶"); null without a price. */
    public SpannableStringBuilder getPricePerUnitText() {
        if (csu.salesPrice == null) {
            return null;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("¥").append(csu.salesPrice.stripTrailingZeros().toPlainString());
        if (!TextUtils.isEmpty(csu.skuUnit)) {
            text.append("/").append(csu.skuUnit);
        }
        return text;
    }

    /** A spec that can be bought shows its price even where a logged-out buyer's tip stands. */
    public boolean isPricePerUnitForceVisible() {
        return csu.canBuy() && !pricePerUnitHidden;
    }

    public void bindOriginPrice(TextView view) {
        String price = csu.getFormatOriginPrice();
        bindText(view, price);
        if (!TextUtils.isEmpty(price)) {
            view.setTextColor(view.getResources().getColor(csu.getOriginPriceColor()));
        }
    }

    /** The estimated price takes the place of the sales price when the spec has one. */
    public void bindEstimatePrice(TextView estimateView, TextView priceView) {
        if (csu.isShowEstimatePrice()) {
            estimateView.setVisibility(View.VISIBLE);
            estimateView.setText(csu.estimatedPriceDesc);
            priceView.setVisibility(View.GONE);
        } else {
            estimateView.setVisibility(View.GONE);
        }
    }

    public void bindSalePriceDesc(TextView view) {
        bindText(view, csu.csuSalePricePerUnitDesc);
    }

    public String getDepositInfo() {
        return csu.depositInfo;
    }

    public void bindDepositInfo(TextView view, String depositInfo) {
        bindText(view, depositInfo);
    }

    // ---- tips ----

    /** Why the spec can't be bought now (sold out, not on sale ...); null when it can. */
    public String getUnavailableReason() {
        return csu.salesTypeErrorInfo;
    }

    /** The remark under the reason (when it goes on sale); only with a reason. */
    public String getErrorTipRemark() {
        return TextUtils.isEmpty(csu.salesTypeErrorInfo) ? null : csu.salesTimeTip;
    }

    /** The logged-out buyer's tip in place of the price, for a spec that can be bought. */
    public String getUnLoginTip() {
        return !UserManager.getInstance().isLogin() && csu.canBuy() ? csu.visibleForLogin : null;
    }

    /** The same tip, greyed, for a spec that can't be bought. */
    public String getUnLoginDisabledTip() {
        return !UserManager.getInstance().isLogin() && !csu.canBuy() ? csu.visibleForLogin : null;
    }

    /** The spec's notice (arrival, sale start, sign price); only for a logged-in buyer. */
    public KMResSubscribeNoticeInfo.Data getSubscribeInfo() {
        if (csu.subscribeNotice == null || !UserManager.getInstance().isLogin()) {
            return null;
        }
        csu.subscribeNotice.csuCode = csu.csuCode;
        csu.subscribeNotice.skuCode = csu.skuCode;
        return csu.subscribeNotice;
    }

    /** The notice row's display mode: the spec's card style. */
    public int getNoticeConfig() {
        return csu.style;
    }

    public int getScheduleType() {
        return csu.scheduleType;
    }

    // ---- cart ----

    /**
     * The cart button shows for a spec that can be bought and has no notice in its place; a
     * multi-spec goods' own card has none (its spec rows have theirs).
     */
    public void bindCartButton(NewListCartButton button) {
        if (subCards.isEmpty() && TextUtils.isEmpty(csu.salesTypeErrorInfo) && csu.subscribeNotice == null) {
            button.setVisibility(View.VISIBLE);
            button.setGoodsCard(csu);
            button.setStartAdd(csu.minQuantityInfo);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    // ---- seller ----

    public KMSellerInfo getSellerInfo() {
        return csu.sellerInfo;
    }

    public String getWarehouseId() {
        return csu.getReportWarehouseId();
    }

    // ---- rows of a multi-spec goods ----

    /** Rows of a goods with more than one spec are divided. */
    public boolean needDivider() {
        return goods != null && goods.goodsCsuList != null && goods.goodsCsuList.size() > 1;
    }

    public boolean isLastInGroup() {
        return goods == null || goods.goodsCsuList == null
                || goods.goodsCsuList.indexOf(csu) == goods.goodsCsuList.size() - 1;
    }

    public List<CardStateListener> getSubCardList() {
        return subCards;
    }

    // ---- the goods card of a multi-spec goods ----

    public int getPosition() {
        return listPosition;
    }

    public void setPosition(int position) {
        this.listPosition = position;
    }

    public KMResReplaceGoodsInfo getReplaceInfo() {
        return replaceInfo;
    }

    public GoodsStatisticData getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(GoodsStatisticData trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    /** A goods card of the highlighted style has its tinted background. */
    @DrawableRes
    public int getBackgroundRes() {
        return csu.style == 1 ? R.drawable.bg_color_ffeade_fff5f0 : 0;
    }

    /** The shown spec, whose title and title tags name the goods. */
    public KMGoodsCard.CsuGoodsCard getTitleInfo() {
        return csu;
    }

    public KMGoodsCard.GoodsTag getLowestPriceTag() {
        return csu.lowestPriceInfo;
    }

    /** The goods' specs, each marked whether it can be had. */
    public List<KMGoodsCard.GoodsSpec> getSpecs() {
        return goods == null || goods.goodsSpu == null ? null : goods.goodsSpu.specList;
    }

    public String getSignPrice() {
        return csu.signPriceDesc;
    }

    public boolean hasOriginPrice() {
        return !TextUtils.isEmpty(csu.getFormatOriginPrice());
    }

    public String getSpecImageUrl() {
        return csu.picUrl;
    }

    public KMGoodsCard.CompareCsuInfo getComparePriceInfo() {
        return goods == null ? null : goods.compareCsuInfo;
    }

    public String getGroupInfoText() {
        return goods == null ? null : goods.groupCsuInfo;
    }

    /** The expander of a multi-spec goods: the answer's tip ("more specs"); none for one spec. */
    public String getMoreSpecText() {
        return subCards.isEmpty() ? null : goods.expandTip;
    }

    @DrawableRes
    public int getMoreSpecIcon() {
        return expanded ? R.drawable.icon_category_foldbutton_arrow_up : R.drawable.icon_category_foldbutton_arrow_down;
    }

    /** A multi-spec goods is put in the cart by its spec rows, which "choose spec" opens. */
    public String getChooseSpecText() {
        return subCards.isEmpty() || !csu.canBuy() ? null : "选规格";
    }

    @DrawableRes
    public int getChooseSpecIcon() {
        return getMoreSpecIcon();
    }

    /** How many of the goods' specs the cart holds, as the back end last answered. */
    public int getCartCount() {
        List<Long> ids = new ArrayList<>();
        for (CardStateListener sub : subCards.isEmpty() ? Collections.singletonList(this) : subCards) {
            ids.add(sub.getGoodsId());
        }
        return CartButtonViewModel.getInstance().countInCart(ids);
    }

    /** The seller row shows when the card has room for it (no notice, estimate, tags or deposit). */
    public void bindSellerInfo(SimpleSellerInfoView view, boolean hasRoom) {
        if (hasRoom && csu.sellerInfo != null) {
            view.setVisibility(View.VISIBLE);
            view.bind(csu.sellerInfo, cid, getGoodsId(), cid, getWarehouseId());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public boolean isSubscribed() {
        return csu.subscribeNotice != null && csu.subscribeNotice.isSubscribed();
    }

    public boolean isAddable() {
        return csu.canBuy();
    }

    /** The card's own cart button put its goods in the cart. */
    public void handleAddToCart() {
        reportCartChange(true);
    }

    public boolean isExposable() {
        return exposed;
    }

    public void markExposed() {
        exposed = true;
    }

    public void markRefreshed() {
        exposed = false;
    }

    public Object getParam(String key) {
        return exposureParams.get(key);
    }

    public Object getTagReason() {
        return getParam("tag_reason");
    }

    // ---- exposure ----

    /** A card is reported under its list's cid; without one there is nothing to report under. */
    public boolean isReportEnabled() {
        return !TextUtils.isEmpty(cid);
    }

    public boolean isExposeReported() {
        return exposeReported;
    }

    public void putExposureParam(String key, Object value) {
        exposureParams.put(key, value);
    }

    /** After a bind the spec's own values go with the exposure: its CSU, SKU and place. */
    public void onBindFinished() {
        putExposureParam("csu_id", getGoodsId());
        putExposureParam("sku_id", csu.skuCode);
        putExposureParam("index", goods == null ? 0 : goods.goodsCsuList.indexOf(csu));
        putExposureParam("is_outofstock", csu.canBuy() ? 0 : 1);
    }

    /** A spec put in the cart (add) or taken out by the card's cart button, under the list's cid. */
    public void reportCartChange(boolean add) {
        Map<String, Object> params = new HashMap<>();
        params.put("csu_id", getGoodsId());
        params.put("is_add", add ? 1 : 0);
        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", params);
        ReportHelper.reportClick(this, "", cid, custom);
    }

    /** A tap on the card, reported with the values its exposure goes with. */
    public void reportClick() {
        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", new HashMap<>(exposureParams));
        ReportHelper.reportClick(this, "", cid, custom);
    }

    /** Reports the card's exposure once, under its list's cid. */
    public void doExposeReport() {
        if (exposeReported || !isReportEnabled()) {
            return;
        }
        exposeReported = true;
        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", new HashMap<>(exposureParams));
        ReportHelper.reportExposure(this, "", cid, custom);
    }

    // ---- a card shown on its own (the goods detail's choose-spec panel) ----

    /** The card style of each of the card's specs (the answer's 卡片样式: background, notice row mode). */
    public void setStyle(int style) {
        csu.style = style;
        for (CardStateListener sub : subCards) {
            sub.csu.style = style;
        }
    }

    /** Whether the buyer may delete the card's specs from the list it is shown in. */
    public void setEditable(boolean editable) {
        csu.canDelete = editable;
        for (CardStateListener sub : subCards) {
            sub.csu.canDelete = editable;
        }
    }

    /** The statistic data the card and its rows report with, and the cid they report under. */
    public void setReportInfo(GoodsStatisticData reportInfo) {
        setTrackingInfo(reportInfo);
        setCid(reportInfo == null ? null : reportInfo.getCid());
    }

    /**
     * A subscribe-notice answer: the spec it names (the card's own or one of its rows) takes it.
     * True when one of the card's specs did, so the card is to be bound again.
     */
    public boolean updateNotice(KMResSubscribeNoticeInfo.Data notice) {
        if (notice == null) {
            return false;
        }
        boolean updated = csu.updateNoticeInfo(notice);
        for (CardStateListener sub : subCards) {
            if (sub.csu != csu && sub.csu.updateNoticeInfo(notice)) {
                updated = true;
            }
        }
        return updated;
    }
}
