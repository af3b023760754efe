/*
 * Renders one seckill goods tile. The constructor inflates the item layout, caches its child
 * views, hides the description and applies a fixed SecKillStyle of sizes. bind fills in the
 * sold-out mask, the first picture, the title and the prices from a SecKillGoodsInfo, and
 * bindPrice picks which price pair to show from its showPriceType. Each measure pass recomputes
 * the tile width from the parent or screen width, resizes the picture frame to match, and forces
 * that width as the measured width. Most methods first ask PatchProxy whether the call is patched;
 * if so, they forward to it and skip their own body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.ViewSizeUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.math.BigDecimal;

public class SecKillItemView extends LinearLayout {
  /**
   * Handed to each PatchProxy check in this class together with the method's arguments and
   * parameter types.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private Context context;

  /**
   * Built once in getUIStrategy during construction; the static getters dereference it, so
   * applyStyle must not run before it is set.
   */
  private SecKillStyle style; //适配不同尺寸屏幕的样式

  /**
   * Columns per row used to derive itemWidth. The constructor sets it to 4, and calcItemWidth
   * resets it to 4 if it is ever 0.
   */
  private int gridColumns;
  /**
   * Recomputed on every onMeasure, then read by adjustPicSize and used as the final measured
   * width.
   */
  private int itemWidth;      //px

  /**
   * These child views are looked up once in the constructor from the inflated layout. findViewById
   * yields null for an id the layout lacks, and later methods use these fields without null
   * checks.
   */
  public ImageView goodsImage;
  public TextView soldOutView;
  public TextView nameView;
  public TextView descView;
  public RmbView priceView;
  public RmbView originPriceView;
  public FrameLayout picLayout;

  public SecKillItemView(Context context) {
    this(context, null);
    // The delegation above runs first, so the full setup in the three-argument constructor has
    // already finished before this PatchProxy check.
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3ed8adf5430e53d34de3f6ed47e7c737", RobustBitConfig.DEFAULT_VALUE, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3ed8adf5430e53d34de3f6ed47e7c737", new Class[]{Context.class}, Void.TYPE);
    }
  }

  public SecKillItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    // As with the one-argument constructor, the three-argument setup has already run by the time
    // this check happens.
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e464f11589347d7de1675c19ffd65abe", RobustBitConfig.DEFAULT_VALUE, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e464f11589347d7de1675c19ffd65abe", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }
  }

  public SecKillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "3df070435029712b7c75c5679f3825ca", RobustBitConfig.DEFAULT_VALUE, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "3df070435029712b7c75c5679f3825ca", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
    } else {
      this.gridColumns = 4;
      this.context = context;
      // attachToRoot is true, so the layout's views become children of this view and the
      // findViewById calls below search them.
      LayoutInflater.from(context).inflate(R.layout.adapter_seckill_goods, this, true);

      setOrientation(LinearLayout.VERTICAL);

      this.goodsImage = (ImageView) findViewById(R.id.iv_goods_image);
      this.soldOutView = (TextView) findViewById(R.id.tv_sold_out);
      this.nameView = (TextView) findViewById(R.id.tv_goods_name);
      this.descView = (TextView) findViewById(R.id.tv_description);
      this.priceView = (RmbView) findViewById(R.id.rmb_price);
      this.originPriceView = (RmbView) findViewById(R.id.rmb_price_origin);
      this.picLayout = (FrameLayout) findViewById(R.id.goods_pic_layout);

      // Must come after the lookups above, because it hides descView and sizes soldOutView,
      // nameView and priceView.
      getUIStrategy();
    }
  }

  private int calcItemWidth(int parentWidth) {
    if (PatchProxy.isSupport(new Object[]{parentWidth}, this, changeQuickRedirect, false, "d84e8baa24657fc177f332946ae2a5a8", RobustBitConfig.DEFAULT_VALUE, new Class[]{int.class}, Integer.TYPE)) {
      return (int) PatchProxy.accessDispatch(new Object[]{parentWidth}, this, changeQuickRedirect, false, "d84e8baa24657fc177f332946ae2a5a8", new Class[]{int.class}, Integer.TYPE);
    } else {
      // Guards against a zero column count before it is handed to ViewSizeUtils.
      if (gridColumns == 0) {
        gridColumns = 4;
      }

      // The float add and cast leave the integer count unchanged: 4 + 0.1f truncates back to 4.
      // The last argument is passed as 0.
      return ViewSizeUtils.calcItemWidth(parentWidth, (int) (gridColumns + 0.1f), 0);
    }
  }

  private void adjustPicSize() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54fbfe845e51570fb9151a4572ff780a", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54fbfe845e51570fb9151a4572ff780a", new Class[0], Void.TYPE);
    } else {
      // Sets the picture frame width to the tile width less 2dp and derives the height from it.
      // For example, itemWidth 200px on a density-2 screen gives width 196 and height round(196 /
      // 1.2222222) = 160. The params are edited in place with no requestLayout; this works because
      // onMeasure calls this before measuring children.
      ViewGroup.LayoutParams lp = picLayout.getLayoutParams();
      // A frame without layout params is left unchanged.
      if (lp != null) {
        lp.width = itemWidth - DensityUtils.dp2px(context, 2.0f);
        lp.height = Math.round(lp.width / 1.2222222f);
      }
    }
  }

  /**
   * 根据showPriceType进行分发
   *
   * @param secKillGoodsInfo
   */
  private void bindPrice(KMSecKillActivityInfo.SecKillGoodsInfo secKillGoodsInfo) {
    if (PatchProxy.isSupport(new Object[]{secKillGoodsInfo}, this, changeQuickRedirect, false, "8ecd77e1cd363bdad0c9db71c4f5a670", RobustBitConfig.DEFAULT_VALUE, new Class[]{KMSecKillActivityInfo.SecKillGoodsInfo.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{secKillGoodsInfo}, this, changeQuickRedirect, false, "8ecd77e1cd363bdad0c9db71c4f5a670", new Class[]{KMSecKillActivityInfo.SecKillGoodsInfo.class}, Void.TYPE);
    } else if (secKillGoodsInfo.getShowPriceType() == null) {
      LogHelper.getInstance().log(Logger.Level.W, "秒杀商品showGoodsType不合法");
    } else {
      // showPriceType was null-checked above because switching on the Integer unboxes it. Types 1
      // and 2 use the spec sales price with the SKU unit; types 3 to 6 use the per-unit price with
      // perSpec. Types 2, 4 and 6 also show an original price. Any other value matches no case and
      // leaves both price views as they were last set.
      switch (secKillGoodsInfo.getShowPriceType()) {
        case 1: //展示规格售价
          // INVISIBLE, not GONE, keeps the original-price view's space in the layout. Zeroing its
          // value clears whatever an earlier bind left there.
          originPriceView.setVisibility(INVISIBLE);
          originPriceView.setRmbValue(BigDecimal.ZERO);
          priceView.setRmbValueWithUnit(secKillGoodsInfo.getSalesPrice(), secKillGoodsInfo.getSkuUnit());
          break;
        case 2: //展示规格售价和原价
          originPriceView.setVisibility(VISIBLE);
          originPriceView.setRmbValue(secKillGoodsInfo.getOriginPrice());
          priceView.setRmbValueWithUnit(secKillGoodsInfo.getSalesPrice(), secKillGoodsInfo.getSkuUnit());
          break;
        case 3:
        case 5: //展示单位售价
          originPriceView.setVisibility(INVISIBLE);
          originPriceView.setRmbValue(BigDecimal.ZERO);
          priceView.setRmbValueWithUnit(secKillGoodsInfo.getSalesPricePerUnit(), secKillGoodsInfo.getPerSpec());
          break;
        case 4:
        case 6: //展示单位售价、原价
          originPriceView.setVisibility(VISIBLE);
          originPriceView.setRmbValue(secKillGoodsInfo.getOriginPricePerUnit());
          priceView.setRmbValueWithUnit(secKillGoodsInfo.getSalesPricePerUnit(), secKillGoodsInfo.getPerSpec());
          break;
      }
    }
  }

  private void applyStyle() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec290f8e387d7da534b80955da3a92d6", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec290f8e387d7da534b80955da3a92d6", new Class[0], Void.TYPE);
    } else {
      ViewGroup.LayoutParams lp;

      //售罄區
      lp = soldOutView.getLayoutParams();
      if (lp != null) {
        // The sold-out mask is a square, maskHW px on each side.
        lp.width = lp.height = SecKillStyle.getMaskHW(style);
      }

      //商品價格
      if (priceView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) priceView.getLayoutParams();
        llp.topMargin = SecKillStyle.getPriceTopMargin(style);
      }

      //內容文字大小
      nameView.setTextSize(SecKillStyle.getTitleSize(style));
      // From SecKillStyle.create, decimalSize is 14 while symbolSize and unitSize are 10; RmbView
      // decides how these numbers are applied.
      priceView.setDecimalSize(SecKillStyle.getDecimalSize(style));
      priceView.setSymbolSize(SecKillStyle.getSymbolSize(style));
      priceView.setUnitSize(SecKillStyle.getUnitSize(style));
    }
  }

  private int getParentWidth() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f434465f530dc8d798f0d9fd42013963", RobustBitConfig.DEFAULT_VALUE, new Class[0], Integer.TYPE)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f434465f530dc8d798f0d9fd42013963", new Class[0], Integer.TYPE);
    } else {

      // Stays 0 when the parent is not a ViewGroup or has not been laid out yet.
      int parentWidth = 0;
      if (getParent() instanceof ViewGroup) {
        parentWidth = ((ViewGroup) getParent()).getWidth();
      }

      if (parentWidth == 0) {
        // Falls back to the screen width minus 15dp; for example, a 1080px screen at density 3
        // gives 1080 - 45 = 1035px.
        parentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 15.0f);
      }

      return parentWidth;
    }
  }

  private void getUIStrategy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "690ace70dce7c28cc45eebb619a0e855", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "690ace70dce7c28cc45eebb619a0e855", new Class[0], Void.TYPE);
    } else {
      // descView stays hidden for the life of the view; bind sets its text but never its
      // visibility.
      descView.setVisibility(GONE);
      setBackgroundResource(R.drawable.bg_seckill_item);

      // style must be assigned before applyStyle, whose static getters dereference it.
      style = SecKillStyle.from(context);
      applyStyle();
    }
  }

  public void bind(KMSecKillActivityInfo.SecKillGoodsInfo secKillGoodsInfo, int index) {
    if (PatchProxy.isSupport(new Object[]{secKillGoodsInfo, index}, this, changeQuickRedirect, false, "989099aefb656d02a17e4353d0abb726", RobustBitConfig.DEFAULT_VALUE, new Class[]{KMSecKillActivityInfo.SecKillGoodsInfo.class, int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{secKillGoodsInfo, index}, this, changeQuickRedirect, false, "989099aefb656d02a17e4353d0abb726", new Class[]{KMSecKillActivityInfo.SecKillGoodsInfo.class, int.class}, Void.TYPE);
    } else if (secKillGoodsInfo == null) {
      // A null info only logs a warning, and every view keeps what it showed before.
      LogHelper.getInstance().log(Logger.Level.W, "秒杀商口信息不合法");
    } else {
      //售罄
      if (secKillGoodsInfo.getSecKillInfo() != null) {
        // The mask shows only when remaining stock is 0 and index equals 1. With a null
        // SecKillInfo, the outer check skips both branches and the mask keeps its previous
        // visibility.
        if ((secKillGoodsInfo.getSecKillInfo().remainStock == 0) && index == 1) {
          soldOutView.setVisibility(VISIBLE);
        } else {
          soldOutView.setVisibility(GONE);
        }
      }

      //图片
      if (ListUtils.isNotEmpty(secKillGoodsInfo.getPicUrls())) {
        // Only the first URL is loaded; with no URLs, the image view keeps its previous image.
        ImageLoadStrategy.load(goodsImage, secKillGoodsInfo.getPicUrls().get(0), ImageLoadStrategy.GOODS_IMAGE_OPTION);
      }

      //标题和描述
      nameView.setText(secKillGoodsInfo.getSpuTitle());
      descView.setText(secKillGoodsInfo.getSkuUnitDesc());

      //价格显示
      bindPrice(secKillGoodsInfo);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "6276ebfde185f052d1468227cce26cac", RobustBitConfig.DEFAULT_VALUE, new Class[]{int.class, int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "6276ebfde185f052d1468227cce26cac", new Class[]{int.class, int.class}, Void.TYPE);
    } else {
      //外接提供的宽度（可能不准，只是初步估算）
      itemWidth = calcItemWidth(getParentWidth());

      //纠正图片的大小以适配屏幕
      adjustPicSize();

      // Children are measured with the frame params that adjustPicSize just changed, which is why
      // the resize must run first.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The measured width is then overridden with itemWidth, ignoring widthMeasureSpec, while the
      // height and its state come from the normal measure pass.
      setMeasuredDimension(itemWidth, getMeasuredHeightAndState());
    }
  }


  /*一些轻量级的Data class，封装了一些与UI有关的样式*/

  private final static class SecKillStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int maskHW;             //售罄遮罩的宽高（正方形）
    private int priceTopMargin;     //价格区距离上边框的间距
    private int titleSize;          //标题文字大小
    private int decimalSize;        //价格数字文字大小
    private int symbolSize;         //价格符号文字大小
    private int unitSize;           //价格单位文字大小

    public SecKillStyle(int maskHW, int priceTopMargin, int titleSize, int symbolSize, int decimalSize, int unitSize) {
      if (PatchProxy.isSupport(new Object[]{maskHW, priceTopMargin, titleSize, symbolSize, decimalSize, unitSize}, this, changeQuickRedirect, false, "56065b8acf77bb77a41216ecbeaa4945", RobustBitConfig.DEFAULT_VALUE, new Class[]{int.class, int.class, int.class, int.class, int.class, int.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{maskHW, priceTopMargin, titleSize, symbolSize, decimalSize, unitSize}, this, changeQuickRedirect, false, "56065b8acf77bb77a41216ecbeaa4945", new Class[]{int.class, int.class, int.class, int.class, int.class, int.class}, Void.TYPE);
      } else {
        // The parameter order (title, symbol, decimal, unit) differs from the field order. So
        // create's 12, 10, 14, 10 means title 12, symbol 10, decimal 14 and unit 10.
        this.maskHW = maskHW;
        this.priceTopMargin = priceTopMargin;
        this.titleSize = titleSize;
        this.symbolSize = symbolSize;
        this.decimalSize = decimalSize;
        this.unitSize = unitSize;
      }
    }

    /**
     * Each static accessor takes the style as an argument and throws NullPointerException if it is
     * null.
     */
    public static int getMaskHW(SecKillStyle style) {
      return style.maskHW;
    }

    public static int getTitleSize(SecKillStyle style) {
      return style.titleSize;
    }

    public static int getDecimalSize(SecKillStyle style) {
      return style.decimalSize;
    }

    public static int getSymbolSize(SecKillStyle style) {
      return style.symbolSize;
    }

    public static int getUnitSize(SecKillStyle style) {
      return style.unitSize;
    }

    public static int getPriceTopMargin(SecKillStyle style) {
      return style.priceTopMargin;
    }

    /**
     * Forwards to create, so each call builds a new instance.
     */
    public static SecKillStyle from(Context context) {
      return create(context);
    }

    private static SecKillStyle create(Context context) {
      // Only the mask size and the price margin scale with density (55dp and 5dp); the four text
      // sizes are fixed ints on every screen.
      return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "93fe3dc1c50eb457f6ef73b6f63cc1b9", RobustBitConfig.DEFAULT_VALUE, new Class[]{Context.class}, SecKillStyle.class) ? (SecKillStyle) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "93fe3dc1c50eb457f6ef73b6f63cc1b9", new Class[]{Context.class}, SecKillStyle.class) : new SecKillStyle(DensityUtils.dp2px(context, 55.0f), DensityUtils.dp2px(context, 5.0f), 12, 10, 14, 10);
    }

    @Override
    public String toString() {
      // Reports only the mask size and price margin, not the text sizes.
      return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e0ad3628a4818a2b0a2e6df65a97776", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e0ad3628a4818a2b0a2e6df65a97776", new Class[0], String.class) : "maskHW = " + maskHW + ", priceTopMargin = " + priceTopMargin;
    }
  }
}
