/*
 * Builds a card view that shows up to two rounded images of an aggregate card. On a tap it opens
 * the card's item and link, and it records the card's exposure once. create inflates the layout
 * into a new instance and then calls initViews, so the image fields are set only on views made
 * through create. bindCard must come next, before taps or exposure act on a card. bindCard stores
 * the card, routes clicks through ViewClickUtils and RxLogger to onCardClick, and loads each
 * non-null image URL. The nested classes only forward callbacks to the view's public methods, and
 * the card's reported flag is the state shared by reportExposure and isReported.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.GoodsDetailNavigator;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import rx.functions.Action1;

public class SimilarPrefectureAggregateItemView extends LinearLayout implements Reportable {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Outline for the first image: a rounded rectangle over the view's full bounds with radius
     * 4.0, which Outline.setRoundRect takes in pixels, not dp, so the rounding does not scale with
     * screen density.
     */
    static final ViewOutlineProvider PROVIDER = new ViewOutlineProvider() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void getOutline(View view, Outline outline) {
            // Patch guard used by every method here: when a patch is installed for this method,
            // PatchProxy runs it instead and the body below is skipped.
            if (PatchProxy.isSupport(new Object[]{view, outline}, this, quickRedirect, false, "b027004afc7ffb3f66831f27911304b8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, outline}, this, quickRedirect, false, "b027004afc7ffb3f66831f27911304b8");
                return;
            }
            // The bounds are read from the view each time the outline is requested, so the shape
            // follows later size changes.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 4.0f);
        }
    };
    /**
     * Same rounded shape as PROVIDER, held as a separate instance and set on the second image.
     */
    static final ViewOutlineProvider PROVIDER_SECOND = new ViewOutlineProvider() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void getOutline(View view, Outline outline) {
            if (PatchProxy.isSupport(new Object[]{view, outline}, this, quickRedirect, false, "c59ff245e18c743dba76fa9626919d5f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, outline}, this, quickRedirect, false, "c59ff245e18c743dba76fa9626919d5f");
                return;
            }

            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 4.0f);
        }
    };

    /**
     * Factory that returns a ready view; views built with the constructors alone have no image
     * fields set and would fail in bindCard's image loads.
     */
    public static SimilarPrefectureAggregateItemView create(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "5010f760c7ebb97ad1b54b82f525ed91", 4611686018427387904L)) {
            return (SimilarPrefectureAggregateItemView) PatchProxy
                    .accessDispatch(new Object[]{context}, null, quickRedirect, true, "5010f760c7ebb97ad1b54b82f525ed91");
        }
        SimilarPrefectureAggregateItemView view = new SimilarPrefectureAggregateItemView(context);
        // Passing the view as root attaches the inflated children directly to this LinearLayout,
        // which is what lets initViews find them by id.
        LayoutInflater.from(context).inflate(R.layout.item_similar_prefecture_aggregate, view);
        // Must run after inflation; before it, findViewById returns null and setOutlineProvider
        // would throw.
        view.initViews();
        return view;
    }

    /**
     * Null until bindCard; while null, reportExposure does nothing and isReported returns false.
     */
    private KMGoodsDetailSimilar.AggregateCard card;
    private ImageView firstImage;
    private ImageView secondImage;

    /**
     * Each constructor chains to the three-argument one, which only calls super, so none of them
     * inflates the layout.
     */
    public SimilarPrefectureAggregateItemView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "09819678ca4f535db16234d544c6f53d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "09819678ca4f535db16234d544c6f53d");
        }
    }

    public SimilarPrefectureAggregateItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "29ef64d3ca0afeab6ba6cf306e5e4ff2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "29ef64d3ca0afeab6ba6cf306e5e4ff2");
        }
    }

    public SimilarPrefectureAggregateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "7222075dba0a30f1427c7aec1d8bb673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "7222075dba0a30f1427c7aec1d8bb673");
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c12e9bbe4ac2377d87cae7f4f3a1476a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c12e9bbe4ac2377d87cae7f4f3a1476a");
            return;
        }
        this.firstImage = (ImageView) findViewById(R.id.iv_image_first);
        this.secondImage = (ImageView) findViewById(R.id.iv_image_second);
        // Each image gets a rounded outline provider; the outline decides the view's shape for
        // shadows and for clipping when clipping to the outline is enabled.
        this.firstImage.setOutlineProvider(SimilarPrefectureAggregateItemView.PROVIDER);
        this.secondImage.setOutlineProvider(SimilarPrefectureAggregateItemView.PROVIDER_SECOND);
    }

    public void bindCard(final KMGoodsDetailSimilar.AggregateCard aggregateCard) {
        if (PatchProxy.isSupport(new Object[]{aggregateCard}, this, quickRedirect, false, "9f9add236cd5d5d5aaea2cfd0ba79927", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aggregateCard}, this, quickRedirect, false, "9f9add236cd5d5d5aaea2cfd0ba79927");
            return;
        }
        // Kept so that reportExposure and isReported can act on the card later.
        this.card = aggregateCard;
        // The action captures the card passed here, so a tap acts on the card bound at that time
        // and not on a later field value.
        ViewClickUtils.bindClick(this, RxLogger.wrap(new CardReportAction(this, aggregateCard)));
        // A null URL skips the load, so a reused view keeps whatever image it showed before for
        // that slot.
        Optional.ofNullable(aggregateCard.getFirst()).ifPresent(new FirstImageLoadAction(this));
        Optional.ofNullable(aggregateCard.getSecond()).ifPresent(new SecondImageLoadAction(this));
    }

    /**
     * The Void click value is ignored. One tap first opens the item detail and then jumps to the
     * card's link.
     */
    public final void onCardClick(KMGoodsDetailSimilar.AggregateCard aggregateCard, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aggregateCard, aVoid}, this, quickRedirect, false, "0fa60b7c5aa83e0a4f734e28756cdb6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aggregateCard, aVoid}, this, quickRedirect, false, "0fa60b7c5aa83e0a4f734e28756cdb6d");
            return;
        }
        // For a non-null card, CardClickAction calls openCsuDetail with the card's chengZaiCsuId.
        Optional.ofNullable(aggregateCard).ifPresent(new CardClickAction(this));
        XGRouterHelps.getInstance().jumpByUrl(getContext(), aggregateCard.getLink());
    }

    public final void openCsuDetail(KMGoodsDetailSimilar.AggregateCard aggrate) {
        if (PatchProxy.isSupport(new Object[]{aggrate}, this, quickRedirect, false, "d8b6c6590e5e32649b3c676a3253da4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aggrate}, this, quickRedirect, false, "d8b6c6590e5e32649b3c676a3253da4e");
            return;
        }
        // Passes the chengZaiCsuId field as is; the card must be non-null here.
        GoodsDetailNavigator.openCsuDetail(getContext(), aggrate.chengZaiCsuId);
    }

    public final void loadFirstImage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, "1cc2615afd4e967f0f9d6277d5b143b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, "1cc2615afd4e967f0f9d6277d5b143b4");
            return;
        }
        // Loads with the default strategy type into the first image; the same call with the second
        // image is used for the other slot.
        ImageLoadStrategy.load(this.firstImage, url, ImageLoadStrategy.DEFAULT_TYPE);
    }

    public final void loadSecondImage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, "6371ed6a14d47a8f3a0548fcd24ca6e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, "6371ed6a14d47a8f3a0548fcd24ca6e7");
            return;
        }
        ImageLoadStrategy.load(this.secondImage, url, ImageLoadStrategy.DEFAULT_TYPE);
    }

    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c443c84014d268daaf4e8e266354e3df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c443c84014d268daaf4e8e266354e3df");
            return;
        }
        // The flag is checked and then set before the report runs, so each card object is reported
        // at most once. Repeated scroll callbacks return here, and re-binding the same card object
        // does not report again, while a new card does.
        if (card != null && !card.reported) {
            card.reported = true;
            // The card was checked for null just above, so this Optional is present and
            // ReportExposureAction calls openCsuPreview with it.
            Optional.ofNullable(this.card).ifPresent(new ReportExposureAction(this));
        }
    }

    public final void openCsuPreview(KMGoodsDetailSimilar.AggregateCard card) {
        if (PatchProxy.isSupport(new Object[]{card}, this, quickRedirect, false, "c6f43a68daa1b72ee8b88d2806180c3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{card}, this, quickRedirect, false, "c6f43a68daa1b72ee8b88d2806180c3e");
            return;
        }
        // Uses the card's chengZaiCsuId; the card must be non-null.
        GoodsDetailNavigator.openCsuPreview(getContext(), card.chengZaiCsuId);
    }

    // True once the bound card's exposure has been reported.
    @Override
    public boolean isReported() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4f1ef8ec1452ebe94db9d66ac40422e4", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4f1ef8ec1452ebe94db9d66ac40422e4");
        }
        // An unbound view (null card) maps to an empty Optional and yields false.
        return Optional.ofNullable(card).map(SimilarPrefectureAggregateItemView::isCardReported).orElse(false);
    }

    /**
     * Reads the card's reported flag; isReported only passes a present card here.
     */
    public static final boolean isCardReported(KMGoodsDetailSimilar.AggregateCard card) {
        if (PatchProxy.isSupport(new Object[]{card}, null, quickRedirect, true, "c47cfd66c9ec9a1f2a1608eb5b7eb07d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{card}, null, quickRedirect, true, "c47cfd66c9ec9a1f2a1608eb5b7eb07d");
        }
        return card.reported;
    }

    /**
     * Click callback that carries the card captured in bindCard and forwards each click event to
     * onCardClick.
     */
    static final class CardReportAction implements Action1<Void> {
        private final SimilarPrefectureAggregateItemView view;
        private final KMGoodsDetailSimilar.AggregateCard card;

        CardReportAction(SimilarPrefectureAggregateItemView view, KMGoodsDetailSimilar.AggregateCard card) {
            this.view = view;
            this.card = card;
        }

        @Override
        public void call(Void v) {
            view.onCardClick(card, v);
        }
    }

    /**
     * Forwards a present first-image URL to loadFirstImage.
     */
    static final class FirstImageLoadAction implements Consumer<String> {
        private final SimilarPrefectureAggregateItemView view;

        FirstImageLoadAction(SimilarPrefectureAggregateItemView view) {
            this.view = view;
        }

        @Override
        public void accept(String url) {
            view.loadFirstImage(url);
        }
    }

    /**
     * Forwards a present second-image URL to loadSecondImage.
     */
    static final class SecondImageLoadAction implements Consumer<String> {
        private final SimilarPrefectureAggregateItemView view;

        SecondImageLoadAction(SimilarPrefectureAggregateItemView view) {
            this.view = view;
        }

        @Override
        public void accept(String url) {
            view.loadSecondImage(url);
        }
    }

    /**
     * Runs for a present card during onCardClick and forwards it to openCsuDetail.
     */
    static final class CardClickAction implements Consumer<KMGoodsDetailSimilar.AggregateCard> {
        private final SimilarPrefectureAggregateItemView view;

        CardClickAction(SimilarPrefectureAggregateItemView view) {
            this.view = view;
        }

        @Override
        public void accept(KMGoodsDetailSimilar.AggregateCard card) {
            view.openCsuDetail(card);
        }
    }

    /**
     * Runs once per card from reportExposure and forwards the card to openCsuPreview.
     */
    static final class ReportExposureAction implements Consumer<KMGoodsDetailSimilar.AggregateCard> {
        private final SimilarPrefectureAggregateItemView view;

        ReportExposureAction(SimilarPrefectureAggregateItemView view) {
            this.view = view;
        }

        @Override
        public void accept(KMGoodsDetailSimilar.AggregateCard card) {
            view.openCsuPreview(card);
        }
    }
}
