/*
 * Shows one goods cell of the price zone, sized to a quarter of the screen width after a 30dp
 * margin, with a picture, title, sales price and then either the original price or up to two
 * promotion tags. bindData stores the PriceZoneHolder.GoodsItem that click handling and analytics
 * read later, so it must run before the cell is tapped or asked about exposure. As a Reportable,
 * the cell sends an exposure event from reportExposure and answers isReported from a flag stored
 * on the goods data, so the flag follows the item rather than this view. A tap sends a click event
 * and then opens the goods link. Each method first lets PatchProxy hand the call to a registered
 * patch.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.PriceZoneHolder;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceGoods;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceZoneGoodsView extends LinearLayout implements Reportable {
    /**
     * Static hook handed to PatchProxy in each method so that a registered patch can replace that
     * method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView goodsImage;
    private TextView goodsNameView;
    private RmbView priceView;
    private RmbView originalPriceView;
    private LinearLayout tagContainer;
    private TextView tagText1;
    private TextView tagText2;

    /**
     * Item last passed to bindData; handleClick, both report methods and isReported all read it,
     * so it must be bound first.
     */
    private PriceZoneHolder.GoodsItem goodsItem;

    /**
     * Cell width in pixels, computed once by adjustLayout during construction and used for this
     * view's layout params and the image and tag sizes.
     */
    private int itemWidth;

    public PriceZoneGoodsView(Context context) {
        // Chains to the three-argument constructor, which does all the setup, so this patch check
        // runs after the view is built.
        this(context, null);
        Object[] params = {context};
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "64586fcec3374f077a451fe6d010bdf9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "64586fcec3374f077a451fe6d010bdf9");
        }
    }

    public PriceZoneGoodsView(Context context, AttributeSet attrs) {
        // Chains with defStyleAttr 0; the view is fully built before this patch check runs.
        this(context, attrs, 0);
        Object[] params = {context, attrs};
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "3cda743d6f7146816fbb91decfcfb8be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "3cda743d6f7146816fbb91decfcfb8be");
        }
    }

    public PriceZoneGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] params = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "7387a35dd14194299ebbbf8daaac1043", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "7387a35dd14194299ebbbf8daaac1043");
        } else {
            // Order matters here. initViews must find the children before adjustLayout resizes
            // goodsImage and tagText1, and setLayoutParams comes last because itemWidth stays 0
            // until adjustLayout has set it.
            LayoutInflater.from(context).inflate(R.layout.layout_price_zone_goods, this, true);
            setOrientation(VERTICAL);
            initViews();
            adjustLayout();
            setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initViews() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "bbb4f306b5e723b1d65b8253e07bb55a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "bbb4f306b5e723b1d65b8253e07bb55a");
        } else {
            goodsImage = findViewById(R.id.iv_goods);
            priceView = findViewById(R.id.view_price);
            originalPriceView = findViewById(R.id.view_original_price);
            tagContainer = findViewById(R.id.ll_tag_container);
            tagText1 = findViewById(R.id.tv_tag1);
            tagText2 = findViewById(R.id.tv_tag2);
            goodsNameView = findViewById(R.id.tv_goods_name);
            // The whole cell is the click target, not only the image.
            setOnClickListener(this::handleClick);
        }
    }

    public final void handleClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a30497b212487d9da0fbd6f49dcaade3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a30497b212487d9da0fbd6f49dcaade3");
        } else {
            // The click event is reported first, then the goods URL from the bound item is opened.
            reportGoodsClick();
            LinkUtils.openLink(getContext(), goodsItem.url, null, 2);
        }
    }

    /**
     * 按屏幕宽度计算单个商品的宽度及图片尺寸
     */
    @SuppressLint("TypeForceCastDetector")
    private void adjustLayout() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "871018eec0652b5e4164d5010a5822a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "871018eec0652b5e4164d5010a5822a7");
        } else {
            // Four cells share the screen after 30dp is taken off. For example, on a 1080 px
            // screen at density 3, the margin is 90 px and (1080 − 90) / 4 = 247.5, which
            // truncates to 247.
            itemWidth = (int) ((DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(getContext(), 30.0F)) / 4F);
            if (goodsImage.getLayoutParams() instanceof MarginLayoutParams) {
                // The image is square at about 74% of the cell width: with itemWidth 247 the side
                // is (int)(247 × 0.7386364) = 182 px. Resizing and centring are skipped when the
                // image's params are not margin params.
                goodsImage.getLayoutParams().width =
                        goodsImage.getLayoutParams().height = (int) (itemWidth * 0.7386364F);
                //水平方向居中
                ((LayoutParams) goodsImage.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            }
            // Only the first tag gets a limit, 10dp narrower than the cell: 247 − 30 = 217 px on a
            // density-3 screen.
            tagText1.setMaxWidth(itemWidth - DensityUtils.dpToPx(getContext(), 10.0F));
        }
    }

    public void bindData(PriceZoneHolder.GoodsItem data) {
        Object[] params = {data};
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "30844b06e143af211b158e3435e77ccc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "30844b06e143af211b158e3435e77ccc");
        } else {
            goodsItem = data;
            final CutPriceGoods goods = data.goods;
            // The same default drawable serves as placeholder while loading and as fallback when
            // loading fails.
            Picasso.with(getContext()).load(goods.getPicUrl()).placeholder(R.drawable.new_a_default_seckill_goods_img)
                    .error(R.drawable.new_a_default_seckill_goods_img).into(goodsImage);
            goodsNameView.setText(goods.getTitle());
            priceView.setRmbValue(goods.getSalesPrice());
            // Original price and tags never show together. An original price of 12.9 against a
            // sales price of 9.9 shows the original and hides the tags. A null original, or one
            // equal to or below the sales price, hides it and falls back to the promotion tags.
            if (goods.originalPrice != null && goods.originalPrice.compareTo(goods.getSalesPrice()) > 0) {
                //原价大于现价，显示原价
                originalPriceView.setRmbValue(goods.originalPrice);
                originalPriceView.setVisibility(View.VISIBLE);
                tagContainer.setVisibility(View.GONE);
            } else {
                originalPriceView.setVisibility(View.GONE);
                bindTags(goods.promotionTagList);
            }
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindTags(List<String> tags) {
        Object[] params = {tags};
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a1575d88fa65224591478e01d4eb01af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a1575d88fa65224591478e01d4eb01af");
        } else {
            // Only the first two tags are used. With one tag the second label is hidden, and an
            // empty list hides the whole container. tagText1 itself is never hidden here, so it is
            // seen whenever the container is.
            if (ListUtils.isNotEmpty(tags)) {
                tagText1.setText(tags.get(0));
                if (tags.size() > 1) {
                    tagText2.setText(tags.get(1));
                    tagText2.setVisibility(VISIBLE);
                } else {
                    tagText2.setVisibility(GONE);
                }
                tagContainer.setVisibility(VISIBLE);
            } else {
                tagContainer.setVisibility(GONE);
            }
        }
    }

    private void reportGoodsClick() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "1fc56dee4c15be6da7ea6091bc7a3315", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "1fc56dee4c15be6da7ea6091bc7a3315");
        } else {
            CutPriceGoods goods = goodsItem.goods;
            //统计点击
            Map<String, Object> custom = new HashMap<>();
            // The csu code is sent as a string, while the other fields go in exactly as stored on
            // the item.
            custom.put("csu_id", String.valueOf(goods.getCsuCode()));
            custom.put("csu_index", goodsItem.csuIndex);
            custom.put("module_id", goodsItem.moduleId);
            custom.put("tab_name", goodsItem.tabName);
            custom.put("tab_index", goodsItem.tabIndex);
            String bid;
            // Seckill items get their own event id and an extra seckill_id field; for other items
            // the field is left out entirely rather than sent empty.
            if (TextUtils.isEmpty(goodsItem.seckillId)) {
                bid = "b_kuailv_caxxp3fj_mc";
            } else {
                bid = "b_hmelats7";
                custom.put("seckill_id", goodsItem.seckillId);
            }
            Map<String, Object> tagMap = new HashMap<>();
            // The fields are nested under the key custom before being handed to ReportHelper with
            // the page_csu_list page name.
            tagMap.put("custom", custom);
            ReportHelper.reportClick(this, bid, "page_csu_list", tagMap);
        }
    }

    private void reportGoodsExposure() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "907b69b8b3010e924cf059cc52907e74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "907b69b8b3010e924cf059cc52907e74");
        } else {
            CutPriceGoods goods = goodsItem.goods;
            // The goods is marked reported before the event is built and sent, so isReported
            // already returns true by the time reportView is called.
            goods.setReported(true);
            Map<String, Object> custom = new HashMap<>();
            custom.put("csu_id", String.valueOf(goods.getCsuCode()));
            custom.put("csu_index", goodsItem.csuIndex);
            custom.put("module_id", goodsItem.moduleId);
            custom.put("tab_name", goodsItem.tabName);
            custom.put("tab_index", goodsItem.tabIndex);
            String bid;
            // Same fields and the same seckill split as reportGoodsClick, but with exposure event
            // ids and reportView instead of reportClick.
            if (TextUtils.isEmpty(goodsItem.seckillId)) {
                bid = "b_kuailv_irwnkw5r_mv";
            } else {
                bid = "b_uhgudare";
                custom.put("seckill_id", goodsItem.seckillId);
            }
            Map<String, Object> tagMap = new HashMap<>();
            tagMap.put("custom", custom);
            ReportHelper.reportView(this, bid, "page_csu_list", tagMap);
        }
    }

    @Override
    public void reportExposure() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "2ac21e3dc104033b4a02d3ffe0855022", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "2ac21e3dc104033b4a02d3ffe0855022");
        } else {
            // Delegates so that the exposure fields and the reported flag are handled in one
            // place.
            reportGoodsExposure();
        }
    }

    @Override
    public boolean isReported() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = PriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "87072c0ce7021e8c19cdbe3901488d2e", 4611686018427387904L)) {
            // A patch returns a boxed Boolean, which is unboxed here.
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "87072c0ce7021e8c19cdbe3901488d2e")).booleanValue();
        }
        // Reads the flag that reportGoodsExposure sets on the bound goods.
        return goodsItem.goods.isReported();
    }
}
