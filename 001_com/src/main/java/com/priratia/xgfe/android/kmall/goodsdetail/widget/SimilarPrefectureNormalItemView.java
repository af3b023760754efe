/*
 * Renders one similar-goods card on a goods detail page and wires up its clicks, cart button and
 * analytics. create inflates the layout into the view, rounds the image corners and looks up the
 * child views. bindItem then fills the title, tags and promotion text, and branches on the number
 * of CSU cards. One CSU leads to single-CSU binding, which stores csuId and configures the cart
 * button for that CSU. Several lead to multi-SPU binding, which resets csuId to 0 and makes the
 * add icon open a selection dialog. Later schedule-tag updates, add-cart reports and exposure
 * reports read csuId, goodsItem, tagContent, activityIcon and promotionType, so bindItem must run
 * before those callbacks have data.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonBinder;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonListener;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.DetailGoodsItemCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleGoods;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.GoodsDetailNavigator;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.dialog.SimilarGoodsDialog;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.priratia.xgfe.lint.utils.ViewClickUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Implements CartButtonListener so schedule changes for the bound CSU can refresh its tag.
 * Implements Reportable so that exposure is sent at most once per bound item object, using the
 * reported flag stored on the item itself.
 */
public class SimilarPrefectureNormalItemView extends RelativeLayout implements CartButtonListener, Reportable {

  private ImageView imageView;
  private FontScaleTextView titleView;
  private UnLoginTextView loginHintView;
  private DetailGoodsItemCartButton cartButton;
  private FontScaleTextView countView;
  private RmbView priceView;
  private SimilarPrefectureTagLayout tagLayout;
  private ImageView recommendIcon;
  /**
   * Last non-null item passed to bindItem. Until then it is null, which makes isReported return
   * false and reportExposure do nothing.
   */
  private KMGoodsDetailSimilar.SimilarGoodsItem goodsItem;
  /**
   * Holds the single card's CSU code in single-CSU mode and 0 in multi-SPU mode.
   * updateScheduleTags and hasCsuId treat 0 as having no CSU to match.
   */
  private long csuId;
  /**
   * Content of the first promotion tag with iconType 1 and type 4, or the empty string when there
   * is none; it is sent with the exposure report.
   */
  private String tagContent;
  private String activityIcon;
  /**
   * Content of every non-null promotion tag, each followed by a comma; for example, tags A and B
   * give "A,B,". It is handed to the cart button.
   */
  private String promotionTagText;

  /**
   * Set to 1 when the latest matching schedule has type 3, otherwise 0. It stays 0 until
   * updateScheduleTags finds a match and is sent with add-cart reports.
   */
  private int promotionType;

  public SimilarPrefectureNormalItemView(Context context) {
    this(context, null);
  }

  public SimilarPrefectureNormalItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SimilarPrefectureNormalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Inflates the layout with this view as parent, so the children attach directly to it. initImage
   * and bindViews must run after inflation because both look up children by id.
   */
  public static SimilarPrefectureNormalItemView create(Context ctx) {
    SimilarPrefectureNormalItemView itemView = new SimilarPrefectureNormalItemView(ctx);
    LayoutInflater.from(ctx).inflate(R.layout.item_similar_prefecture_normal, itemView);
    itemView.initImage();
    itemView.bindViews();
    return itemView;
  }

  /**
   * Skips the outline when the layout has no iv_image, which is why the later image loads also
   * check imageView for null.
   */
  private void initImage() {
    imageView = (ImageView) findViewById(R.id.iv_image);
    Optional.ofNullable(imageView).ifPresent(new Consumer<ImageView>() {
      @Override
      public void accept(ImageView imageView) {
        setRoundedOutline(imageView);
      }
    });
  }

