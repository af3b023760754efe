/*
 * Binds one recommended goods entry into a fixed-width vertical card: image or looping video
 * cover, name, price or login/sign-price text, promotion tags, a cart button and an arrival
 * button. bindRecommend takes the first CSU of a KMGoodsList, stores it as currentCsu, and then
 * fills every child view from it. Later calls read and change that same CSU object:
 * updateScheduleTags, the cart add/reduce callbacks that start or stop the cover, the click
 * handler and the exposure report. Because the reported and gif flags live on the CSU rather than
 * on the view, they stay with that data item when it is bound again.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.CommonPriceHelper;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonListener;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonPresenter;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.RecommendGoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleGoods;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.widget.view.EqualsDPImageView;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.CartRecommendVerticalCardTagLayout;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as a Reportable so the list can request a single exposure report, and as a
 * CartButtonListener so cart changes start or stop the cover.
 */
public class CartRecommendGridItemView extends LinearLayout implements Reportable, CartButtonListener {
    /**
     * Many methods check this static redirect first; when PatchProxy.isSupport accepts the call,
     * the arguments go to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.goodsImage)
    public EqualsDPImageView goodsImage;
    @BindView(R.id.ivPlay)
    public ImageView icPlay;
    @BindView(R.id.goodsNameView)
    public RecommendGoodsNameView goodsNameView;
    @BindView(R.id.cartButton)
    public SearchOftenButton vCartButton;
    @BindView(R.id.visibleForLogin)
    public UnLoginTextView visibleForLogin;
    @BindView(R.id.priceAndUnit)
    public LinearLayout priceAndUnit;
    @BindView(R.id.csu_promotion_tag)
    public CartRecommendVerticalCardTagLayout tagLayout;
    @BindView(R.id.tv_error_info)
    public TextView tvErrorInfo;
    @BindView(R.id.tvPrice)
    public RmbView tvPrice;
    @BindView(R.id.tvGoodsUnit)
    public TextView tvGoodsUnit;
    @BindView(R.id.tvPriceUnit)
    public TextView tvPriceUnit;
    @BindView(R.id.tvPriceOrigin)
    public RmbView tvPriceOrigin;
    @BindView(R.id.vPromotionTag)
    public GoodsCardTagLayout vPromotionTag;
    @BindView(R.id.cartRecommendArrivalButton)
    public CartRecommendArrivalButton cartRecommendArrivalButton;

    /**
     * The first CSU of the bound goods list. It stays null until bindRecommend finds a non-empty
     * list, which is why the public cover getters, startGif, stopGif and reportExposure check it.
     */
    public KMResGoodsListCsu currentCsu;

    /**
     * Position passed to bindRecommend, sent as csu_index in the click, exposure and enter
     * reports.
     */
    public int csuIndex;

    /**
     * Set to 1 when no promotion tag passes PromotionTagFilter (a null tag list counts as none),
     * otherwise 0. A later updateScheduleTags can overwrite it from schedule type 3; reports send
     * the current value.
     */
    public int yushouFlag;

    /**
     * Page name from bindRecommend, used as the page argument of every report.
     */
    public String reportTag = "";

    public KMGoodsList goodsList;

    /**
     * Chooses the goods-detail route in click; it defaults to true until setFromCardTab changes
     * it.
     */
    public boolean fromCardTab = true;

