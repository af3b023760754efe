/*
 * A vertical card view built from the card's own layout: one product name, a row of spec tags, an
 * optional all-prices link, a price-tips tag, a compare-price row and a stacked list of
 * AggreagationSubSpecGoodsCard children. bind takes a CardStateListener, keeps it in a field and
 * pushes its data into each child view in a fixed order. Later clicks read that stored listener,
 * so they always act on the data from the latest bind. The Playable methods are answered by
 * scanning subCards. The Reportable methods do nothing.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.SearchTracker;
import com.priratia.xgfe.android.kmall.search.comparepricesdialog.ComparePricesDialog2;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.play.Playable;
import com.priratia.xgfe.android.kmall.utils.widget.ViewPool;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.ArrayList;
import java.util.List;

public class AggreagationMultiSpecGoodsCard extends LinearLayout implements Reportable, Playable {

    /**
     * Static, so it is shared by every instance. In each method that opens with
     * PatchProxy.isSupport, a redirect registered here runs in place of the body, and the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only this value of listener.getCardState() makes bind set specStyle to 1.
     */
    private static final int CARD_STATE_SELECT = 3;
    /**
     * bindSubCards obtains sub-card views from here, with createSubCard as the factory.
     */
    public final ViewPool<AggreagationSubSpecGoodsCard> subCardPool = new ViewPool<>();

    /**
     * Null until the first bind. onBound and showComparePrices check it before use, and the click
     * handlers read it at click time rather than at bind time.
     */
    public CardStateListener listener;

    @BindView(R.id.view_goods_name)
    public GoodsNameView goodsNameView;
    @BindView(R.id.horizontal_scrollview)
    public HorizontalScrollView horizontalScrollView;
    @BindView(R.id.ly_spec)
    public LinearLayout specLayout;
    @BindView(R.id.tv_price_all)
    public TextView allPriceTV;
    @BindView(R.id.layout_multi_price_tips)
    public GoodsMultiPriceTipsView goodsMultiPriceTipsView;
    @BindView(R.id.ll_sub_card_container)
    public LinearLayout subCardContainer;
    @BindView(R.id.aggreagation_price_view)
    public AggreagationPriceView aggreagationPriceView;
    @BindView(R.id.layout_divider)
    public LinearLayout dividerLayout;

    /**
     * 10dp converted to pixels once in initView; used as the vertical margin between sub-cards.
     */
    public int itemMargin;
    /**
     * 1 when the bound card state equals CARD_STATE_SELECT, else 0. It is written as the last step
     * of bind.
     */
    public int specStyle;

    /**
     * The sub-cards now attached to subCardContainer, in display order. bindSubCards empties and
     * refills it, and every Playable method scans it.
     */
    public List<AggreagationSubSpecGoodsCard> subCards = new ArrayList<>();

    public AggreagationMultiSpecGoodsCard(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this card and
        // ButterKnife.bind(this) can find them by id on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_aggreagation_mulit_spec_goods_card, this, true);
        ButterKnife.bind(this);
        itemMargin = DensityUtils.dp2px(getContext(), 10);

        // A click anywhere on the card goes through onCardClick to showComparePrices.
        ClickLintUtils.setOnClick(this, RxLogger.wrap(this::onCardClick));
        // Top padding is 0dp and bottom padding is 10dp; the sides get none.
        setPadding(0, DensityUtils.dp2px(getContext(), 0), 0, DensityUtils.dp2px(getContext(), 10));
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void onCardClick(Void v) {
        // Same redirect guard as on changeQuickRedirect; void methods return right after
        // dispatching.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0f5d43560d8ac8a0c6485c0f506c813c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0f5d43560d8ac8a0c6485c0f506c813c");
            return;
        }
        showComparePrices();
    }

    public void bind(@NonNull CardStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "4995fee86d75e9962e9d5764ace772b1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "4995fee86d75e9962e9d5764ace772b1");
            return;
        }
        // Must come first, because onBound and bindSubCards read this.listener, not the parameter.
        this.listener = listener;
        bindName(listener);
        bindAllPrice(listener.getAllPriceText());
        bindSpecs(listener.getSpecList());
        bindTag(listener.getMultiPriceTag());
        // Fires after name, price, specs and tag are bound, but before the sub-cards and the
        // compare row are rebuilt.
        onBound();
        bindSubCards();
        bindCompareInfo(listener.getCompareCsuInfo());
        specStyle = listener.getCardState() == CARD_STATE_SELECT ? 1 : 0;

    }

    private void bindName(@NonNull CardStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "2aa543940533cad7ac083bb010e00255",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "2aa543940533cad7ac083bb010e00255");
            return;
        }
        // setName is skipped when getNameInfo() is null, while the marked flag below is set on
        // every bind.
        if (listener.getNameInfo() != null) {
            goodsNameView.setName(listener.getGoodsName(), listener.getNameIcon(), listener.getNameTags(), listener.getNameSuffix());
        }
        goodsNameView.setMarked(listener.goods.marked || listener.isForceMarked());
    }

    private void bindSpecs(List<KMGoodsCard.GoodsSpec> specs) {
        // Old tags are removed before new ones are added, so a rebound card does not pile up tags.
        // When the list is empty, the row is only hidden.
        if (ListUtils.isNotEmpty(specs)) {
            this.specLayout.removeAllViews();
            specLayout.setVisibility(VISIBLE);
            // forEachIndexed counts only specs that pass both filters. Example: [null, "500g", "",
            // "1kg"] adds "500g" at position 0 and "1kg" at position 1, with one divider between
            // them.
            Stream.of(specs)
                    .filter(goodsSpec -> goodsSpec != null)
                    .filter(goodsSpec -> hasSpecName(goodsSpec))
                    .forEachIndexed((position, goodsSpec) -> {
                        addSpecView(position, goodsSpec);
                    });
        } else {
            specLayout.setVisibility(GONE);
        }
    }

    /**
     * The caller must pass a non-null spec; bindSpecs filters nulls out first. Null or empty spec
     * text counts as having no name.
     */
    public static final boolean hasSpecName(KMGoodsCard.GoodsSpec spec) {
        if (PatchProxy.isSupport(new Object[]{spec}, null, changeQuickRedirect, true, "9b6f6386c71cb947c113a624b2cb4d98",
                4611686018427387904L)) {
            // For value-returning methods, the redirect's result is cast and returned in place of
            // the body.
            return (boolean) PatchProxy.accessDispatch(new Object[]{spec}, null, changeQuickRedirect, true, "9b6f6386c71cb947c113a624b2cb4d98");
        }
        return !TextUtils.isEmpty(spec.spec);
    }

    public final void addSpecView(int position, KMGoodsCard.GoodsSpec goodsSpec) {
        if (PatchProxy.isSupport(new Object[]{position, goodsSpec}, this, changeQuickRedirect, false, "ec71a228112400ca8ecf27c92161b14f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position, goodsSpec}, this, changeQuickRedirect, false, "ec71a228112400ca8ecf27c92161b14f");
            return;
        }
        // Every tag except the first gets a 10dp-tall divider before it, so n tags give n-1
        // dividers.
        if (position != 0) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(), 10));
            specLayout.addView(createDividerView(), layoutParams);
        }
        // isFirst removes the left padding, so the first tag lines up with the row's start.
        FontScaleTextView specTag = createSpecView(goodsSpec, position == 0);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        specLayout.addView(specTag, layoutParams);
    }

    private void bindAllPrice(final String price) {
        // A null or empty price hides the link. Its click listener is only replaced when a price
        // is present.
        if (!TextUtils.isEmpty(price)) {
            allPriceTV.setVisibility(VISIBLE);
            allPriceTV.setText(price);
            // price is captured at bind time, while listener is the field read at click time. The
            // handler tracks the click, then opens the same dialog a card click opens.
            allPriceTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchTracker.trackAllPriceClick(this, listener.getPageSource(), listener.getListPosition(), listener.getCsuId(), price);
                    showComparePrices();
                }
            });

        } else {
            allPriceTV.setVisibility(GONE);
        }
    }

    private FontScaleTextView createSpecView(@NonNull KMGoodsCard.GoodsSpec spec, boolean isFirst) {
        FontScaleTextView specTag = new FontScaleTextView(getContext());
        // 11 is passed both as the text size and as FontScaleTextView's maximum size.
        specTag.setTextSize(11);
        specTag.setMaxTextSize(11.0F);
        specTag.setSingleLine();
        specTag.setEllipsize(TextUtils.TruncateAt.END);
        // Enabled and disabled specs differ only in text color.
        if (spec.enable) {
            specTag.setTextColor(getResources().getColor(R.color.color_99000000));
        } else {
            specTag.setTextColor(getResources().getColor(R.color.color_4d000000));
        }
        specTag.setIncludeFontPadding(false);
        specTag.setText(spec.spec);
        int padding = DensityUtils.dp2px(getContext(), 4);
        // Example: if 4dp converts to 12px, the first tag gets padding (0,0,12,0) and each later
        // tag gets (12,0,12,0).
        specTag.setPadding(isFirst ? 0 : padding, 0, padding, 0);
        return specTag;
    }

    private View createDividerView() {
        View distanceView = new View(getContext());
        distanceView.setBackgroundResource(R.drawable.divider_spec_tag);
        return distanceView;
    }

    /**
     * A null tag hides the tips view. Otherwise the tag is bound with false as its second
     * argument.
     */
    private void bindTag(KMGoodsCard.GoodsTag goodsTag) {
        if (goodsTag != null) {
            goodsMultiPriceTipsView.setVisibility(View.VISIBLE);
            goodsMultiPriceTipsView.bindTag(goodsTag, false);
        } else {
            goodsMultiPriceTipsView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindSubCards() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f18915dff2555f073e07eb8242efda3b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f18915dff2555f073e07eb8242efda3b");
            return;
        }
        subCardContainer.removeAllViews();
        subCards.clear();

        List<CardStateListener> subCardListeners = listener.getSubCardList();
        if (subCardListeners == null) {
            return;
        }
        for (int index = 0; index < subCardListeners.size(); index++) {
            CardStateListener subCardListener = subCardListeners.get(index);
            // Each sub-listener gets the parent's aggregation info before its sub-card binds.
            subCardListener.setAggregationInfo(listener.getAggregationInfo());
            AggreagationSubSpecGoodsCard subCard = subCardPool.obtain(getContext(), this::createSubCard);
            subCard.bind(subCardListener);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example with three sub-cards: (top 0, bottom 10dp), (10dp, 10dp), (10dp, 0), so
            // adjacent cards sit 20dp apart. A single sub-card takes the index-0 branch and keeps
            // a 10dp bottom margin.
            if (index == 0) {
                params.bottomMargin = itemMargin;
                params.topMargin = 0;
            } else if (index == subCardListeners.size() - 1) {
                params.bottomMargin = 0;
                params.topMargin = itemMargin;
            } else {
                params.bottomMargin = params.topMargin = itemMargin;
            }
            subCardContainer.addView(subCard, params);
            subCards.add(subCard);
        }
        // Also reached when the list is empty, which leaves the container visible but with no
        // children.
        subCardContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Factory passed to subCardPool.obtain; it builds a new sub-card on this card's context.
     */
    public final AggreagationSubSpecGoodsCard createSubCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d09f4615d2ae5b8964c04d4636b90a5a",
                4611686018427387904L)) {
            return (AggreagationSubSpecGoodsCard) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d09f4615d2ae5b8964c04d4636b90a5a");
        }
        return new AggreagationSubSpecGoodsCard(getContext());
    }

    private void bindCompareInfo(KMGoodsCard.CompareCsuInfo compareCsuInfo) {
        if (PatchProxy.isSupport(new Object[]{compareCsuInfo}, this, changeQuickRedirect, false, "5482fdb0118104de821c70beecec73d6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{compareCsuInfo}, this, changeQuickRedirect, false, "5482fdb0118104de821c70beecec73d6");
            return;
        }
        // A null info or an empty compare list hides the row.
        if (compareCsuInfo == null || ListUtils.isEmpty(compareCsuInfo.compareGoodsList)) {
            aggreagationPriceView.setVisibility(View.GONE);
            return;
        }
        aggreagationPriceView.setVisibility(View.VISIBLE);
        // Only the first compare item is shown, as its spec and unit-price text.
        KMGoodsCard.ComparePriceGoodsItem item = compareCsuInfo.compareGoodsList.get(0);
        aggreagationPriceView.bindPrice(item.skuSpec, item.skuUnitPriceDesc);
    }

    private void onBound() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7990de21c6f63976895ca54fbc57170",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7990de21c6f63976895ca54fbc57170");
            return;
        }
        // Guards against a null listener, although bind has always set it before this call.
        if (listener != null) {
            listener.onBindFinished();
        }
    }

    /**
     * Does nothing until bind has set listener. The order is: listener callback, tracking with an
     * empty third argument, then the dialog with the list position passed as a string.
     */
    private void showComparePrices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "458039101e3d4ed00d9eb62ce487f631",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "458039101e3d4ed00d9eb62ce487f631");
            return;
        }
        if (listener != null) {
            listener.onComparePriceClick();
            ProjectWTracker.getInstance().trackComparePrice(listener.getCsuId(), listener.getPageSource(), "");
            ComparePricesDialog2.getInstance().show(getContext(), listener.getCsuId(), listener.getCompareTitle(), String.valueOf(listener.getListPosition()), listener.getPageSource(), listener.getSourceType(), listener.getSearchKeyword(), listener.getExtraParams());
        }
    }

    @Override
    public void onReport() {
    }

    @Override
    public boolean isExposed() {
        return false;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setIndex(int index) {
    }

    @Override
    public void startPlay() {
        boolean hasRun = false;
        AggreagationSubSpecGoodsCard firstHasImageGoodsCard = null;
        for (AggreagationSubSpecGoodsCard subCard : subCards) {
            if (subCard.hasImage() && firstHasImageGoodsCard == null) {
                firstHasImageGoodsCard = subCard;
            }
            if (subCard.hasSpecs()) {
                subCard.runWithGoods();
                hasRun = true;
                break;
            }
        }
        // fall back to the first sub card with an image when none has specs
        if (!hasRun && firstHasImageGoodsCard != null) {
            firstHasImageGoodsCard.runWithGoods();
        }
    }

    @Override
    public void stopPlay() {
        for (AggreagationSubSpecGoodsCard subCard : subCards) {
            if (subCard == null) {
                continue;
            }
            if (subCard.isMultiSpec()) {
                subCard.runWithGoodsLater();
                break;
            }
        }
    }

    @Override
    public boolean canPlay() {
        for (AggreagationSubSpecGoodsCard subCard : subCards) {
            if (subCard == null) {
                continue;
            }
            if (subCard.hasSpecs()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        for (AggreagationSubSpecGoodsCard subCard : subCards) {
            if (subCard == null) {
                continue;
            }
            if (subCard.isMultiSpec()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPlayableItem() {
        for (AggreagationSubSpecGoodsCard subCard : subCards) {
            if (subCard == null) {
                continue;
            }
            if (subCard.hasImage()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasAutoPlayItem() {
        for (AggreagationSubSpecGoodsCard subCard : subCards) {
            if (subCard == null) {
                continue;
            }
            if (subCard.hasImage()) {
                return true;
            }
        }
        return false;
    }
}