  /**
   * Uses a 4-pixel corner radius. Width and height are read on each outline request, so the
   * corners follow later size changes.
   */
  public final void setRoundedOutline(ImageView imageView) {
    imageView.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 4);
      }
    });
  }

  /**
   * Unlike imageView, these children are used without null checks, so the layout must provide
   * them. The count view is handed to the cart button before the CartButtonBinder is built with
   * this view.
   */
  private void bindViews() {
    recommendIcon = (ImageView) findViewById(R.id.ic_recommend);
    titleView = (FontScaleTextView) findViewById(R.id.tv_title);
    loginHintView = (UnLoginTextView) findViewById(R.id.visibleForLogin);
    priceView = (RmbView) findViewById(R.id.v_rmb_view);
    cartButton = (DetailGoodsItemCartButton) findViewById(R.id.cartButton);
    countView = (FontScaleTextView) findViewById(R.id.tv_count);
    tagLayout = (SimilarPrefectureTagLayout) findViewById(R.id.goodsTagLayout);
    cartButton.bindCountView(countView);
    new CartButtonBinder(this);
  }

  /**
   * A null item leaves the view and goodsItem unchanged. Title, tags and promotion text are built
   * before the cart button receives promotionTagText, so the button sees the text for this item.
   * Without a DetailSimilarVo, promotionTagText keeps its previous value. With a goods card,
   * exactly one CSU selects single-CSU binding and two or more select multi-SPU binding; an empty
   * or missing list binds neither.
   */
  public void bindItem(final KMGoodsDetailSimilar.SimilarGoodsItem item) {
    if (item == null) {
      return;
    }
    goodsItem = item;
    Optional.ofNullable(item.getDetailSimilarVo()).ifPresent(new Consumer<KMGoodsDetailSimilar.DetailSimilarVo>() {
      @Override
      public void accept(KMGoodsDetailSimilar.DetailSimilarVo detailSimilarVo) {
        bindTitleAndTags(detailSimilarVo);
      }
    });
    Optional.ofNullable(item.getDetailSimilarVo()).ifPresent(new Consumer<KMGoodsDetailSimilar.DetailSimilarVo>() {
      @Override
      public void accept(KMGoodsDetailSimilar.DetailSimilarVo detailSimilarVo) {
        buildPromotionText(detailSimilarVo);
      }
    });
    cartButton.setPromotionInfo(promotionTagText);

    if (item.getGoodsCard() != null) {
      if (ListUtils.size(item.getGoodsCard().goodsCsuList) == 1) {
        bindSingleCsu(item);
      } else if (ListUtils.size(item.getGoodsCard().goodsCsuList) > 1) {
        bindMultiSpu(item);
      }
    }
  }

  /**
   * Stream.ofNullable makes a null tag list act as empty. In that case tagContent is reset to the
   * empty string instead of keeping the value from an earlier item.
   */
  public final void bindTitleAndTags(KMGoodsDetailSimilar.DetailSimilarVo detailSimilarVo) {
    titleView.setText(detailSimilarVo.getTitle());
    tagLayout.setTags(detailSimilarVo.getPromotionTagList());
    Stream.ofNullable(detailSimilarVo.getPromotionTagList())
        .filter(new Predicate<KMGoodsCard.GoodsTag>() {
          @Override
          public boolean test(KMGoodsCard.GoodsTag goodsTag) {
            return goodsTag.iconType == 1 && goodsTag.type == 4;
          }
        }).findFirst()
        .ifPresentOrElse(new Consumer<KMGoodsCard.GoodsTag>() {
          @Override
          public void accept(KMGoodsCard.GoodsTag goodsTag1) {
            setTagContent(goodsTag1);
          }
        }, new Runnable() {
          @Override
          public void run() {
            clearTagContent();
          }
        });
  }

  public final void setTagContent(KMGoodsCard.GoodsTag goodsTag) {
    this.tagContent = goodsTag.content;
  }

  public final void clearTagContent() {
    this.tagContent = "";
  }

  /**
   * A null or empty list gives the empty string. Otherwise null tags are skipped and every
   * remaining tag's content gets a trailing comma.
   */
  public final void buildPromotionText(KMGoodsDetailSimilar.DetailSimilarVo view) {
    StringBuilder promotionTagTextBuilder = new StringBuilder();
    if (ListUtils.isNotEmpty((view.getPromotionTagList()))) {
      for (KMGoodsCard.GoodsTag itemTagDetail : view.getPromotionTagList()) {
        if (itemTagDetail != null) {
          promotionTagTextBuilder.append(itemTagDetail.content).append(",");
        }
      }
      this.promotionTagText = promotionTagTextBuilder.toString();
    } else {
      this.promotionTagText = "";
    }
  }

  /**
   * Binds only the first card; bindItem calls this only when the list size is exactly one.
   */
  private void bindSingleCsu(KMGoodsDetailSimilar.SimilarGoodsItem item) {
    if (item.getGoodsCard() != null) {
      List<KMGoodsCard.CsuGoodsCard> cards = item.getGoodsCard().goodsCsuList;
      if (!ListUtils.isNotEmpty(cards)) {
        LogUtils2.logInfo("", new Object[0]);
      } else {
        Optional.ofNullable(ListUtils.get(cards, 0, null))
            .ifPresent(
                goodsCard -> bindCsuCard(item, goodsCard)
            );
      }
    }
  }

  /**
   * Stores the CSU code and report icon first, because the click handler, cart button and later
   * reports read them. The price shows only when both visibleForLogin and signPriceDesc are empty.
   * Otherwise the hint shows visibleForLogin if set, else signPriceDesc, and it is enabled only
   * when visibleForLogin is set.
   */
  public final void bindCsuCard(KMGoodsDetailSimilar.SimilarGoodsItem item, KMGoodsCard.CsuGoodsCard goodsCard) {
    csuId = goodsCard.csuCode;
    activityIcon = goodsCard.getReportActivityIcon();
    ViewClickUtils.bindClick(this, RxLogger.wrap(v -> onCsuCardClick(item, goodsCard, v)));
    bindCartButton(csuId, goodsCard.skuUnit, goodsCard.minQuantity, goodsCard.isErrorState());
    if (imageView != null && !TextUtils.isEmpty(goodsCard.picUrl)) {
      ImageLoadStrategy.load(imageView, goodsCard.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
    }
    loadActivityIcon(goodsCard.activityIconUrl);
    if (TextUtils.isEmpty(goodsCard.visibleForLogin) && TextUtils.isEmpty(goodsCard.signPriceDesc)) {
      loginHintView.setVisibility(GONE);
      priceView.setVisibility(VISIBLE);
      priceView.setRmbValueWithUnit(goodsCard.salesPrice, goodsCard.skuUnit);
    } else {
      priceView.setVisibility(GONE);
      String loginText = !TextUtils.isEmpty(goodsCard.visibleForLogin)
          ? goodsCard.visibleForLogin : goodsCard.signPriceDesc;
      loginHintView.setText(loginText);
      loginHintView.setEnabled(!TextUtils.isEmpty(goodsCard.visibleForLogin));
      loginHintView.setVisibility(VISIBLE);
    }
  }

  /**
   * Routes by the csuId field, which bindCsuCard set to this card's code; the click report uses
   * the item's own ids.
   */
  public final void onCsuCardClick(KMGoodsDetailSimilar.SimilarGoodsItem item, KMGoodsCard.CsuGoodsCard goodsCard, Void v) {
    GoodsDetailNavigator.reportClick(getContext(), item.getCsuId(), item.chengZaiCsuId, goodsCard.scheduleType == 3 ? "" : "");
    XGRouterHelps.getInstance().routeToGoodsDetailByGoodsCard(csuId, getContext());
  }

  /**
   * The maximum quantity passed is Integer.MAX_VALUE, so this class sets no upper bound. The add
   * callback and the refresh and count listeners are empty. onLimitReached alone sends the
   * add-cart report and the correlation tracking for the button's goods id.
   */
  private void bindCartButton(final long csuId, String skuUnit, int minQuantity, boolean errorState) {
    cartButton.setCartItem(csuId, Integer.MAX_VALUE, skuUnit, minQuantity, errorState, null);
    cartButton.setOnAddCartCallBack(dif -> {
    });
    cartButton.setReporter(new CartButtonBase.CartActionListener() {
      @Override
      public void onRefresh() {
      }

      @Override
      public void onCountSet(int newCount) {
      }

      @Override
      public void onLimitReached() {
        reportCartAdd();

        trackCorrelation(cartButton.getGoodsId());
      }
    });
  }

  /**
   * Resets csuId to 0 before binding, so schedule updates and the schedule report type see no
   * single CSU. When the SPU card is null, nothing else is rebound.
   */
  private void bindMultiSpu(KMGoodsDetailSimilar.SimilarGoodsItem item) {
    csuId = 0L;
    Optional.ofNullable(item.getGoodsCard()).ifPresent(new Consumer<KMGoodsCard>() {
      @Override
      public void accept(KMGoodsCard goodsItem) {
        Optional.ofNullable(goodsItem.goodsSpu)
            .ifPresent(
                card -> bindSpuCard(item, card)
            );
      }
    });
  }

  /**
   * Clears the add icon's listener before bindGoodsItem and refreshGoods, then binds the dialog
   * handler last. The button is refreshed with the default SPU code and an error flag that is true
   * when salesTypeErrorInfo is non-empty. Price and hint follow bindCsuCard's rule but use
   * minSalesPrice, with an empty unit when skuUnit is empty.
   */
  public final void bindSpuCard(KMGoodsDetailSimilar.SimilarGoodsItem item, KMGoodsCard.SpuGoodsCard goodsCard) {
    ViewClickUtils.bindClick(this, RxLogger.wrap(v -> onSpuCardClick(item, v)));

    cartButton.getIvAdd().setOnClickListener(null);
    cartButton.bindGoodsItem(countView, item);
    cartButton.refreshGoods(item.getGoodsCard().getRightSpuDefaultCode(), !TextUtils.isEmpty(goodsCard.salesTypeErrorInfo));
    ViewClickUtils.bindClick(cartButton.getIvAdd(), RxLogger.wrap(v -> onItemClick(item, v)));
    if (TextUtils.isEmpty(goodsCard.visibleForLogin) && TextUtils.isEmpty(goodsCard.signPriceDesc)) {
      priceView.setVisibility(VISIBLE);
      loginHintView.setVisibility(GONE);
      if (!TextUtils.isEmpty(goodsCard.skuUnit)) {
        priceView.setRmbValueWithUnit(goodsCard.minSalesPrice, goodsCard.skuUnit + "");
      } else {
        priceView.setRmbValueWithUnit(goodsCard.minSalesPrice, "");
      }
    } else {
      priceView.setVisibility(GONE);
      loginHintView.setVisibility(VISIBLE);

      loginHintView.setText(
          !TextUtils.isEmpty(goodsCard.visibleForLogin) ? goodsCard.visibleForLogin : goodsCard.signPriceDesc);
      loginHintView.setEnabled(!TextUtils.isEmpty(goodsCard.visibleForLogin));
    }
    if (imageView != null && !TextUtils.isEmpty(goodsCard.picUrl)) {
      ImageLoadStrategy.load(imageView, goodsCard.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
    }
    activityIcon = goodsCard.getReportActivityIcon();
    loadActivityIcon(goodsCard.activityIconUrl);
  }

  /**
   * Routes to the goods card's default SPU code, since no single CSU is stored in this mode.
   */
  public final void onSpuCardClick(KMGoodsDetailSimilar.SimilarGoodsItem item, Void v) {
    GoodsDetailNavigator.reportClick(getContext(), item.getCsuId(), item.chengZaiCsuId, null);
    XGRouterHelps.getInstance().routeToGoodsDetailByGoodsCard(item.getGoodsCard().getRightSpuDefaultCode(), getContext());
  }


  public final void onItemClick(KMGoodsDetailSimilar.SimilarGoodsItem item, Void v) {
    showItemDialog(item);
  }


  /**
   * Hides the icon when the URL is empty or there is no context, so a card rebound without an icon
   * does not keep the previous one. Loaded icons get 4-pixel rounded corners.
   */
  private void loadActivityIcon(String iconUrl) {
    if (!TextUtils.isEmpty(iconUrl) && getContext() != null) {
      recommendIcon.setVisibility(VISIBLE);
      Picasso.with(getContext()).load(iconUrl).transform(RoundCornerTransform.create(4)).into(recommendIcon);
    } else {
      recommendIcon.setVisibility(GONE);
    }
  }


  /** The card's adds are reported by its button's listener (bindCartButton). */
  @Override
  public void onCartAdd() {
  }

  @Override
  public void onCartReduce() {
  }

  /**
   * Does nothing for an empty list or in multi-SPU mode. Only the first entry whose csuCode equals
   * csuId is applied: a null schedule clears the tag and sets promotionType to 0, and a schedule
   * of type 3 sets it to 1. The tag is also written back into the item's tag list through
   * filterTags, so a rebind of the same item shows it.
   */
  @Override
  public void updateScheduleTags(List<ScheduleGoods> scheduleDiffInfoList) {
    if (ListUtils.isNotEmpty(scheduleDiffInfoList) && csuId != 0L) {
      KMGoodsCard.GoodsTag tag = null;
      for (ScheduleGoods scheduleDiffInfo : scheduleDiffInfoList) {
        if (scheduleDiffInfo.csuCode == csuId) {
          if (scheduleDiffInfo.schedule == null) {
            promotionType = 0;
            tag = null;
          } else {
            promotionType = scheduleDiffInfo.schedule.type == 3 ? 1 : 0;
            tag = scheduleDiffInfo.schedule.tag;
          }
          tagLayout.setTag(tag);
          if (goodsItem != null && goodsItem.getDetailSimilarVo() != null) {
            goodsItem.getDetailSimilarVo().setPromotionTagList(SimilarPrefectureTagLayout.filterTags(tag));
          }
          break;
        }
      }
    }
  }

  /**
   * Converts the item to a KMGoodsList and shows the dialog with both; a null item shows nothing.
   */
  private void showItemDialog(KMGoodsDetailSimilar.SimilarGoodsItem item) {
    Optional.ofNullable(item).map(new Function<KMGoodsDetailSimilar.SimilarGoodsItem, KMGoodsList>() {
      @Override
      public KMGoodsList apply(KMGoodsDetailSimilar.SimilarGoodsItem itemGoods) {
        return toGoodsList(itemGoods);
      }
    }).ifPresent(new Consumer<KMGoodsList>() {
      @Override
      public void accept(KMGoodsList goodsList) {
        showGoodsDialog(item, goodsList);
      }
    });
  }

  public final void showGoodsDialog(KMGoodsDetailSimilar.SimilarGoodsItem item, KMGoodsList goodsList) {
    new SimilarGoodsDialog(getContext()).setData(item, goodsList).show();
  }

  /**
   * Assigns the item's SPU, CSU list and goods card references to a new KMGoodsList for the
   * dialog.
   */
  private KMGoodsList buildGoodsList(KMGoodsDetailSimilar.SimilarGoodsItem item) {
    KMGoodsList goodsList = new KMGoodsList();
    goodsList.spuResVo = item.getSpuResVo();
    goodsList.csuResVos = item.getCsuResVos();
    goodsList.goodsCard = item.getGoodsCard();
    return goodsList;
  }

  /**
   * Sends nothing when no item has been bound.
   */
  private void reportCartAdd() {
    Optional.ofNullable(goodsItem)
        .ifPresent(new Consumer<KMGoodsDetailSimilar.SimilarGoodsItem>() {
          @Override
          public void accept(KMGoodsDetailSimilar.SimilarGoodsItem goodsItem) {
            openDetailWithPromotion(goodsItem);
          }
        });
  }

  public final void openDetailWithPromotion(KMGoodsDetailSimilar.SimilarGoodsItem goodsItem) {
    // Reports with the stored goodsItem ids and the promotionType from the latest schedule update.
    GoodsDetailNavigator.reportAddCart(getContext(), this.goodsItem.getCsuId(), this.goodsItem.chengZaiCsuId, promotionType);
  }

  /**
   * Tracks the given goods id under page_csu_detail with the label correlation.
   */
  private void trackCorrelation(final Long goodsId) {
    ProjectWTracker.getInstance().track(goodsId, "page_csu_detail", "correlation");
  }

  /**
   * Marks the item reported before sending, so repeated calls for the same item send nothing. The
   * report carries the schedule flag, tagContent and activityIcon from the latest binding.
   */
  @Override
  public void reportExposure() {
    if (goodsItem != null && !goodsItem.reported) {
      goodsItem.reported = true;
      GoodsDetailNavigator.reportExposure(getContext(), goodsItem.getCsuId(), goodsItem.chengZaiCsuId, getScheduleReportType(), this.tagContent, activityIcon);
    }
  }

  /**
   * Returns false when nothing is bound, otherwise the item's own reported flag.
   */
  @Override
  public boolean isReported() {
    return Optional.ofNullable(goodsItem)
        .map(new Function<KMGoodsDetailSimilar.SimilarGoodsItem, Boolean>() {
          @Override
          public Boolean apply(KMGoodsDetailSimilar.SimilarGoodsItem itemGoods) {
            return isReported(itemGoods);
          }
        }).orElse(false);
  }

  public static final boolean isReported(final KMGoodsDetailSimilar.SimilarGoodsItem itemGoods) {
    return itemGoods.reported;
  }

  /**
   * Reads only the first CSU of the item's list and needs goodsItem to be non-null, which
   * reportExposure ensures. In single-CSU mode that CSU's scheduleType maps to "1" for type 3 and
   * "0" otherwise. Example: csuId 42 with a first scheduleType of 3 gives "1". In multi-SPU mode,
   * or with a null or empty list, it returns null.
   */
  private String getScheduleReportType() {
    List<KMResGoodsListCsu> csuList = goodsItem.getCsuResVos();
    return Stream.ofNullable(csuList)
        .findFirst()
        .filter(new Predicate<KMResGoodsListCsu>() {
          @Override
          public boolean test(KMResGoodsListCsu csu) {
            return hasCsuId(csu);
          }
        })
        .map(SimilarPrefectureNormalItemView::getScheduleType)
        .map(SimilarPrefectureNormalItemView::scheduleTypeToFlag)
        .orElse(null);
  }

  /**
   * True whenever this view holds a single CSU code, that is, when csuId is non-zero.
   */
  public final boolean hasCsuId(final KMResGoodsListCsu csu) {
    return csuId != 0L;
  }

  public static final Integer getScheduleType(final KMResGoodsListCsu csu) {
    return csu.scheduleType;
  }

  /**
   * Unboxes the Integer, so the argument must be non-null.
   */
  public static final String scheduleTypeToFlag(final Integer scheduleType) {
    return scheduleType == 3 ? "1" : "0";
  }

  /**
   * Public entry to buildGoodsList, used by showItemDialog.
   */
  public final KMGoodsList toGoodsList(KMGoodsDetailSimilar.SimilarGoodsItem item) {
    return buildGoodsList(item);
  }
}
