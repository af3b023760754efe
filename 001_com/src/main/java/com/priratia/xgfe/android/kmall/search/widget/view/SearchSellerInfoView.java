/*
 * Renders the seller header of a search result: logo, name, a row of sale-detail items split by
 * thin dividers, and a status row with promotion tags, status text and sale date. bindSellerInfo
 * hides the whole view for a null seller and otherwise runs the four bind helpers. bindDetailList
 * rebuilds its row on every bind, taking detail and divider views from two ViewPools and handing
 * them the createDetailView and createPlaceholderView factories. bindStatus also writes the tag
 * layout's exposure data back into the SellerInfo and may queue refreshPromotion to write it again
 * later. Each method first lets PatchProxy take over the call.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.ViewPool;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchSellerInfoView extends FrameLayout {
    /**
     * Static hook handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.iv_seller_logo)
    public DPImageView ivSeller;

    @BindView(R.id.tv_seller_name)
    public TextView tvSellerName;

    @BindView(R.id.ll_seller_desc)
    public LinearLayout llSellerDesc;

    @BindView(R.id.ll_seller_status)
    public LinearLayout llSellerStatus;
    @BindView(R.id.layout_promotion_tag)
    public GoodsCardTagLayout llPromotionTag;

    @BindView(R.id.tv_seller_status_desc)
    public TextView tvSellerStatusDesc;

    @BindView(R.id.tv_seller_sale_date)
    public TextView tvSellerStatusDate;

    @BindView(R.id.tv_action)
    public TextView tvAction;
    @BindView(R.id.space)
    public Space space;

    /**
     * Resolved from color_e0e0e0 by ButterKnife.bind and used as every divider's background. It
     * stays zero until bind runs.
     */
    @BindColor(R.color.color_e0e0e0)
    public int dividerColor;

    public SearchSellerInfoView(@NonNull Context context) {
        this(context, null);
    }

    public SearchSellerInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Per-instance pools that supply detail rows and divider views to bindDetailList. Field
     * initializers run after super returns and before the rest of the three-argument constructor,
     * so the pools exist before inflation.
     */
    public final ViewPool<SellerDetailView> detailViewPool = new ViewPool<>();
    public final ViewPool<View> dividerViewPool = new ViewPool<>();


    /**
     * The constructor's context, kept so bindStatus can load the status background drawables.
     */
    public Context context;
    public SearchSellerInfoView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated before ButterKnife.bind so that every id the fields name exists
        // when the fields are bound.
        LayoutInflater.from(context).inflate(R.layout.search_seller_info_view, this);
        ButterKnife.bind(this);
    }

    public void bindSellerInfo(KMResSearchResult.SellerInfo sellerInfo) {
        Object[] objArr = {sellerInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "01c3cd2444728ca8860866aa6a784dc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "01c3cd2444728ca8860866aa6a784dc5");
            return;
        }
        // A null seller hides the view and skips every helper, so the child views keep their
        // earlier content while hidden.
        if (sellerInfo == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            bindSellerLogo(sellerInfo);
            bindSellerName(sellerInfo);
            bindDetailList(sellerInfo);
            bindStatus(sellerInfo);
        }
    }

    private void bindDetailList(KMResSearchResult.SellerInfo sellerInfo) {
        Object[] objArr = {sellerInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef5ed0dd2ee1e9b2a0775b8a82a43f6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef5ed0dd2ee1e9b2a0775b8a82a43f6c");
            return;
        }
        // The row is cleared first so that binding again does not stack new rows onto old ones.
        llSellerDesc.removeAllViews();
        // getSellerSaleDetailList must return a non-null, mutable list. Null entries are removed
        // from it in place, so the SellerInfo itself loses them.
        List<KMResSearchResult.SellerInfo.SellerSaleDetailListBean> sellerSaleDetailListBeans = sellerInfo.getSellerSaleDetailList();
        sellerSaleDetailListBeans.removeAll(Collections.singleton(null));
        // These convert 0.5dp, 11dp and 6dp to pixels for the current screen density.
        int dividerHeight = DensityUtils.dp2px(getContext(), 0.5f);
        int dividerWidth = DensityUtils.dp2px(getContext(), 11);
        int dividerMargin = DensityUtils.dp2px(getContext(), 6);
        // A divider goes before every item except the first. For example, three entries add
        // detail, divider, detail, divider, detail, while an empty list leaves the row empty.
        for (int i = 0; i < sellerSaleDetailListBeans.size(); i++) {
            if (i != 0) {
                llSellerDesc.addView(createDivider(dividerHeight, dividerWidth, dividerMargin));
            }
            // The item view is added to the row before bindSaleDetail fills it. createDetailView
            // is handed to the pool as the way to build a new instance.
            SellerDetailView detailItemView = detailViewPool.obtain(getContext(), this::createDetailView);
            llSellerDesc.addView(detailItemView);
            detailItemView.bindSaleDetail(sellerSaleDetailListBeans.get(i));
        }
    }

    /**
     * Factory handed to detailViewPool, which builds a SellerDetailView on this view's context.
     */
    public final SellerDetailView createDetailView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7674564b6ee57d868d4f90dacfed7f7d", 4611686018427387904L)) {
            return (SellerDetailView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7674564b6ee57d868d4f90dacfed7f7d");
        }
        return new SellerDetailView(getContext());
    }

    @NotNull
    private View createDivider(int dividerHeight, int dividerWidth, int dividerMargin) {
        Object[] objArr = {Integer.valueOf(dividerHeight), Integer.valueOf(dividerWidth), Integer.valueOf(dividerMargin)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "506f34ccf3688ba381b61077994f88a8", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "506f34ccf3688ba381b61077994f88a8");
        }
        // Each divider obtained is given the current colour and new layout params on every call,
        // so its look always comes from this method.
        View view = dividerViewPool.obtain(getContext(), this::createPlaceholderView);
        view.setBackgroundColor(this.dividerColor);
        // LinearLayout.LayoutParams takes width and then height. The 0.5dp value is therefore the
        // width and 11dp the height, giving a thin vertical bar with a 6dp margin on its left and
        // right.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dividerHeight, dividerWidth);
        dividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        view.setLayoutParams(dividerParams);
        return view;
    }

    /**
     * Factory handed to dividerViewPool, which returns an empty View whose look is set entirely by
     * createDivider.
     */
    public final View createPlaceholderView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "34419b14e947ca3647ff2114d7320f08", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "34419b14e947ca3647ff2114d7320f08");
        }
        return new View(getContext());
    }

    private void bindSellerName(KMResSearchResult.SellerInfo sellerInfo) {
        Object[] objArr = {sellerInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f721ebb2599ebb3573d074eefc3ef64d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f721ebb2599ebb3573d074eefc3ef64d");
            return;
        }
        // The name is shown only when it is non-empty; otherwise it is collapsed.
        if (!TextUtils.isEmpty(sellerInfo.getSellerName())) {
            tvSellerName.setText(sellerInfo.getSellerName());
            tvSellerName.setVisibility(View.VISIBLE);
        } else {
            tvSellerName.setVisibility(View.GONE);
        }
    }

    private void bindSellerLogo(KMResSearchResult.SellerInfo sellerInfo) {
        Object[] objArr = {sellerInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9613d9c0fc7cf9358b1ff879f83e30e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9613d9c0fc7cf9358b1ff879f83e30e2");
            return;
        }
        // A null or empty logo URL falls back to a fixed default image URL, so setImage always
        // receives a non-empty string.
        String sellerPicUrl = TextUtils.isEmpty(sellerInfo.getSellerPicUrl()) ? "https://img.example/default_seller_logo.png" : sellerInfo.getSellerPicUrl();
        //占位图
        ivSeller.setPlaceholders(R.drawable.place_holder_tile, R.drawable.place_holder_tile, R.drawable.place_holder_tile)
                .setCornerRadius(DensityUtils.dp2px(getContext(), 6f), true, true, true, true);
        // Placeholders and 6dp corners on all four sides are set before setImage, so they apply to
        // this load.
        ivSeller.setImage(sellerPicUrl);
    }

    private void bindStatus(@NonNull KMResSearchResult.SellerInfo sellerInfo) {
        Object[] objArr = {sellerInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0d41ed99f8a89fc6a5f22cffb0ca3b14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0d41ed99f8a89fc6a5f22cffb0ca3b14");
            return;
        }
        // The status row is hidden only when the status text, the sale date and the promotion tags
        // are all empty. tvAction is at full opacity in that case and drops to half opacity
        // whenever the row shows.
        if (TextUtils.isEmpty(sellerInfo.getSellerStatusDesc()) &&
                TextUtils.isEmpty(sellerInfo.getSellerSaleDate()) && ListUtils.isEmpty(sellerInfo.promotionTagList)) {
            llSellerStatus.setVisibility(GONE);
            tvAction.setAlpha(1.0f);
        } else {
            llSellerStatus.setVisibility(VISIBLE);
            tvAction.setAlpha(0.5f);
            if (ListUtils.isEmpty(sellerInfo.promotionTagList)) {
                llPromotionTag.setVisibility(GONE);
            } else {
                llPromotionTag.setVisibility(VISIBLE);
                llPromotionTag.setCutoff(true);
                llPromotionTag.setTags(sellerInfo.promotionTagList, false);
                // The exposure data read right after setTags is stored on the SellerInfo. If it is
                // still empty, refreshPromotion is posted to the tag layout's queue to read it
                // again later. The lambda captures this sellerInfo, so the later write goes to the
                // same object even if the view is rebound in the meantime.
                sellerInfo.setShowPromotion(llPromotionTag.getExposureData());
                if (TextUtils.isEmpty(llPromotionTag.getExposureData())) {
                    llPromotionTag.post(() -> refreshPromotion(sellerInfo));
                }

            }

            // Status text and sale date are handled in four cases. Text only shows the text with
            // the shape_7f7f7f_corner_3 background. Date only shows the date with the stroked
            // background. Both shows the two with their own paired backgrounds. Neither hides both
            // along with the spacer, leaving only the tags in the row.
            if (TextUtils.isEmpty(sellerInfo.getSellerStatusDesc()) &&
                    TextUtils.isEmpty(sellerInfo.getSellerSaleDate())) {
                tvSellerStatusDate.setVisibility(GONE);
                tvSellerStatusDesc.setVisibility(View.GONE);
                space.setVisibility(GONE);
            } else if (TextUtils.isEmpty(sellerInfo.getSellerSaleDate())) {
                tvSellerStatusDate.setVisibility(GONE);
                tvSellerStatusDesc.setVisibility(View.VISIBLE);
                space.setVisibility(VISIBLE);
                tvSellerStatusDesc.setText(sellerInfo.getSellerStatusDesc());
                tvSellerStatusDesc.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_7f7f7f_corner_3));
            } else if (TextUtils.isEmpty(sellerInfo.getSellerStatusDesc())) {
                tvSellerStatusDesc.setVisibility(View.GONE);
                tvSellerStatusDate.setVisibility(View.VISIBLE);
                space.setVisibility(VISIBLE);
                tvSellerStatusDate.setText(sellerInfo.getSellerSaleDate());
                tvSellerStatusDate.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_7f7f7f_corner_3_stroke_1));
            } else {
                tvSellerStatusDesc.setVisibility(View.VISIBLE);
                tvSellerStatusDate.setVisibility(View.VISIBLE);
                space.setVisibility(VISIBLE);
                tvSellerStatusDesc.setText(sellerInfo.getSellerStatusDesc());
                tvSellerStatusDesc.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_7f7f7f_left_top_left_bottom_corner_3));
                tvSellerStatusDate.setText(sellerInfo.getSellerSaleDate());
                tvSellerStatusDate.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_7f7f7f_right_top_right_bottom_corner_3_stroke_1));
            }
        }
    }

    /**
     * Runs after the posted message from bindStatus and copies the tag layout's current exposure
     * data into sellerInfo again. That value may still be empty.
     */
    public final void refreshPromotion(KMResSearchResult.SellerInfo sellerInfo) {
        Object[] objArr = {sellerInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "80bc3077575a6b0d98a2d544dc2a4bd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "80bc3077575a6b0d98a2d544dc2a4bd8");
            return;
        }
        sellerInfo.setShowPromotion(llPromotionTag.getExposureData());
    }

}
