/*
 * Renders one seller entry as a vertical list: init inflates layout_seller_info and binds the
 * annotated children, then bind fills the logo, name, description, action button and a status row
 * from a KMSellerInfo. bindStatus decides whether the status row shows; through bindPromotion it
 * fills the promotion tags and writes their exposure text back onto the info object. The
 * whole-view click and the action button both open actionUrl for self-operated sellers that have
 * one, and otherwise route to the seller detail page, each reporting its own event. One exposure
 * report is posted per bind.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.DiscountFlagBinder;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SellerInfoView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.iv_seller_logo)
    public DPImageView sellerLogoIV;
    @BindView(R.id.tv_seller_name)
    public GoodsNameView sellerNameTV;
    @BindView(R.id.tv_seller_desc)
    public TextView sellerDescTV;
    @BindView(R.id.tv_action)
    public TextView actionTV;

    @BindView(R.id.ll_seller_status)
    public LinearLayout llSellerStatus;
    @BindView(R.id.tv_seller_status_desc)
    public TextView tvSellerStatusDesc;
    @BindView(R.id.layout_promotion_tag)
    public GoodsCardTagLayout llPromotionTag;
    @BindView(R.id.tv_seller_sale_date)
    public TextView tvSellerStatusDate;
    /**
     * Stored during construction and used later by bindStatus to load the status backgrounds.
     */
    public Context context;

    public SellerInfoView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // Inflation has to come before ButterKnife.bind, because binding looks up the @BindView
        // ids among the children that were just attached.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_seller_info, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Meant to be called again on the same view: each if/else in this method sets both outcomes,
     * so a reused view does not keep a previous seller's margin, description or action visibility.
     * The listeners and the posted report capture this call's arguments.
     */
    public void bind(@NonNull KMSellerInfo info, String pageName, long index, String bid, String category) {
        // Fallback image, used when sellerLogo is null or empty.
        String defaultPic =  "https://img.example/spacex/4baf2e76bd192efa8ff33e4d976772ea.png";
        String sellerImageUrl = defaultPic;
        if(!TextUtils.isEmpty(info.sellerLogo)) {
            sellerImageUrl = info.sellerLogo;
        }
        // The 6dp corner radius is converted to pixels for the current screen density before it is
        // applied.
        sellerLogoIV
                .setPlaceholders(R.drawable.place_holder_tile, R.drawable.place_holder_tile,
                        R.drawable.place_holder_tile)
                .setCornerRadius(DensityUtils.dp2px(getContext(), 6), true, true, true, true);
        sellerLogoIV.setImage(sellerImageUrl);
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) sellerNameTV.getLayoutParams();
        // Self-operated sellers get an 8dp top margin on the name and all others get 0, so the
        // margin from an earlier seller is always overwritten.
        if (info.selfOperated) {
            layoutParam.topMargin = DensityUtils.dp2px(getContext(), 8);
        } else {
            layoutParam.topMargin = 0;
        }
        // The changed params have to be set back on the view for the new margin to take effect in
        // layout.
        sellerNameTV.setLayoutParams(layoutParam);
        DiscountFlagBinder.bind(sellerNameTV, info);
        if (!TextUtils.isEmpty(info.sellerInfoDesc)) {
            // sellerInfoDesc is parsed as HTML, so any markup in it shows as styled text, not as
            // literal tags.
            sellerDescTV.setText(Html.fromHtml(info.sellerInfoDesc));
            sellerDescTV.setVisibility(VISIBLE);
        } else {
            sellerDescTV.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(info.action)) {
            actionTV.setText(info.action);
            actionTV.setVisibility(VISIBLE);
            // The action button is fully opaque only when there is neither a status description
            // nor a sale date; if either is present it is dimmed. For example, a sale date with an
            // empty description gives alpha 0.5.
            if (isStatusEmpty(info)) {
                actionTV.setAlpha(1.0f);
            } else {
                actionTV.setAlpha(0.5f);
            }
        } else {
            actionTV.setVisibility(GONE);
        }
        bindStatus(info);

        // Replaces any click listener from a previous bind; the lambda uses this bind's info and
        // report arguments.
        setOnClickListener(v -> onSellerClick(info, pageName, index, bid, category, v));
        // Uses the same routing rule as the whole-view click, but on the seller-detail path it
        // reports reportActionClick instead of reportSellerClick. Because the button has its own
        // listener, a tap on it is consumed there and does not also fire the parent's click.
        actionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.selfOperated && !TextUtils.isEmpty(info.actionUrl)) {
                    openSellerUrl(info.actionUrl, pageName, index);
                } else {
                    XGRouterHelps.getInstance().routeToSellerDetail(getContext(), info.sellerId);
                    ReportUtils.reportActionClick(SellerInfoView.this, pageName, info, index, bid, category);
                }
            }
        });
        // Posted so the report runs on the UI thread after bind has returned. Self-operated
        // sellers get a separate exposure event that carries only the page name and index.
        post(new Runnable() {
            @Override
            public void run() {
                if (info.selfOperated) {
                    ReportUtils.reportSelfOperatedExposure(SellerInfoView.this, pageName, index);
                } else {
                    ReportUtils.reportSellerExposure(SellerInfoView.this, pageName, info, index, bid, category);
                }
            }
        });
    }

    /**
     * If PatchProxy.isSupport reports a hot patch for this method, accessDispatch runs the patch
     * and the body below is skipped. Every guarded method in this class repeats this check.
     */
    public final void onSellerClick(KMSellerInfo info, String pageName, long index, String bid,
            String category, View v) {
        if (PatchProxy.isSupport(new Object[]{info, pageName, new Long(index), bid, category, v}, this,
                changeQuickRedirect, false, "7b0628d25292244eb753304a97f73c64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, pageName, new Long(index), bid, category, v}, this,
                    changeQuickRedirect, false, "7b0628d25292244eb753304a97f73c64");
            return;
        }
        // Only a self-operated seller with a non-empty actionUrl goes to that URL. Every other
        // case, including a self-operated seller without a URL, opens the seller detail page by
        // sellerId.
        if (info.selfOperated && !TextUtils.isEmpty(info.actionUrl)) {
            openSellerUrl(info.actionUrl, pageName, index);
        } else {
            XGRouterHelps.getInstance().routeToSellerDetail(getContext(), info.sellerId);
            ReportUtils.reportSellerClick(this, pageName, info, index, bid, category);
        }
    }

    /**
     * Opens the URL through the app Router, then reports the open with only the page name and
     * index; bid and category are not sent.
     */
    private void openSellerUrl(String actionUrl, String pageName, long index) {
        if (PatchProxy.isSupport(new Object[]{actionUrl, pageName, new Long(index)}, this,
                changeQuickRedirect, false, "a6e1fb81b727a537bd6e58c1c22459e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{actionUrl, pageName, new Long(index)}, this,
                    changeQuickRedirect, false, "a6e1fb81b727a537bd6e58c1c22459e8");
            return;
        }
        Router.getInstance().openUrl(getContext(), actionUrl);
        ReportUtils.reportOpenUrl(this, pageName, index);
    }

    /**
     * 渲染推广
     */
    private void bindPromotion(@NonNull KMSellerInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
                "56d52774be43e20b83094a5573a32312", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "56d52774be43e20b83094a5573a32312");
            return;
        }

        // With no promotion tags the tag layout is hidden, and no exposure data is written to item
        // for this bind.
        if (ListUtils.isEmpty(item.promotionTagList)
        ) {
            llPromotionTag.setVisibility(View.GONE);
            return;
        }

        llPromotionTag.setVisibility(View.VISIBLE);
        llPromotionTag.setCutoff(true);
        // The seller tags are converted to KMGoodsCard.GoodsTag because that is the type setTags
        // accepts.
        llPromotionTag.setTags(convertTags(item.promotionTagList), true);
        //先尝试更新一次, 可能获取  不到
        item.setShowPromotion(llPromotionTag.getExposureData());
        //获取不到时, 等标签布局完成后再更新
        if (TextUtils.isEmpty(llPromotionTag.getExposureData())) {
            // The retry is queued only when the first read came back empty; it then runs on the
            // tag layout's message queue, after the current bind has finished.
            llPromotionTag.post(() -> updateExposure(item));
        }
    }

    /**
     * Copies the tag layout's current exposure text onto item; bindPromotion calls it from a
     * posted runnable when the first read was empty.
     */
    public final void updateExposure(KMSellerInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
                "92e2ddbb2f589f001b3dac07df5d99f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "92e2ddbb2f589f001b3dac07df5d99f0");
            return;
        }
        item.setShowPromotion(llPromotionTag.getExposureData());
    }

    /**
     * Builds a new list in the same order, with one converted tag per element. bindPromotion calls
     * it only after ListUtils.isEmpty(item.promotionTagList) has returned false.
     */
    private List<KMGoodsCard.GoodsTag> convertTags(List<KMSellerInfo.GoodsTag> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false,
                "9f177bd8ef258127f707f5efd7ef46c3", 4611686018427387904L)) {
            return (List<KMGoodsCard.GoodsTag>) PatchProxy.accessDispatch(new Object[]{tags}, this,
                    changeQuickRedirect, false, "9f177bd8ef258127f707f5efd7ef46c3");
        }
        List<KMGoodsCard.GoodsTag> list = new ArrayList<>();
        for (KMSellerInfo.GoodsTag tag : tags) {
            list.add(convertTag(tag));
        }
        return list;
    }

    /**
     * Copies text colour, content, border colour, background colour and logo field by field; any
     * other field of the new tag keeps its default value.
     */
    private KMGoodsCard.GoodsTag convertTag(KMSellerInfo.GoodsTag goodsTag) {
        if (PatchProxy.isSupport(new Object[]{goodsTag}, this, changeQuickRedirect, false,
                "899ecf77e25b4c86dc3008ee7e113c05", 4611686018427387904L)) {
            return (KMGoodsCard.GoodsTag) PatchProxy.accessDispatch(new Object[]{goodsTag}, this,
                    changeQuickRedirect, false, "899ecf77e25b4c86dc3008ee7e113c05");
        }
        KMGoodsCard.GoodsTag tag = new KMGoodsCard.GoodsTag();
        tag.textColor = goodsTag.textColor;
        tag.content = goodsTag.content;
        tag.borderColor = goodsTag.borderColor;
        tag.bgColor = goodsTag.bgColor;
        tag.logo = goodsTag.logo;
        return tag;
    }

    /**
     * True only when sellerStatusDesc and sellerSaleDate are both null or empty; setting either
     * one makes it false.
     */
    private boolean isStatusEmpty(@NonNull KMSellerInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
                "b1de0c45975edcd36e23d5fb0f117f39", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "b1de0c45975edcd36e23d5fb0f117f39");
        }
        return TextUtils.isEmpty(item.sellerStatusDesc) && TextUtils.isEmpty(item.sellerSaleDate);
    }

    /**
     * Hides the status row only when there is no status text, no date and no promotion tag.
     * Otherwise it binds the promotions first, then chooses the description and date pills from
     * four cases. A lone description or a lone date each get their own background, and when both
     * are present the description takes the left_top_left_bottom shape and the date the
     * right_top_right_bottom stroke shape.
     */
    private void bindStatus(@NonNull KMSellerInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
                "211651b0e0151780969213096c673df6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "211651b0e0151780969213096c673df6");
            return;
        }

        if (isStatusEmpty(item) && ListUtils.isEmpty(item.promotionTagList)) {
            llSellerStatus.setVisibility(View.GONE);
            // This early return also skips bindPromotion, so no promotion exposure is written to
            // item in this case.
            return;
        }

        llSellerStatus.setVisibility(VISIBLE);
        bindPromotion(item);
        //描述为空且没有日期
        if (isStatusEmpty(item)) {
            tvSellerStatusDate.setVisibility(View.GONE);
            tvSellerStatusDesc.setVisibility(View.GONE);

        } else if (TextUtils.isEmpty(item.sellerSaleDate)) {
            //描述不为空且没有日期
            tvSellerStatusDate.setVisibility(View.GONE);
            tvSellerStatusDesc.setVisibility(View.VISIBLE);
            tvSellerStatusDesc.setText(item.sellerStatusDesc);
            tvSellerStatusDesc.setBackground(ContextCompat.getDrawable(context, R.drawable
                    .shape_7f7f7f_corner_3));
        } else if (TextUtils.isEmpty(item.sellerStatusDesc)) {
            //描述为空且有日期
            tvSellerStatusDesc.setVisibility(View.GONE);
            tvSellerStatusDate.setVisibility(View.VISIBLE);
            tvSellerStatusDate.setText(item.sellerSaleDate);
            tvSellerStatusDate.setBackground(ContextCompat.getDrawable(context, R.drawable
                    .shape_7f7f7f_corner_3_stroke_1));
        } else {
            //均不为空
            tvSellerStatusDesc.setVisibility(View.VISIBLE);
            tvSellerStatusDate.setVisibility(View.VISIBLE);
            tvSellerStatusDesc.setText(item.sellerStatusDesc);
            tvSellerStatusDesc.setBackground(ContextCompat.getDrawable(context, R.drawable
                    .shape_7f7f7f_left_top_left_bottom_corner_3));
            tvSellerStatusDate.setText(item.sellerSaleDate);
            tvSellerStatusDate.setBackground(ContextCompat.getDrawable(context, R.drawable
                    .shape_7f7f7f_right_top_right_bottom_corner_3_stroke_1));
        }
    }
}
