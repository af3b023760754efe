/*
 * Draws one product cell of a flash-sale list: a picture with a sold-out mask, a title, an
 * optional description and a sale price shown alongside an original price. The caller first calls
 * setABTest, which picks one of three ItemStyle presets from the experiment key and applies its
 * sizes to the child views. The caller then calls bindGoods for each product, which fills the
 * text, the image and the prices. At measure time the cell takes a fixed width derived from the
 * parent width and the column count, and it resizes the picture frame to match.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.seckill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.math.BigDecimal;

public class SecKillItemView extends LinearLayout {

    public ImageView goodsImage;
    public TextView soldOutView;
    public TextView goodsNameView;
    public TextView descriptionView;
    public RmbView salesPriceView;
    public RmbView originPriceView;
    public FrameLayout picLayout;

    private Context context;
    private ItemStyle style;
    private int itemWidth;

    private int columnCount;
    private KMABTestConfig.ABTestExp abTestExp;

    public SecKillItemView(Context context) {
        this(context, null);
    }

    public SecKillItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecKillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The layout is attached to this view, so the findViewById calls below can only find the
        // children after this inflate.
        LayoutInflater.from(context).inflate(R.layout.adapter_seckill_goods, this, true);
        setOrientation(VERTICAL);

        goodsImage = (ImageView) findViewById(R.id.iv_goods_image);
        soldOutView = (TextView) findViewById(R.id.tv_sold_out);
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        salesPriceView = (RmbView) findViewById(R.id.rmb_price);
        originPriceView = (RmbView) findViewById(R.id.rmb_price_origin);
        picLayout = (FrameLayout) findViewById(R.id.goods_pic_layout);
    }

    /**
     * Returns the parent width divided by the column count plus 0.1. For example, 1080 px with 3
     * columns gives 1080 / 3.1 = 348.38, truncated to 348. A zero count is stored back as 3, so a
     * later measure also uses 3.
     */
    private int computeItemWidth(int parentWidth) {
        if (columnCount == 0) {
            //默认是3列
            columnCount = 3;
        }
        return (int) (parentWidth / (columnCount + 0.1f));
    }

    /**
     * Sets the frame to the item width minus 2dp and derives the height from that width. With
     * itemWidth 348 and a 2dp inset of 6 px, the width is 342 and the height is 342 / 1.2222222 ≈
     * 279.8, which rounds to 280. The params are changed in place, so the new size takes effect
     * only because onMeasure calls this before super.onMeasure.
     */
    private void resizePicLayout() {
        ViewGroup.LayoutParams params = picLayout.getLayoutParams();
        if (params != null) {
            params.width = itemWidth - DisplayUtil.dp2px(context, 2f);
            params.height = Math.round(params.width / 1.2222222f);//宽高比11:9
        }
    }

    private void bindPrice(KMSecKillActivityInfo.SecKillGoodsInfo spuInfo) {
        // A null type must return here because the switch below unboxes the value and would throw
        // on null. Returning leaves whatever prices the views last showed.
        if (spuInfo.getShowPriceType() == null) {
            //价格类型不合法
            LogUtils.getInstance().log(Logger.Level.W, "秒杀商品showGoodsType不合法");
            return;
        }
        // Types 1 and 2 show the sale price with the SKU unit, while types 3 to 6 show per-unit
        // prices with the per-spec label. Only types 2, 4 and 6 show an original price. Any other
        // number leaves both price views unchanged.
        switch (spuInfo.getShowPriceType()) {
            case 1:
                originPriceView.setVisibility(INVISIBLE);
                originPriceView.setRmbValue(BigDecimal.ZERO);
                salesPriceView.setPriceWithUnit(spuInfo.getSalesPrice(), spuInfo.getSkuUnit());
                break;
            case 2:
                originPriceView.setVisibility(VISIBLE);
                originPriceView.setRmbValue(spuInfo.getOriginPrice());
                salesPriceView.setPriceWithUnit(spuInfo.getSalesPrice(), spuInfo.getSkuUnit());
                break;
            case 3:
            case 5:
                originPriceView.setVisibility(INVISIBLE);
                originPriceView.setRmbValue(BigDecimal.ZERO);
                salesPriceView.setPriceWithUnit(spuInfo.getSalesPricePerUnit(), spuInfo.getPerSpec());
                break;
            case 4:
            case 6:
                originPriceView.setVisibility(VISIBLE);
                originPriceView.setRmbValue(spuInfo.getOriginPricePerUnit());
                salesPriceView.setPriceWithUnit(spuInfo.getSalesPricePerUnit(), spuInfo.getPerSpec());
                break;
            default:
                break;
        }

    }

    /**
     * Style is dereferenced throughout, so this must only run after getUIStrategy has assigned a
     * preset.
     */
    private void applyStyle() {
        ViewGroup.LayoutParams params = soldOutView.getLayoutParams();
        if (params != null) {
            //设置宽高相等
            params.width = params.height = ItemStyle.getMaskHW(style);
        }
        // The top margin is set only when the price view sits directly in a LinearLayout. Under
        // any other parent its margin is left as inflated.
        if (salesPriceView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) salesPriceView.getLayoutParams()).topMargin
                    = ItemStyle.getPriceTopMargin(style);
        }
        goodsNameView.setTextSize(ItemStyle.getNameTextSize(style));
        salesPriceView.setDecimalSize(ItemStyle.getDecimalSize(style));
        salesPriceView.setSymbolSize(ItemStyle.getSymbolSize(style));
        salesPriceView.setUnitSize(ItemStyle.getUnitSize(style));
    }

    /**
     * A view that is not attached, or whose parent has not been laid out yet, reads width 0. In
     * that case the fallback is the screen width minus 15dp.
     */
    private int getParentWidth() {
        int w = 0;
        if (getParent() instanceof ViewGroup) {
            w = ((ViewGroup) getParent()).getWidth();
        }
        if (w == 0) {
            w = DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context, 15f);
        }
        return w;
    }

    /**
     * The description and background are reset first, so re-applying a different key does not keep
     * the previous key's background or description visibility.
     */
    private void getUIStrategy() {
        descriptionView.setVisibility(GONE);
        setBackgroundResource(R.color.white);
        // A null experiment, a null key, "sec_a" and any unrecognised key all get the default
        // preset.
        if (abTestExp == null || abTestExp.strategyKey == null || abTestExp.strategyKey.equals("sec_a")) {
            //default 策略
            style = ItemStyle.forDefault(context);
        } else if (abTestExp.strategyKey.equals("sec_b")) {
            setBackgroundResource(R.drawable.bg_seckill_item);
            style = ItemStyle.forSecB(context);
        } else if (abTestExp.strategyKey.equals("sec_c")) {
            setBackgroundResource(R.drawable.bg_seckill_item);
            style = ItemStyle.forSecC(context);
            descriptionView.setVisibility(VISIBLE);
        } else  {
            style = ItemStyle.forDefault(context);
        }
        LogUtils.getInstance().log(Logger.Level.I, "SeckillItemView ui info is {0}", style.toString());
        applyStyle();
    }

    /**
     * Fields missing from the info keep their previous contents, which matters when a view is
     * reused for another product.
     */
    public void bindGoods(KMSecKillActivityInfo.SecKillGoodsInfo info, int showSoldOut) {
        if (info == null) {
            LogUtils.getInstance().log(Logger.Level.W, "秒杀商口信息不合法");
            return;
        }
        //剩余库存为0 ==> 已售罄
        if (info.getSecKillInfo() != null) {
            if (info.getSecKillInfo().remainStock == 0 && showSoldOut == 1) {
                soldOutView.setVisibility(VISIBLE);
            } else {
                soldOutView.setVisibility(GONE);
            }
        }
        // Only the first picture URL is loaded. An empty or absent list leaves the old image in
        // place.
        if (ListUtils.isNotEmpty(info.getPicUrls())) {
            ImageLoader.load(goodsImage, (String) info.getPicUrls().get(0),
                    ImageLoader.DEFAULT_OPTION);
        }
        goodsNameView.setText(info.getSpuTitle());
        descriptionView.setText(info.getSkuUnitDesc());
        bindPrice(info);
    }

    /**
     * This call does not request a new layout, so a changed column count only affects the width at
     * the next measure pass.
     */
    public void setABTest(KMABTestConfig.ABTestExp abTestExp, int columnCount) {
        this.abTestExp = abTestExp;
        this.columnCount = columnCount;
        getUIStrategy();
    }

    /**
     * The picture frame must be resized before the children are measured. The incoming width spec
     * is still handed to super, but the final measured width is replaced by itemWidth while the
     * measured height and state are kept.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemWidth = computeItemWidth(getParentWidth());
        resizePicLayout();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(itemWidth, getMeasuredHeightAndState());
    }

    /**
     * Holds one preset of pixel and text sizes. The mask side and the price margin are converted
     * from dp to pixels, while the name, symbol, decimal and unit sizes are passed unchanged to
     * the text-size setters.
     */
    private static class ItemStyle {

        private int maskHW;
        private int priceTopMargin;
        private int nameTextSize;
        private int symbolSize;
        private int decimalSize;
        private int unitSize;

        public ItemStyle(int maskHW, int priceTopMargin, int nameTextSize, int symbolSize,
                         int decimalSize, int unitSize) {
            this.maskHW = maskHW;
            this.priceTopMargin = priceTopMargin;
            this.nameTextSize = nameTextSize;
            this.symbolSize = symbolSize;
            this.decimalSize = decimalSize;
            this.unitSize = unitSize;
        }

        public static int getMaskHW(ItemStyle itemStyle) {
            return itemStyle.maskHW;
        }

        public static int getPriceTopMargin(ItemStyle itemStyle) {
            return itemStyle.priceTopMargin;
        }

        public static int getNameTextSize(ItemStyle itemStyle) {
            return itemStyle.nameTextSize;
        }

        public static int getSymbolSize(ItemStyle itemStyle) {
            return itemStyle.symbolSize;
        }

        public static int getDecimalSize(ItemStyle itemStyle) {
            return itemStyle.decimalSize;
        }

        public static int getUnitSize(ItemStyle itemStyle) {
            return itemStyle.unitSize;
        }

        private static ItemStyle createDefault(Context context) {
            return new ItemStyle(
                    DisplayUtil.dp2px(context, 80f),
                    DisplayUtil.dp2px(context, 2f),
                    12, 11, 16, 11);
        }

        public static ItemStyle forDefault(Context context) {
            return createDefault(context);
        }

        private static ItemStyle createSecB(Context context) {
            return new ItemStyle(
                    DisplayUtil.dp2px(context, 55f),
                    DisplayUtil.dp2px(context, 5f),
                    12, 10, 14, 10);
        }

        public static ItemStyle forSecB(Context context) {
            return createSecB(context);
        }

        /**
         * The negative top margin pulls the price 1dp up toward the name above it.
         */
        private static ItemStyle createSecC(Context context) {
            return new ItemStyle(
                    DisplayUtil.dp2px(context, 55f),
                    -DisplayUtil.dp2px(context, 1f),
                    12, 10, 14, 10);
        }

        public static ItemStyle forSecC(Context context) {
            return createSecC(context);
        }

        @Override
        public String toString() {
            // Only the mask size and the price margin appear in this string, so the log line in
            // getUIStrategy omits the four text sizes.
            return "maskHW = " + maskHW + ", priceTopMargin = " + priceTopMargin;
        }
    }

}