    public CartRecommendGridItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cart_recommend_grid_item, this, true);
        setOrientation(VERTICAL);
        ButterKnife.bind(this);
        new CartButtonPresenter(this);
        int screenWidth = DensityUtils.getScreenWidth(context);
        // The width is a third of the screen after an 18dp allowance; for example, a 1080px screen
        // where dp2px gives 54 yields (1080 - 54) / 3 = 342px.
        int width = (int) ((screenWidth - DensityUtils.dp2px(context, 18.0F)) / 3);

        setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
        vPromotionTag.setCutoff(true);
        vCartButton.resizeAddIcon(DensityUtils.dp2px(getContext(), 20.0F), DensityUtils.dp2px(getContext(), 20.0F));
    }

    public void setFromCardTab(boolean fromCardTab) {
        this.fromCardTab = fromCardTab;
    }

    /** Added to the cart: the card's video cover plays. */
    @Override
    public void onCartAdd() {
        startGif();
    }

    /** Taken out of the cart: the cover stops. */
    @Override
    public void onCartReduce() {
        stopGif();
    }

    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    public void bindRecommend(KMGoodsList list, int position, String pageName) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(position), pageName}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(position), pageName}, this, changeQuickRedirect, false, "");
            return;
        }

        // A null or empty csuResVos returns before any field changes, so the view keeps whatever
        // it showed from an earlier bind.
        if (!ListUtils.isNotEmpty(list.csuResVos)) {
            return;
        }

        csuIndex = position;
        reportTag = pageName;
        // Only the first CSU is shown; any further entries in the list are ignored.
        currentCsu = list.csuResVos.get(0);
        this.goodsList = list;
        // When an SPU is present its goods video URL always replaces the CSU's own, but its cover
        // video URL is copied only when the CSU has none.
        if (goodsList.spuResVo != null) {
            currentCsu.setGoodsVideoUrl(goodsList.spuResVo.getGoodsVideoUrl());
        }

        if (TextUtils.isEmpty(currentCsu.coverVideoUrl) && goodsList.spuResVo != null) {
            currentCsu.coverVideoUrl = goodsList.spuResVo.coverVideoUrl;
        }

        // A non-empty sign price description hides the cart button, and the same text is shown
        // below in place of the price.
        if (TextUtils.isEmpty(currentCsu.signPriceDesc)) {
            vCartButton.setVisibility(VISIBLE);
        } else {
            vCartButton.setVisibility(GONE);
        }

        // 渲染商品图片封面图片控件
        bindCover(currentCsu);

        // INVISIBLE rather than GONE keeps the name's space, so cards without a title keep the
        // same height.
        if (!TextUtils.isEmpty(currentCsu.spuTitle)) {
            goodsNameView.setVisibility(VISIBLE);
            goodsNameView.setBrand(currentCsu.brand, currentCsu.spuTitle);
        } else {
            goodsNameView.setVisibility(INVISIBLE);
        }

        // 根据促销标签更新预售标记
        Stream.ofNullable(currentCsu.promotionTagList)
                .filter(PromotionTagFilter.INSTANCE)
                .findFirst()
                .ifPresentOrElse(this::resetYushou, this::setYushou);
        tagLayout.bindCsu(currentCsu);
        // The login text takes precedence and is enabled; the sign-price text is shown disabled
        // only when there is no login text. In both cases the price row is hidden, although
        // bindPrice still fills it.
        if (!TextUtils.isEmpty(currentCsu.visibleForLogin) || !TextUtils.isEmpty(currentCsu.signPriceDesc)) {
            visibleForLogin.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(currentCsu.visibleForLogin)) {
                visibleForLogin.setText(currentCsu.visibleForLogin);
                visibleForLogin.setEnabled(true);
            } else if (!TextUtils.isEmpty(currentCsu.signPriceDesc)) {
                visibleForLogin.setText(currentCsu.signPriceDesc);
                visibleForLogin.setEnabled(false);
            }
            priceAndUnit.setVisibility(GONE);
        } else {
            visibleForLogin.setVisibility(GONE);
            priceAndUnit.setVisibility(VISIBLE);
        }
        // Fills unit, price, price unit and original price from the CSU.
        CommonPriceHelper.bindPrice(tvGoodsUnit, tvPrice, tvPriceUnit, tvPriceOrigin, currentCsu);
        // Passes the CSU's code, stock, unit, minimum quantity and error state to the button; the
        // last argument is null.
        vCartButton.setCartItem(currentCsu.csuCode,
                currentCsu.stock,
                currentCsu.skuUnit,
                currentCsu.minQuantity,
                currentCsu.isErrorState(),
                null
        );
        // The promotion text is built from currentCsu, so it must be assigned before this call.
        vCartButton.setPromotionInfo(getAllPromotion());
        vCartButton.setOnAddCartCallBack(RecommendAddCartCallback.INSTANCE);

        // Only onLimitReached sends anything; onCountSet and onRefresh do nothing.
        vCartButton.setReporter(new CartButtonBase.CartActionListener() {
            @Override
            public void onCountSet(int actionType) {

            }

            @Override
            public void onLimitReached() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                    return;
                }

                // position is the value captured at this bind, while currentCsu and yushouFlag are
                // read at the moment the callback runs.
                Map<String, Object> params = new HashMap<>(4);
                params.put("csu_index", position);
                params.put("", currentCsu.csuCode);
                params.put("tab_name", "shop_recommend");
                params.put("request_id", currentCsu.requestId);
                params.put("is_yushou", yushouFlag);
                params.put("cover_video", TextUtils.isEmpty(currentCsu.getGoodsVideoUrl()) ? "" : "");
                params.put("sellerId", currentCsu.getReportSellerId());
                params.put("sellerStatus", currentCsu.getReportShopStatus());
                params.put("warehouseId", currentCsu.getReportWarehouseId());
                params.put("p_secret", currentCsu.getReportPriceSecret());
                params.put("p_position", currentCsu.getReportPricePosition());
                params.put("p_price", currentCsu.getReportPriceRealPrice());

                Map<String, Object> custom = new HashMap<>(1);
                custom.put("custom", params);
                ReportUtils.reportClick(this, "", pageName, custom);
                ProjectWTracker.getInstance().trackAdd(vCartButton.getGoodsId(), pageName, "");
            }

            @Override
            public void onRefresh() {
            }


        });

        // Hands the same CSU to the arrival button, with null as the second argument.
        cartRecommendArrivalButton.setGoods(currentCsu, null);


        // The separate tag row is shown only under the new tag strategy; otherwise it is hidden.
        if (currentCsu.isNewTagStrategy()) {
            vPromotionTag.setVisibility(VISIBLE);
            vPromotionTag.setTags(currentCsu.getPromotionTagList(), true);
        } else {
            vPromotionTag.setVisibility(GONE);
        }
    }

    /**
     * Taken when the filtered tag stream is non-empty; the tag itself is not read.
     */
    public final void resetYushou(KMResGoodsTagInfoBean it) {
        if (PatchProxy.isSupport(new Object[]{it}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{it}, this, changeQuickRedirect, false, "");
            return;
        }

        yushouFlag = 0;
    }

    /**
     * Taken when no promotion tag passes the filter.
     */
    public final void setYushou() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }

        yushouFlag = 1;
    }

    /**
     * Finds the first schedule entry whose csuCode matches the bound CSU and updates yushouFlag
     * and the B tag list from it. The loop breaks after that entry, so any later matches are
     * ignored. An empty or null list changes nothing.
     */
    @Override
    public void updateScheduleTags(List<ScheduleGoods> promotionResource) {
        if (ListUtils.isNotEmpty(promotionResource)) {
            KMGoodsCard.GoodsTag yushouGoodsTag = null;
            for (ScheduleGoods scheduleGoods : promotionResource) {
                // Assumes currentCsu is already bound, because its csuCode is read for every
                // entry.
                if (scheduleGoods.csuCode == currentCsu.csuCode) {
                    if (scheduleGoods.schedule == null) {
                        yushouFlag = 0;
                    } else {
                        // Only schedule type 3 sets the flag; any other type, or no schedule at
                        // all, clears it.
                        if (scheduleGoods.schedule.type == 3) {
                            yushouFlag = 1;
                        } else {
                            yushouFlag = 0;
                        }
                        if(scheduleGoods.schedule.tag != null){
                            yushouGoodsTag = scheduleGoods.schedule.tag;
                        }
                    }

                    //替换旧的标签数据
                    if (ListUtils.isNotEmpty(currentCsu.promotionTagListB)) {
                        // Existing yushou tags are always dropped. The schedule tag, if there is
                        // one, goes first: [Y, B] with schedule tag S becomes [S, B], and without
                        // S it becomes [B].
                        List<KMGoodsCard.GoodsTag> oldTagList = Stream.of(
                                currentCsu.promotionTagListB)
                                .filter(CartRecommendGridItemView::isNotYushou) //过滤出预售以外的标签
                                .collect(Collectors.toList());
                        if (yushouGoodsTag == null) {
                            currentCsu.promotionTagListB = oldTagList;
                        } else {
                            oldTagList.add(0, yushouGoodsTag);
                            currentCsu.promotionTagListB = oldTagList;
                        }

                    } else {
                        // With no earlier B tags the list holds only the schedule tag, or is
                        // empty.
                        ArrayList<KMGoodsCard.GoodsTag> goodsTags = new ArrayList<>();
                        if(yushouGoodsTag != null){
                            goodsTags.add(yushouGoodsTag);
                        }
                        currentCsu.promotionTagListB = goodsTags;
                    }
                    // Sets the tags on vPromotionTag even when bindRecommend left it GONE, so the
                    // new tags may not be visible.
                    vPromotionTag.setTags(currentCsu.promotionTagListB, true);
                    break;
                }
            }
        }
    }

    /**
     * Static predicate for the stream filter above; it keeps tags whose isYushou is false.
     */
    public static final boolean isNotYushou(KMGoodsCard.GoodsTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "");
        }
        return !tag.isYushou();
    }

    @OnClick()
    public void click() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }

        // The card-tab route passes an extra leading argument of 6 to openGoodsDetail.
        if (fromCardTab) {
            Router.getInstance().openGoodsDetail(6, currentCsu.csuCode, getContext());
        } else {
            Router.getInstance().openGoodsDetail(currentCsu.csuCode, getContext());
        }
        reportCartClick();
    }

    /**
     * Any exception, for example from a null currentCsu, is caught and only logged, so a failed
     * report never stops the click.
     */
    private void reportCartClick() {
        try {
            Map<String, Object> params = new HashMap<>(4);
            params.put("", currentCsu.csuCode);
            params.put("tab_name", "shop_recommend");
            params.put("csu_index", csuIndex);
            params.put("request_id", currentCsu.requestId);
            params.put("is_yushou", yushouFlag);
            params.put("cover_video", TextUtils.isEmpty(currentCsu.getGoodsVideoUrl()) ? "" : "");
            params.put("sellerId", currentCsu.getReportSellerId());
            params.put("sellerStatus", currentCsu.getReportShopStatus());
            params.put("warehouseId", currentCsu.getReportWarehouseId());
            params.put("p_secret", currentCsu.getReportPriceSecret());
            params.put("p_position", currentCsu.getReportPricePosition());
            params.put("p_price", currentCsu.getReportPriceRealPrice());
            Map<String, Object> custom = new HashMap<>(1);
            custom.put("custom", params);
            ReportUtils.reportClick(this, "", reportTag, custom);
            ProjectWTracker.getInstance().trackRemove(currentCsu.csuCode, reportTag, "");
        } catch (Exception e) {
            LogUtils.log("recommend report mc {0}", new Object[]{e.getMessage()});
        }
    }

    /**
     * Sends the same fields as the click report plus is_outofstock, as an exposure event. Failures
     * are logged and not rethrown.
     */
    private void reportView() {
        try {
            Map<String, Object> params = new HashMap<>(4);
            params.put("", currentCsu.csuCode);
            params.put("tab_name", "shop_recommend");
            params.put("csu_index", csuIndex);
            params.put("request_id", currentCsu.requestId);
            params.put("is_yushou", yushouFlag);
            params.put("cover_video", TextUtils.isEmpty(currentCsu.getGoodsVideoUrl()) ? "" : "");
            params.put("sellerId", currentCsu.getReportSellerId());
            params.put("sellerStatus", currentCsu.getReportShopStatus());
            params.put("warehouseId", currentCsu.getReportWarehouseId());
            params.put("p_secret", currentCsu.getReportPriceSecret());
            params.put("p_position", currentCsu.getReportPricePosition());
            params.put("p_price", currentCsu.getReportPriceRealPrice());
            params.put("is_outofstock", currentCsu.getReportOutofstockStatus());
            Map<String, Object> custom = new HashMap<>(1);
            custom.put("custom", params);
            ReportUtils.reportExposure(this, "", reportTag, custom);
        } catch (Exception e) {
            LogUtils.log("recommend report mv {0}", new Object[]{e.getMessage()});
        }
    }

    @Override
    public void reportExposure() {
        // The flag is set before reporting, so a CSU is marked as reported even if reportView
        // throws and logs.
        if (currentCsu != null && !isReported()) {
            currentCsu.reported = true;
            reportView();
        }
    }

    /**
     * Returns the reported flag of currentCsu and ignores its argument; isReported calls it only
     * after confirming currentCsu is non-null.
     */
    public final Boolean getReported(KMResGoodsListCsu r) {
        if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "");
        }

        return currentCsu.reported;
    }

    @Override
    public boolean isReported() {
        // Returns false when no CSU is bound.
        return Optional.ofNullable(currentCsu)
                .map(this::getReported)
                .orElse(false);
    }

    /**
     * Marks the CSU as playing and as played, redraws the cover and sends the enter report.
     */
    public void startGif() {
        if (currentCsu == null) {
            return;
        }
        currentCsu.gifPlaying = true;
        currentCsu.gifPlayed = true;
        bindCover(currentCsu);
        reportEnter();
    }

    /**
     * Stops playback but leaves gifPlayed set, so isGifPlayed stays true after the first start or
     * stop.
     */
    public void stopGif() {
        if (currentCsu == null) {
            return;
        }
        currentCsu.gifPlaying = false;
        currentCsu.gifPlayed = true;
        bindCover(currentCsu);
    }

    /**
     * Each of these getters returns false before a CSU is bound.
     */
    public boolean canPlayGif() {
        return (currentCsu != null) && (currentCsu.canPlay());
    }

    public boolean isGifPlaying() {
        return (currentCsu != null) && (currentCsu.gifPlaying);
    }

    public boolean isGifPlayed() {
        return (currentCsu != null) && (currentCsu.gifPlayed);
    }

    public boolean hasVideoCover() {
        return (currentCsu != null) && (currentCsu.hasCoverVideo());
    }

    /**
     * Shows the animated cover only while gifPlaying is set and coverVideoUrl is non-empty;
     * otherwise it shows the static picture. A null argument returns without changing anything.
     */
    private void bindCover(@NonNull final KMResGoodsListCsu csuInfo) {
        if (PatchProxy.isSupport(new Object[]{csuInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csuInfo}, this, changeQuickRedirect, false, "");
            return;
        }

        if (csuInfo == null) {
            return;
        }
        // The animated cover is cropped to fill the view with 4dp corners. If its download fails,
        // the listener falls back to the static picture and the play icon.
        if (csuInfo.gifPlaying && !TextUtils.isEmpty(csuInfo.coverVideoUrl)) {
            goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            goodsImage.setImage(csuInfo.coverVideoUrl)
                    .setCornerRadius((float) DensityUtils.dp2px(getContext(), 4.0F)).setImageDownloadListener(new ImageDownloadListener() {
                @Override
                public void onDownloadFailed(ImageRequest request, DownloadResult result) {
                    if (PatchProxy.isSupport(new Object[]{request, result}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{request, result}, this, changeQuickRedirect, false, "");
                        return;
                    }

                    bindPlayIcon(csuInfo);
                    bindImageAndError(csuInfo);
                }
            });
            // The play icon is hidden while the animated cover is requested; it comes back only
            // through the fallback paths.
            icPlay.setVisibility(GONE);
        } else {
            bindPlayIcon(csuInfo);
            bindImageAndError(csuInfo);
        }
    }



    private void bindImageAndError(@NonNull KMResGoodsListCsu csuInfo) {
        if (PatchProxy.isSupport(new Object[]{csuInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csuInfo}, this, changeQuickRedirect, false, "");
            return;
        }

        // Only the first picture URL is loaded, fitted to the view. With no URLs the image is left
        // unchanged.
        if (ListUtils.isNotEmpty(csuInfo.picUrls)) {
            goodsImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoadStrategy.load(goodsImage, csuInfo.picUrls.get(0), ImageLoadStrategy.GOODS_IMAGE_OPTION);
        }

        // Both alphas are reset to 1.0 when there is no error, so dimming from an earlier CSU does
        // not carry over when the view is rebound.
        if (TextUtils.isEmpty(csuInfo.salesTypeErrorInfo)) {
            tvErrorInfo.setVisibility(GONE);
            goodsImage.setAlpha(1.0F);
            goodsNameView.setAlpha(1.0F);
        } else {
            tvErrorInfo.setVisibility(VISIBLE);
            tvErrorInfo.setText(csuInfo.salesTypeErrorInfo);
            goodsImage.setAlpha(0.3F);
            goodsNameView.setAlpha(0.3F);
        }
    }

    private void bindPlayIcon(@NonNull KMResGoodsListCsu csuInfo) {
        if (PatchProxy.isSupport(new Object[]{csuInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csuInfo}, this, changeQuickRedirect, false, "");
            return;
        }

        // Whether the icon shows depends on the goods video URL, not the cover video URL.
        icPlay.setVisibility(TextUtils.isEmpty(csuInfo.getGoodsVideoUrl()) ? GONE : VISIBLE);
    }

    private void reportEnter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        if (currentCsu == null) {
            return;
        }

        // Sends the page tag, the CSU code and the index as a string; the two middle arguments are
        // empty.
        ReportUtils.report(this, reportTag, currentCsu.csuCode, "", "", String.valueOf(csuIndex));
    }

    // 拼接全部促销标签文案，供购物车按钮使用
    private String getAllPromotion() {
        // Returns "" when no CSU is bound or the tag list is null or empty.
        if (currentCsu != null && ListUtils.isNotEmpty(currentCsu.promotionTagList)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (KMResGoodsTagInfoBean promotion : currentCsu.promotionTagList) {
                if (promotion == null) {
                    continue;
                }
                // Null entries are skipped and every content is followed by a comma, so the
                // contents A and B produce "A,B,".
                stringBuilder.append(promotion.content);
                stringBuilder.append(",");
            }
            return stringBuilder.toString();
        }
        return "";
    }
}
