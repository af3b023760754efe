/*
 * Renders one food-tag goods card on the home feed and drives its media playback and reporting.
 * bindFeed takes the goods item out of a feed entry, keeps it with its feed index, and hands it to
 * a series of bind helpers that fill the image, title, tags, price or login notice, same-style
 * block and click handler. The play callbacks (startPlay, stopPlay) flip playback flags on that
 * same stored goods object and reload the image, so a video cover or a static picture is shown.
 * The playback and reported flags live on the goods object, not on the view.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsRePurchaseTagLayout;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.FoodsTagCard;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SameStyleData;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.ExposeUtils;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

/**
 * Card view that a playback controller drives through the CardStateListener callbacks; the
 * Reportable callbacks gate exposure reporting on the bound item's reported flag.
 */
public class HomeFoodsTagView extends LinearLayout implements ExposeUtils.CardStateListener, Reportable {
    /**
     * Patch hook checked at the top of most methods: when PatchProxy.isSupport is true, the call
     * is forwarded through accessDispatch and the method body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Child views filled by ButterKnife.bind in initView; they stay null until the layout is
     * inflated and bound.
     */
    @BindView(R.id.iv_goods_img)
    public DPImageView goodsImgIV;
    @BindView(R.id.view_goods_name)
    public GoodsNameView goodsNameView;
    @BindView(R.id.view_repurchase)
    public GoodsRePurchaseTagLayout rePurchaseTagLayout;
    @BindView(R.id.tv_price)
    public TextView priceTV;
    @BindView(R.id.tv_unlogin)
    public UnLoginTextView unLoginTextView;
    @BindView(R.id.layout_promotion_tag)
    public GoodsCardTagLayout tagLayout;
    @BindView(R.id.layout_same_style)
    public HomeSameStyleInfoLayout sameStyleInfoLayout;

    /**
     * Goods item from the last bindFeed that got past the null checks; the play, report and click
     * paths read and change it.
     */
    private OftenBuyGoodsData goodsData;
    /**
     * Feed position of the bound item, passed to the click and exposure reports.
     */
    private int csuIndex;

