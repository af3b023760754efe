/*
 * Home feed card for one recommended goods item, drawn from a KMGoodsCard.CsuGoodsCard model and
 * its HomeFeedCardData. The play-state methods set gifPlaying and gifPlayed on the model and
 * redraw through updateCard, which shows either the cover video or the static picture, video icon
 * and error overlay. onDiffInfoArrive merges a schedule diff tag into the card's promotion tags
 * and may raise the stored card height, announcing that through itemListener. Exposure goes
 * through report, guarded by the model's reported flag. No method here assigns goodsCard,
 * feedCardData, position or itemListener; callers set these public fields.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.dianping.imagemanager.DPImageView;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartCardCallback;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleBean;
import com.priratia.xgfe.android.kmall.homepage.HomepageTracker2;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedCardData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ExposeUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportCallback;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeRecommendGoodsItemView extends LinearLayout implements CartCardCallback, ExposeUtils.CardStateListener, ReportCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_goods_img)
    public EqualsDPImageView goodsImgIV;

    @BindView(R.id.iv_live_ing)
    public DPImageView livingIV;

    @BindView(R.id.cl_unchanged_height)
    public ConstraintLayout constraintLayout;

    @BindView(R.id.bt_recommend_arrival)
    public HomeRecommendArrivalButton recommendArrivalButton;

    @BindView(R.id.iv_tag_content_bubble)
    public ImageView tagContentBubbleIV;

    @BindView(R.id.tv_tag_content)
    public TextView tagContentTV;

    @BindView(R.id.iv_goods_video_icon)
    public ImageView videoIconIV;

    @BindView(R.id.tv_error_info)
    public TextView errorInfoTV;

    @BindView(R.id.bt_add_to_cart)
    public SearchOftenButton cartRecommendButton;

    @BindView(R.id.view_goods_name)
    public GoodsNameView goodsNameView;

    @BindView(R.id.tv_estimate_price)
    public TextView estimatePriceTV;

    @BindView(R.id.tv_goods_spec)
    public TextView goodsSpecTV;

    @BindView(R.id.tv_recommend_reason)
    public TextView recommendReasonTV;

    @BindView(R.id.tv_price_origin)
    public TextView priceOriginTV;

    @BindView(R.id.tv_price)
    public RmbView priceRmbView;

    @BindView(R.id.tv_recommend_arrival_desc)
    public TextView arrivalDescTV;

    @BindView(R.id.tv_unlogin)
    public UnLoginTextView unLoginTV;

    @BindView(R.id.csu_promotion_tag)
    public GoodsCardTagLayout tagLayout;

    /**
     * position goes to tracking and to itemListener; index is only stored and returned through
     * getIndex and setIndex.
     */
    public int position;
    public int index;

    /**
     * The play flags, reported flag, promotion tags and subscribe notice are all written back onto
     * this model, so that state stays with the model object.
     */
    public KMGoodsCard.CsuGoodsCard goodsCard;
    public HomeFeedCardData feedCardData;
    /**
     * Receives (position, feedCardData) when onDiffInfoArrive changes the card height; may be
     * null.
     */
    public Action1<Pair<Integer, HomeFeedCardData>> itemListener;

    protected HomeRecommendGoodsItemView() {
        super(null);
    }

    @Override
    public void stopPlay() {
        // The play-state methods tolerate a missing model: actions return early and queries answer
        // false.
        if (goodsCard == null) {
            return;
        }
        goodsCard.gifPlaying = false;
        // gifPlayed stays true after stopping, so hasPlayed keeps reporting that the card has
        // played.
        goodsCard.gifPlayed = true;
        updateCard(goodsCard);
    }

    @Override
    public void startPlay() {
        if (goodsCard == null) {
            return;
        }
        goodsCard.gifPlaying = true;
        goodsCard.gifPlayed = true;
        // The card is redrawn first; the impression is then tracked on each startPlay call, not
        // only the first.
        updateCard(goodsCard);
        reportImpression();
    }

    @Override
    public boolean canPlay() {
        return goodsCard != null && goodsCard.canPlay();
    }

    @Override
    public boolean isPlaying() {
        return goodsCard != null && goodsCard.gifPlaying;
    }

    @Override
    public boolean hasPlayed() {
        return goodsCard != null && goodsCard.gifPlayed;
    }

    @Override
    public boolean hasVideo() {
        return goodsCard != null && goodsCard.hasCoverVideo();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    private void reportImpression() {
        if (goodsCard == null) {
            return;
        }
        HomepageTracker2.reportGifPlay(this, goodsCard.csuCode, position);
    }

    private void updateCard(@NonNull final KMGoodsCard.CsuGoodsCard goodsCard) {
        // When a replacement implementation is registered through changeQuickRedirect, PatchProxy
        // runs it and the body is skipped. The other methods opening with this check behave the
        // same way.
        if (PatchProxy.isSupport(new Object[]{goodsCard}, this, changeQuickRedirect, false, "036e70941f1e72d0951c4561a6300178", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCard}, this, changeQuickRedirect, false, "036e70941f1e72d0951c4561a6300178");
            return;
        }
        // A card flagged as playing but with an empty coverVideoUrl falls through to static
        // drawing: picture, icon state and error overlay.
        if (goodsCard.gifPlaying && !TextUtils.isEmpty(goodsCard.coverVideoUrl)) {
            showCoverVideo(goodsCard);
        } else {
            updateVideoIcon(goodsCard);
            updateGoodsImage(goodsCard);
            updateErrorInfo(goodsCard);
        }
    }

    private void showCoverVideo(@NonNull final KMGoodsCard.CsuGoodsCard goodsCard) {
        if (PatchProxy.isSupport(new Object[]{goodsCard}, this, changeQuickRedirect, false, "f01f68950506af8fd9bb597a7f2f2d50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCard}, this, changeQuickRedirect, false, "f01f68950506af8fd9bb597a7f2f2d50");
            return;
        }
        goodsImgIV.setScaleType(ImageView.ScaleType.CENTER_CROP); // cover image center crop
        // If the cover fails to download, the listener redraws the same static state updateCard
        // would, so a broken cover URL falls back to the picture.
        goodsImgIV.setImage(goodsCard.coverVideoUrl).setCornerRadius((float) com.priratia.xgfe.android.common.DensityUtils.dp2px(getContext(), 4.0f)).setImageDownloadListener(new ImageDownloadListener() {
            @Override
            public void onDownloadFailed(ImageRequest request, DownloadResult result) {
                updateVideoIcon(goodsCard);
                updateGoodsImage(goodsCard);
                updateErrorInfo(goodsCard);
            }
        });

        // The video icon stays hidden while the cover shows; updateVideoIcon decides it again on
        // the static path.
        videoIconIV.setVisibility(View.GONE);
    }

    private void updateGoodsImage(@NonNull KMGoodsCard.CsuGoodsCard goodsCard) {
        if (PatchProxy.isSupport(new Object[]{goodsCard}, this, changeQuickRedirect, false, "153a325c86ee8a9d9f19a3801a868f44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCard}, this, changeQuickRedirect, false, "153a325c86ee8a9d9f19a3801a868f44");
            return;
        }
        // Scale type is reset on every call because showCoverVideo switches the same view to
        // CENTER_CROP.
        goodsImgIV.setScaleType(ImageView.ScaleType.FIT_XY); // normal image fit xy
        goodsImgIV.setPlaceholderScaleType(ImageView.ScaleType.FIT_XY).setPlaceholders(R.drawable.new_a_default_activity_goods_img, R.drawable.new_a_default_activity_goods_img, R.drawable.new_a_default_activity_goods_img);
        // A null picUrl is passed as an empty string, so setImage always gets a non-null argument.
        String url = goodsCard.picUrl != null ? goodsCard.picUrl : "";
        goodsImgIV.setImage(url).setCornerRadius((float) DensityUtils.dp2px(getContext(), 4.0f));
    }

    private void updateErrorInfo(@NonNull KMGoodsCard.CsuGoodsCard goodsCard) {
        if (TextUtils.isEmpty(goodsCard.salesTypeErrorInfo)) {
            errorInfoTV.setVisibility(View.GONE);
            // Alpha is set on both branches, so a card redrawn after an error returns to full
            // opacity; an error dims the picture to 0.3.
            goodsImgIV.setAlpha(1f);
        } else {
            errorInfoTV.setVisibility(View.VISIBLE);
            errorInfoTV.setText(goodsCard.salesTypeErrorInfo);
            goodsImgIV.setAlpha(0.3f);
        }
    }

    private void updateVideoIcon(final @NonNull KMGoodsCard.CsuGoodsCard goodsCard) {
        // Keyed on goodsVideoUrl, a different field from the coverVideoUrl that drives playback.
        videoIconIV.setVisibility(TextUtils.isEmpty(goodsCard.goodsVideoUrl) ? GONE : VISIBLE);
    }

    /**
     * 登录状态下，不可售或有签约价描述的商品返回订阅提醒信息
     */
    public KMResSubscribeNoticeInfo.Data getNoticeInfo() {
        // The result is the model's own subscribeNotice, with the card's skuCode and csuCode
        // copied onto it first. Null comes back when logged out, when neither text is set, or when
        // the notice is absent.
        if (goodsCard != null && (!TextUtils.isEmpty(goodsCard.salesTypeErrorInfo) || !TextUtils.isEmpty(goodsCard.signPriceDesc)) && UserManager.getInstance().isLoggedIn()) {
            if (goodsCard.subscribeNotice == null) {
                return null;
            }
            goodsCard.subscribeNotice.skuCode = goodsCard.skuCode;
            goodsCard.subscribeNotice.csuCode = goodsCard.csuCode;

            return goodsCard.subscribeNotice;
        }
        return null;
    }

    private boolean hasLoginHint(@NonNull KMGoodsCard.CsuGoodsCard goodsCard) {
        // True when either the login-visibility text or the sign price text is present;
        // onDiffInfoArrive then leaves the tags alone.
        return !TextUtils.isEmpty(goodsCard.visibleForLogin) || !TextUtils.isEmpty(goodsCard.signPriceDesc);
    }

    private boolean isWithOftenBuy(@NonNull HomeFeedCardData feedCardData) {
        return feedCardData.withOftenBuy;
    }

    private boolean isNoticeEmpty(@NonNull KMGoodsCard.CsuGoodsCard goodsCard) {
        if (PatchProxy.isSupport(new Object[]{goodsCard}, this, changeQuickRedirect, false, "c7e531c32b9c0b4132e8544358ec0602", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{goodsCard}, this, changeQuickRedirect, false, "c7e531c32b9c0b4132e8544358ec0602");
        }

        // True when there is no notice or its noticeDesc is empty; notice text blocks diff tags.
        return !(goodsCard.subscribeNotice != null && !TextUtils.isEmpty(goodsCard.subscribeNotice.noticeDesc));
    }

    public void report() {
        // The reported flag sits on the model, so exposure is sent once per model object rather
        // than once per view.
        if (goodsCard != null && !isReported()) {
            goodsCard.reported = true;
            HomepageTracker2.reportGoodsExpose(this, goodsCard, position, "normal");
        }
    }

    public boolean isReported() {
        if (goodsCard != null) {
            return goodsCard.reported;
        }
        return false;
    }

    @Override
    public void onDiffInfoArrive(List<ScheduleBean> list) {
        if (goodsCard == null) {
            return;
        }
        // Diff tags apply only to plain cards: a login hint, an often-buy card or notice text
        // returns here. feedCardData must be non-null, since it is read before the try block.
        if (hasLoginHint(goodsCard) || isWithOftenBuy(feedCardData) || !isNoticeEmpty(goodsCard)) {
            return;
        }
        if (!com.priratia.xgfe.android.kmall.utils.ListUtils.isNotEmpty(list)) {
            return;
        }
        try {
            KMGoodsCard.GoodsTag tag = null;
            boolean matched = false;
            // The first entry with diffInfo whose csuCode equals the card's decides. Its goodsTag
            // is used only when tagContent is also present, and that tag's content is overwritten
            // with tagContent.content.
            for (ScheduleBean scheduleBean : list) {
                if (scheduleBean != null && scheduleBean.diffInfo != null && goodsCard.csuCode == scheduleBean.csuCode) {
                    if (scheduleBean.diffInfo.goodsTag != null && scheduleBean.diffInfo.tagContent != null) {
                        tag = scheduleBean.diffInfo.goodsTag;
                        tag.content = scheduleBean.diffInfo.tagContent.content;
                    }
                    // A match without a usable tag still counts, so the steps below run with tag
                    // null and can replace the card's tags with an empty list.
                    matched = true;
                    break;
                }
            }
            // 没有当前商品的信息时不处理
            if (!matched) {
                return;
            }

            // Existing tags on a visible tag row: presale tags are dropped and the diff tag, if
            // any, goes first; the height is left unchanged. For example, [presale, discount] plus
            // tag T becomes [T, discount].
            if (com.priratia.xgfe.android.kmall.utils.ListUtils.isNotEmpty(goodsCard.promotionTagList) && tagLayout.getVisibility() == VISIBLE) {
                List<KMGoodsCard.GoodsTag> goodsTags = Stream.of(goodsCard.promotionTagList)
                        .filter(HomeRecommendGoodsItemView::isNotPresale).collect(Collectors.toList());
                if (tag != null && goodsTags != null) {
                    goodsTags.add(0, tag);
                }

                goodsCard.promotionTagList = goodsTags;
                tagLayout.setTags(goodsCard.promotionTagList, false);
            } else {
                // No tags shown: the card's tags become just the diff tag, or none, and the card
                // is written back as item 0 of the feed card's goods list.
                List<KMGoodsCard.GoodsTag> goodsTags = new ArrayList<>();
                if (tag != null) {
                    goodsTags.add(tag);
                }

                goodsCard.promotionTagList = goodsTags;

                feedCardData.goodsCard.goodsCsuList.set(0, goodsCard);
                // The height rises one level per call, and each rise is announced through
                // itemListener instead of showing tags now: base to tag height, tag to tag-content
                // height, tag-content to estimate-price height.
                if (feedCardData.height == com.priratia.xgfe.android.kmall.homepage.HomeCardHeightUtils.getBaseHeight(getContext())) {
                    feedCardData.height = com.priratia.xgfe.android.kmall.homepage.HomeCardHeightUtils.getTagHeight(getContext());
                    notifyItemChanged(position, feedCardData);
                } else if (feedCardData.height == com.priratia.xgfe.android.kmall.homepage.HomeCardHeightUtils.getTagHeight(getContext())) {
                    if (feedCardData.noTagContent && !goodsCard.isShowEstimatePrice()) { // 无标签内容且无预估价，不需要改变高度
                        return;
                    }
                    feedCardData.height = com.priratia.xgfe.android.kmall.homepage.HomeCardHeightUtils.getTagContentHeight(getContext());
                    notifyItemChanged(position, feedCardData);
                } else if (feedCardData.height == com.priratia.xgfe.android.kmall.homepage.HomeCardHeightUtils.getTagContentHeight(getContext())) {
                    if (goodsCard.isShowEstimatePrice()) {
                        feedCardData.height = com.priratia.xgfe.android.kmall.homepage.HomeCardHeightUtils.getEstimatePriceHeight(getContext());
                        notifyItemChanged(position, feedCardData);
                    } else {
                        // At the tag-content height without an estimate price the height stays,
                        // and the tags are shown in place.
                        tagLayout.setVisibility(VISIBLE);
                        tagLayout.setTags(goodsCard.promotionTagList, false);
                    }
                } else {
                    // Any height not matched above, including the estimate-price height, shows the
                    // tags directly with no height change.
                    tagLayout.setVisibility(VISIBLE);
                    tagLayout.setTags(goodsCard.promotionTagList, false);
                }
            }
        } catch (Exception e) {
            // Exceptions, such as an index error from an empty goodsCsuList at the write-back, are
            // logged rather than passed to the caller.
            LogUtils2.logError("HomeRecommendGoodsItemView onDiffInfoArrive() error: {0}", e);
        }
    }

    // 过滤掉预售标签
    public static final boolean isNotPresale(KMGoodsCard.GoodsTag tag) {
        // Static so onDiffInfoArrive can pass it as a method reference to Stream.filter, which is
        // also why this dispatch has a null receiver.
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "001ac5ba10134fdb12a9d7156cfa2636", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "001ac5ba10134fdb12a9d7156cfa2636");
        }
        return !tag.isYushou();
    }

    private void notifyItemChanged(int position, HomeFeedCardData feedCardData) {
        if (PatchProxy.isSupport(new Object[]{position, feedCardData}, this, changeQuickRedirect, false, "af144bc8ff39fbc6e6bbc364645c4dd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position, feedCardData}, this, changeQuickRedirect, false, "af144bc8ff39fbc6e6bbc364645c4dd6");
            return;
        }
        // Without a listener, the new height stays only in feedCardData.
        if (itemListener != null) {
            itemListener.call(new Pair<>(position, feedCardData));
        }
    }
}
