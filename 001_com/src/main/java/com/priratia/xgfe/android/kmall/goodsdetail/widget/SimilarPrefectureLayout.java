/*
 * Shows a similar-goods section: a header card with a title over a two-column grid of goods. It
 * reports exposure for the section and for each visible grid item. The constructor inflates the
 * layout and wires the list, the grid manager, the adapter and a scroll listener. bind then
 * supplies the data, sets the title, fills the adapter and hooks the header tap. On each scroll
 * callback, visible item views that implement Reportable get reportExposure, while the reported
 * flag on the bound KMGoodsDetailSimilar keeps the section's own exposure report to one per
 * object. Tapping the header reports a click and then routes to the section's link.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.GoodsDetailNavigator;
import com.priratia.xgfe.android.kmall.goodsdetail.adapter.SimilarGoodsAdapter;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import rx.functions.Action1;

public class SimilarPrefectureLayout extends FrameLayout implements Reportable {
    public static ChangeQuickRedirect quickRedirect;
    private View prefectureCard;
    private SimilarGoodsAdapter adapter;
    private RecyclerView goodsList;
    private TextView titleView;
    /**
     * Null until bind; reportExposure does nothing and isReported returns false while it is null.
     */
    private KMGoodsDetailSimilar similar;

    /**
     * Every constructor ends in the three-argument one, so all of them produce an inflated, wired
     * view.
     */
    public SimilarPrefectureLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "e584089ee0e6df6eed51b8a3da2aadc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "e584089ee0e6df6eed51b8a3da2aadc1");
        }
    }

    public SimilarPrefectureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "5f2eca908beade412e717af35b6581e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "5f2eca908beade412e717af35b6581e0");
        }
    }

    public SimilarPrefectureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When a patch handles the constructor, inflation and initViews are both skipped.
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "37759f5fed1dec8391ab2a71694ba150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "37759f5fed1dec8391ab2a71694ba150");
        } else {
            // Inflating into this attaches the children to the FrameLayout; it must come before
            // initViews, whose findViewById calls depend on it.
            LayoutInflater.from(context).inflate(R.layout.adapter_goods_detail_similar_prefecture, this);
            initViews(context);
        }
    }

    private void initViews(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ec6cf2e848e8cc82a4fdbde5facb8d2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ec6cf2e848e8cc82a4fdbde5facb8d2e");
            return;
        }
        this.prefectureCard = findViewById(R.id.similar_prefecture_card);
        this.titleView = findViewById(R.id.tv_title);
        this.goodsList = findViewById(R.id.rv_goods_list);
        this.goodsList.setFocusableInTouchMode(false);
        // GridLayoutManager extends LinearLayoutManager, so this two-span grid passes
        // asLinearManager's type check and the visible-range lookups below work on it.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 2);
        this.goodsList.setLayoutManager(layoutManager);
        this.adapter = new SimilarGoodsAdapter();
        this.goodsList.setAdapter(adapter);
        // RecyclerView also calls onScrolled with 0, 0 after a layout pass, so visible items can
        // be reported without any user scroll.
        this.goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, quickRedirect, false, "8b6b548ec260fe3273b1314cac675baf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, quickRedirect, false, "8b6b548ec260fe3273b1314cac675baf");
                } else {
                    super.onScrolled(recyclerView, dx, dy);
                    // Each map yields an empty Optional for a null view, a null manager or a
                    // manager that is not linear, and in those cases nothing is reported.
                    Optional.ofNullable(recyclerView).map(RecyclerView::getLayoutManager).map(manager -> asLinearManager(manager)).ifPresent(manager -> reportVisibleItems(manager));
                }
            }

            // Returns null for any other manager type, which the Optional chain above treats as
            // absent.
            public static final LinearLayoutManager asLinearManager(RecyclerView.LayoutManager layoutManager) {
                if (PatchProxy.isSupport(new Object[]{layoutManager}, null, quickRedirect, true, "8f765d9cfc1431b0a30d72f9ec697390", 4611686018427387904L)) {
                    return (LinearLayoutManager) PatchProxy.accessDispatch(new Object[]{layoutManager}, null, quickRedirect, true, "8f765d9cfc1431b0a30d72f9ec697390");
                }
                return layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            }

            // Reports exposure for every currently visible item that supports it.
            public static final void reportVisibleItems(LinearLayoutManager layoutManager) {
                if (PatchProxy.isSupport(new Object[]{layoutManager}, null, quickRedirect, true, "933d0c9d47197ca8d4e37a5ea96bc81a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{layoutManager}, null, quickRedirect, true, "933d0c9d47197ca8d4e37a5ea96bc81a");
                    return;
                }

                // On an empty list both ends are RecyclerView.NO_POSITION (-1), so the loop runs
                // once with index -1, finds no view and reports nothing.
                int first = layoutManager.findFirstVisibleItemPosition();
                // The upper bound is clamped to one below the item count. For example, with the last
                // visible at 7 and 5 items, the loop stops at 4. When first is greater than last, the loop does not run
                // at all.
                int last = Math.min(layoutManager.findLastVisibleItemPosition(), layoutManager.getItemCount() - 1);
                for (int index = first; index <= last; ++index) {
                    // A position with no attached view gives null, which fails the instanceof
                    // check below.
                    View view = layoutManager.findViewByPosition(index);
                    // Item views keep their own once-only flag, so calling this on every scroll
                    // callback reports each card once.
                    if (view instanceof Reportable) {
                        ((Reportable) view).reportExposure();
                    }
                }

            }
        });
    }

    public void bind(final KMGoodsDetailSimilar similar) {
        if (PatchProxy.isSupport(new Object[]{similar}, this, quickRedirect, false, "1f3518f96e1f5f5289d51c345fedb5e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{similar}, this, quickRedirect, false, "1f3518f96e1f5f5289d51c345fedb5e7");
            return;
        }
        // Kept for reportExposure and isReported.
        this.similar = similar;
        // The header card, not the whole layout, gets the tap, and the action captures this
        // similar object.
        ViewClickUtils.bindClick(prefectureCard, RxLogger.wrap(new SimilarReportAction(this, similar)));
        titleView.setText(similar.getSimilarTitle());
        // The adapter gets the whole object and builds the grid items from it.
        adapter.setData(similar);
    }

    public final void onSimilarClick(KMGoodsDetailSimilar similar, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{similar, aVoid}, this, quickRedirect, false, "afee5e732102ec4a52d10a6a4f0e8720", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{similar, aVoid}, this, quickRedirect, false, "afee5e732102ec4a52d10a6a4f0e8720");
            return;
        }
        // The click is reported with the section's csuId before the route is opened, so it is
        // recorded even if routing fails.
        GoodsDetailNavigator.reportSimilarClick(getContext(), similar.csuId);
        // Routes to the section's link with null and true as the second and third arguments.
        XGRouterHelps.getInstance().routeToKNBWebViewWithShare(similar.getLink(), null, true, getContext());
    }

    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "30e7a4296fe7d10c713917f2f4bcde9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "30e7a4296fe7d10c713917f2f4bcde9d");
            return;
        }
        // The flag is checked and set on the data object first, so each KMGoodsDetailSimilar is
        // reported once, even across re-binds of the same object.
        if (similar != null && !similar.reported) {
            similar.reported = true;
            GoodsDetailNavigator.reportSimilarExposure(getContext(), similar.csuId);
        }
    }

    // True once the bound section's exposure has been reported.
    @Override
    public boolean isReported() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8595c8aa301661e12e2128eaa23460a4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8595c8aa301661e12e2128eaa23460a4");
        }
        // With nothing bound, the empty Optional gives false.
        return Optional.ofNullable(similar).map(SimilarPrefectureLayout::isSimilarReported).orElse(false);
    }

    public static final boolean isSimilarReported(KMGoodsDetailSimilar similar) {
        if (PatchProxy.isSupport(new Object[]{similar}, null, quickRedirect, true, "0a40b5acaa3da2723e773a16875c5b8e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{similar}, null, quickRedirect, true, "0a40b5acaa3da2723e773a16875c5b8e");
        }
        // Reads the flag that reportExposure sets; isReported only calls this with a present
        // object.
        return similar.reported;
    }

    /** The header card tapped: the similar block's page. */
    static final class SimilarReportAction implements Action1<Void> {
        private final SimilarPrefectureLayout layout;
        private final KMGoodsDetailSimilar similar;

        SimilarReportAction(SimilarPrefectureLayout layout, KMGoodsDetailSimilar similar) {
            this.layout = layout;
            this.similar = similar;
        }

        @Override
        public void call(Void v) {
            // Forwards the tap with the object captured at bind time.
            layout.onSimilarClick(similar, v);
        }
    }
}