    /**
     * Each constructor runs initView unless the patch hook takes over, in which case the layout is
     * not inflated here.
     */
    public HomeFoodsTagView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "1aa4bf6cc587969c1f88c5878fc60a41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "1aa4bf6cc587969c1f88c5878fc60a41");
            return;
        }
        initView();
    }

    public HomeFoodsTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "c78c0935eecb37f5745444dd30a12450", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "c78c0935eecb37f5745444dd30a12450");
            return;
        }
        initView();
    }

    public HomeFoodsTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "2087572d1aad5a521287e1857839e882", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "2087572d1aad5a521287e1857839e882");
            return;
        }
        initView();
    }

    /**
     * Inflates the card layout into this view and then binds the annotated fields; bind must run
     * after inflate, or the required views would not be found.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ad3f59c5928a048246120ad7caf5f724", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ad3f59c5928a048246120ad7caf5f724");
            return;
        }
        // attachToRoot is true, so the layout's views become children of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.item_home_foods_tag, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Binds one feed entry; call it before any play, report or click path, which all rely on
     * goodsData.
     */
    public void bindFeed(HomeFeedData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "ac66fc7b52244d604a464fa794c66822", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "ac66fc7b52244d604a464fa794c66822");
            return;
        }
        // A null entry, a null card or a null goods item returns early and leaves the previous
        // bind and goodsData in place.
        if (data == null || data.foodsTagCard == null) {
            return;
        }
        FoodsTagCard foodsCard = data.foodsTagCard;
        if (foodsCard.goods == null) {
            return;
        }

        // Stored before the helpers run, so the click listener and later play and report calls see
        // this item and index.
        goodsData = foodsCard.goods;
        csuIndex = data.csuIndex;
        loadImage(foodsCard.goods);
        bindTitle(foodsCard.goods);
        bindRePurchaseTags(foodsCard.goods);
        bindUnLoginText(foodsCard.goods);
        bindPrice(foodsCard.goods);
        bindPromotionTags(foodsCard.goods);
        // The same-style block gets the card's sameStyleInfo and the feed index as well as the
        // goods item.
        bindSameStyle(foodsCard.goods, foodsCard.sameStyleInfo, data.csuIndex);
        bindClick(foodsCard.goods);
    }

    /**
     * Shows the video cover only when the item is marked playing and has a non-empty cover URL;
     * otherwise shows the static picture. For example, gifPlaying true with an empty coverVideoUrl
     * still loads the static picture.
     */
    private void loadImage(final OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "7eedf31881bcc3964c08ea220548bba1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "7eedf31881bcc3964c08ea220548bba1");
            return;
        }
        if (data.gifPlaying && !TextUtils.isEmpty(data.coverVideoUrl)) {
            loadVideoCover(data);
        } else {
            loadStaticImage(data);
        }
    }

    /**
     * Loads the cover URL with a 4dp radius and only the first two corner flags set; a failed
     * download falls back to the static picture.
     */
    private void loadVideoCover(final OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "8e9d2fbca206edf396bbad5f44c72309", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "8e9d2fbca206edf396bbad5f44c72309");
            return;
        }
        goodsImgIV.setImage(data.coverVideoUrl)
                .setCornerRadius(DensityUtils.dipToPx(getContext(), 4.0F), true, true, false, false)
                .setImageDownloadListener(new ImageDownloadListener() {
                    @Override
                    public void onDownloadFailed(ImageRequest request, DownloadResult result) {
                        if (PatchProxy.isSupport(new Object[]{request, result}, this, patchRedirect, false, "74dcdf32bdd0861bd1ad59f4d7fff790", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{request, result}, this, patchRedirect, false, "74dcdf32bdd0861bd1ad59f4d7fff790");
                            return;
                        }
                        // Goes through the static helper to reach the outer view's private loader
                        // from the anonymous listener.
                        HomeFoodsTagView.showStaticImage(HomeFoodsTagView.this, data);
                    }
                });
    }

    /**
     * Sets the default goods icon as all three placeholders, fit-centered, then loads the picture
     * with an 8dp radius on the same two corners.
     */
    private void loadStaticImage(final OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "179ecb6f462459515ae0724be5d40acb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "179ecb6f462459515ae0724be5d40acb");
            return;
        }
        goodsImgIV.setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
                .setPlaceholders(R.drawable.icon_goods_default, R.drawable.icon_goods_default, R.drawable.icon_goods_default);
        // A null picUrl is passed on as an empty string.
        String url = data.picUrl != null ? data.picUrl : "";
        goodsImgIV.setImage(url).setCornerRadius(DensityUtils.dipToPx(getContext(), 8.0F), true, true, false, false);
    }

    /**
     * Shows the title at size 13 with no brand when spuTitle is non-empty.
     */
    private void bindTitle(OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "bf4c63500dc26ca473bde80cd069f9fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "bf4c63500dc26ca473bde80cd069f9fb");
            return;
        }
        if (!TextUtils.isEmpty(data.spuTitle)) {
            goodsNameView.setVisibility(VISIBLE);
            goodsNameView.setTitleSize(13);
            goodsNameView.setBrand(null, data.spuTitle);
        } else {
            // INVISIBLE, not GONE, so the title space is kept and the card layout does not shift
            // when there is no title.
            goodsNameView.setVisibility(INVISIBLE);
        }

    }

    /**
     * Shows the repurchase reason tags when the list is non-empty and collapses the row otherwise.
     */
    private void bindRePurchaseTags(OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "6a82f59f4f57bb373925e30c4ed6b35e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "6a82f59f4f57bb373925e30c4ed6b35e");
            return;
        }
        if (ListUtils.isNotEmpty(data.recommendTagList)) {
            rePurchaseTagLayout.setVisibility(VISIBLE);
            rePurchaseTagLayout.setRePurchaseReasonTags(data.recommendTagList);
        } else {
            rePurchaseTagLayout.setVisibility(GONE);
        }
    }

    /**
     * Hides the price when a login notice is shown (see isVisibleForLogin), so the price and the
     * login notice are never both visible.
     */
    private void bindPrice(OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "281fb6d7fdad9d4802b0461bf5619231", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "281fb6d7fdad9d4802b0461bf5619231");
            return;
        }
        if (isVisibleForLogin(data)) {
            priceTV.setVisibility(GONE);
        } else {
            String priceText;
            // A non-empty price string wins; otherwise the text is built from the min and max sale
            // prices.
            if (!TextUtils.isEmpty(data.price)) {
                priceText = data.price;
            } else {
                // Min and max are joined with a dash, so min 9.9 and max 12.5 give "9.9-12.5", a
                // null max gives "9.9", and a null min with max 12.5 gives "-12.5".
                priceText = data.minSalesPrice != null ? data.minSalesPrice.toString() : "";
                String maxPrice = data.maxSalesPrice != null ? data.maxSalesPrice.toString() : "";
                priceText += TextUtils.isEmpty(maxPrice) ? "" : "-" + maxPrice;
            }
            priceTV.setVisibility(VISIBLE);
            // The text is formatted with the item's unit at a 20dp size.
            priceTV.setText(PriceFormatter.format(getContext(), priceText, data.unit,
                    DensityUtils.dipToPx(getContext(), 20.0F)));
        }
    }

    /**
     * Shows the login notice text when isVisibleForLogin is true, the opposite case from
     * bindPrice.
     */
    private void bindUnLoginText(OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "75464d9ca0eadbc8f4ac9a4a460a24d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "75464d9ca0eadbc8f4ac9a4a460a24d1");
            return;
        }
        if (isVisibleForLogin(data)) {
            unLoginTextView.setVisibility(VISIBLE);
            unLoginTextView.setText(data.visibleForLogin);
        } else {
            unLoginTextView.setVisibility(GONE);
        }
    }

    /**
     * True when visibleForLogin holds a non-empty notice; bindPrice and bindUnLoginText both
     * branch on it.
     */
    private boolean isVisibleForLogin(OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "c024b8fdbc8cd62f08747c927b60c4e7", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "c024b8fdbc8cd62f08747c927b60c4e7");
        }
        return !TextUtils.isEmpty(data.visibleForLogin);
    }

    /**
     * Shows the promotion tags, with cutoff enabled, when the list is non-empty, and collapses the
     * row otherwise.
     */
    private void bindPromotionTags(OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "decad6158b4b9ea14225ddc8f49e407f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "decad6158b4b9ea14225ddc8f49e407f");
            return;
        }
        if (ListUtils.isNotEmpty(data.promotionTagList)) {
            tagLayout.setVisibility(VISIBLE);
            tagLayout.setCutoff(true);
            tagLayout.setTags(data.promotionTagList, false);
        } else {
            tagLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows and fills the same-style block only when the card carries same-style data.
     */
    private void bindSameStyle(OftenBuyGoodsData goodsData, SameStyleData sameStyleData, int index) {
        if (PatchProxy.isSupport(new Object[]{goodsData, sameStyleData, index}, this, patchRedirect, false, "40e6304997dd5ac643a8f1e0331fa54f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsData, sameStyleData, index}, this, patchRedirect, false, "40e6304997dd5ac643a8f1e0331fa54f");
            return;
        }
        if (sameStyleData != null) {
            sameStyleInfoLayout.setVisibility(VISIBLE);
            sameStyleInfoLayout.bindData(goodsData, sameStyleData, index);
        } else {
            sameStyleInfoLayout.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier click listener, so a rebound view opens the newly bound item.
     */
    private void bindClick(OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "2fb278bf5ea39a444a81dfaf38018569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "2fb278bf5ea39a444a81dfaf38018569");
            return;
        }
        this.setOnClickListener(v -> onCardClick(data, v));
    }

    /**
     * Opens the item's link and reports a "card" click when the user is logged in; sends a
     * logged-out user to the login route instead.
     */
    public final void onCardClick(OftenBuyGoodsData data, View view) {
        if (PatchProxy.isSupport(new Object[]{data, view}, this, patchRedirect, false, "0e355583b3ad8368f3bbe78e61573637", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, view}, this, patchRedirect, false, "0e355583b3ad8368f3bbe78e61573637");
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            // A logged-in click with an empty actionLink does nothing and is not reported.
            if (!TextUtils.isEmpty(data.actionLink)) {
                XGRouterHelps.getInstance().jumpByUrl(getContext(), data.actionLink);
                HomeReporter.reportClick(this, data, csuIndex, data.csuCode, "card");
            }
        } else {
            // Uses the clicked view's context for the login route.
            XGRouterHelps.getInstance().routeToLoginAgent(view.getContext());
        }
    }

    /**
     * Marks the item as playing and played, reloads so loadImage can pick the video cover, then
     * reports the play.
     */
    @Override
    public void startPlay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "894dff54ea555d733f448ecabb128214", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "894dff54ea555d733f448ecabb128214");
            return;
        }
        if (goodsData != null) {
            goodsData.gifPlaying = true;
            goodsData.gifPlayed = true;
            loadImage(goodsData);
            reportGoodsShown();
        }
    }

    /**
     * Clears playing but keeps played true, so the reload shows the static picture.
     */
    @Override
    public void stopPlay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a2bd0bdbe45e9b0625fded64bbe39fc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a2bd0bdbe45e9b0625fded64bbe39fc3");
            return;
        }

        if (goodsData != null) {
            goodsData.gifPlaying = false;
            goodsData.gifPlayed = true;
            loadImage(goodsData);
        }
    }

    /**
     * False when nothing is bound; otherwise the bound item decides.
     */
    @Override
    public boolean canPlay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f6e94c0eb3313a2e5e9985516c4f9ace", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f6e94c0eb3313a2e5e9985516c4f9ace");
        }
        return goodsData != null && goodsData.canPlay();
    }

    /**
     * Reads the playback flags on the bound item and returns false when nothing is bound.
     */
    @Override
    public boolean isPlaying() {
        return goodsData != null ? goodsData.gifPlaying : false;
    }

    @Override
    public boolean hasPlayed() {
        return goodsData != null ? goodsData.gifPlayed : false;
    }

    /**
     * True only when a non-empty cover video URL is bound.
     */
    @Override
    public boolean hasVideo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "52ec857253c9652ee37c4b7968ffc329", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "52ec857253c9652ee37c4b7968ffc329");
        }
        return goodsData != null && !TextUtils.isEmpty(goodsData.coverVideoUrl);
    }

    /**
     * Index set by callers is not stored; the report calls use csuIndex instead.
     */
    @Override
    public void setIndex(int index) {

    }

    @Override
    public int getIndex() {
        return 0;
    }

    /**
     * Reports the bound item's exposure at most once: the reported flag is set before the report
     * call and checked through isReported.
     */
    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea5fef9efc5c5fa04aebccf9ce201586", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea5fef9efc5c5fa04aebccf9ce201586");
            return;
        }
        if (goodsData != null && !this.isReported()) {
            goodsData.reported = true;
            HomeReporter.reportExposure(this, goodsData, csuIndex, goodsData.csuCode, "card");
        }
    }

    /**
     * Reads the flag that reportExposure sets on the bound item; false when nothing is bound.
     */
    @Override
    public boolean isReported() {
        return goodsData != null ? goodsData.reported : false;
    }

    /**
     * Sends a play report for the bound item's csuCode with 0 as the last argument.
     */
    private void reportGoodsShown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "157fa72a042d58ef686336678fc207cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "157fa72a042d58ef686336678fc207cf");
            return;
        }
        if (goodsData != null) {
            HomeReporter.reportGifPlay(this, Long.valueOf(goodsData.csuCode), 0);
        }
    }

    /**
     * Static bridge that lets the video-cover failure listener call the private loadStaticImage on
     * a given view.
     */
    public static void showStaticImage(HomeFoodsTagView view, OftenBuyGoodsData data) {
        view.loadStaticImage(data);
    }
}
