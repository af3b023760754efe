/*
 * Goods card view that holds its bound child widgets and forwards every query and event to a
 * HomeRecommendGoodsItemViewV2's presenter, a HomeRecommendPresenter. The public view fields are
 * filled by HomeRecommendGoodsItemViewV2_ViewBinding, while presenter and index are assigned from
 * outside. While presenter is null, the boolean queries return false and the event callbacks do
 * nothing. Otherwise, exposure, release and click pass this view to the presenter, and exposure
 * and click also pass its index. When schedule differences arrive, onDiffInfoArrive rewrites the
 * presenter's tag list and redraws the promotion tag row from it.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.text.TextUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartCardCallback;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.HomeFeedRecommendButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleBean;
import com.priratia.xgfe.android.kmall.homepage.HomeRecommendPresenter;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ExposeUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportCallback;

import java.util.List;

/**
 * 首页猜你喜欢 商品Item View
 */
public class HomeRecommendGoodsItemViewV2 extends LinearLayout implements CartCardCallback,
        ExposeUtils.CardStateListener, ReportCallback {

    /**
     * Robust patch hook shared by all instances; isNotPreSale passes it to PatchProxy before
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Position handed to the presenter by onExposure and onItemClick and returned by getIndex.
     */
    public int index;

    @BindView(R.id.iv_goods_img)
    public DPImageView goodsImgIV;

    @BindView(R.id.tv_error_info)
    public TextView errorInfoTV;

    @BindView(R.id.tv_recommend_reason)
    public TextView recommendReasonTV;

    @BindView(R.id.iv_live_ing)
    public DPImageView livingIV;

    @BindView(R.id.iv_goods_video_icon)
    public ImageView videoIconIV;

    @BindView(R.id.view_goods_name)
    public GoodsNameView goodsNameView;

    @BindView(R.id.view_rePurchase)
    public GoodsCardTagLayout rePurchaseTagLayout;

    @BindView(R.id.tv_goods_spec)
    public TextView goodsSpecTV;

    @BindView(R.id.horizontal_scrollview)
    public HorizontalScrollView allSpecHS;

    @BindView(R.id.ly_spec)
    public LinearLayout allSpecLY;

    @BindView(R.id.rmb_price)
    public RmbView priceRmbView;

    @BindView(R.id.tv_price_origin)
    public TextView priceOriginTV;

    @BindView(R.id.tv_price)
    public TextView priceTV;

    @BindView(R.id.tv_unlogin)
    public UnLoginTextView unLoginTV;

    @BindView(R.id.bt_add_to_cart)
    public HomeFeedRecommendButton cartAddBT;

    @BindView(R.id.tv_choose_spec)
    public TextView chooseSpecTV;

    @BindView(R.id.bt_recommend_arrival)
    public HomeRecommendArrivalButton recommendArrivalButton;

    @BindView(R.id.tv_recommend_arrival_desc)
    public TextView arrivalDescTV;

    @BindView(R.id.tv_estimate_price)
    public TextView estimatePriceTV;

    @BindView(R.id.layout_promotion_tag)
    public GoodsCardTagLayout tagLayout;

    @BindView(R.id.layout_choose_spec)
    public HomeRecommendGoodsChooseSpecLayout chooseSpecLayout;

    @BindView(R.id.layout_similar_info)
    public HomeRecommendGoodsSimilarLayout similarLayout;

    /**
     * May be null. Every callback below checks it, except onDiffInfoArrive, which relies on its
     * catch block instead.
     */
    public HomeRecommendPresenter presenter;

    protected HomeRecommendGoodsItemViewV2() {
        super(null);
    }

    /**
     * Finds this item's entry in the pushed schedule list and rebuilds the tag row: pre-sale tags
     * are dropped and the entry's tag, with its text taken from tagContent, goes first. Example:
     * presenter tags [P (pre-sale), B] and a matching entry with tag T and content "x" give [T
     * with content "x", B]. A match whose goodsTag or tagContent is null gives just [B], and no
     * match leaves the tags as they are.
     */
    @Override
    public void onDiffInfoArrive(List<ScheduleBean> diffInfo) {
        try {
            if (!ListUtils.isNotEmpty(diffInfo)) {
                return;
            }

            KMGoodsCard.GoodsTag goodsTag = null;
            boolean matched = false;
            // Only the first entry whose csuCode matches this item counts, because of the break.
            // Entries with null diffInfo are skipped before the id test, so a later entry with the
            // same id can still match.
            for (ScheduleBean scheduleBean : diffInfo) {
                if (scheduleBean == null || scheduleBean.diffInfo == null) {
                    continue;
                }

                if (presenter.getGoodsId() != scheduleBean.csuCode) {
                    continue;
                }

                matched = true;
                if (scheduleBean.diffInfo.goodsTag != null && scheduleBean.diffInfo.tagContent != null) {
                    goodsTag = scheduleBean.diffInfo.goodsTag;
                    // Writes the text onto the tag object held by the entry itself, so the entry's
                    // goodsTag changes too.
                    goodsTag.content = scheduleBean.diffInfo.tagContent.content;
                }
                break;
            }
            // 没有当前商品的差异信息
            if (!matched) {
                return;
            }

            // Pre-sale tags are removed on every match, even when the entry brings no tag to add.
            List<KMGoodsCard.GoodsTag> goodsTags = Stream.of(presenter.getTags())
                    .filter(HomeRecommendGoodsItemViewV2::isNotPreSale)
                    .collect(Collectors.toList());
            if (goodsTag != null && goodsTags != null) {
                // Index 0 puts the schedule tag ahead of every remaining tag.
                goodsTags.add(0, goodsTag);
            }
            presenter.setTags(goodsTags);
            // Draws from presenter.getTags() after the set, so the row shows whatever list the
            // presenter now keeps.
            tagLayout.setTags(presenter.getTags(), false);
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the caller never sees them; the tag row keeps
            // its previous tags when the failure comes before setTags.
            LogUtils2.logError("HomeHomeRecommendGoodsItemViewV2 onDiffInfoArrive() error: {0}", e);
        }
    }

    /**
     * 非预售
     */
    public static final boolean isNotPreSale(KMGoodsCard.GoodsTag tag) {
        // When PatchProxy reports a patch for this method, the patched result is returned and the
        // line below is skipped.
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "ae880252be05e92d074f5e40c13e08ca", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "ae880252be05e92d074f5e40c13e08ca");
        }
        // A tag passes the filter only when isYushou() is false.
        return !tag.isYushou();
    }

    /**
     * Reports this card and its index as exposed; ignored when no presenter is set.
     */
    @Override
    public void onExposure() {
        if (presenter == null) {
            return;
        }
        presenter.onExpose(this, index);
    }

    /**
     * Counterpart to onExposure: reports the card leaving view, without an index.
     */
    @Override
    public void onRelease() {
        if (presenter == null) {
            return;
        }
        presenter.onDisappear(this);
    }

    /**
     * Queries from here on return the presenter's answer and fall back to false when no presenter
     * is set, so a card without a presenter reports nothing addable and nothing shown.
     */
    public boolean canAddToCart() {
        if (presenter == null) {
            return false;
        }
        return presenter.canAddToCart();
    }

    public boolean isChooseSpecShown() {
        if (presenter == null) {
            return false;
        }
        return presenter.isChooseSpecShown();
    }

    public boolean isSimilarShown() {
        if (presenter == null) {
            return false;
        }
        return presenter.isSimilarShown();
    }

    public boolean hasEstimateText() {
        if (presenter == null) {
            return false;
        }
        // TextUtils.isEmpty is true for both null and "", so either estimate text gives false.
        return !TextUtils.isEmpty(presenter.getEstimateText());
    }

    @Override
    public void setIndex(int index) {

    }

    @Override
    public int getIndex() {
        return index;
    }

    /**
     * Forwards a click with this card and its index; does nothing when no presenter is set.
     */
    public void onItemClick() {
        if (presenter == null) {
            return;
        }
        presenter.onItemClick((Object) this, index);
    }

    public boolean hasRecommendArrival() {
        if (presenter == null) {
            return false;
        }

        return presenter.hasRecommendArrival();
    }
}
