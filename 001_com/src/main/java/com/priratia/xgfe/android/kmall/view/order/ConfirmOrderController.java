/*
 * Turns an order preview into the rows of an Epoxy list screen: address, delivery time and coupon,
 * goods and gifts, price breakdown, total, arrears and a remark field. setData or modifyCouponSum
 * copy values from the preview into fields, then call requestModelBuild, after which buildModels
 * reads those fields and adds the sections in a fixed order. setSelectedTime, modifyPOI and the
 * fold toggle change one field each and also rebuild. Clicks are passed to the
 * ConfirmOrderListener set by setClickListener. Each method first asks Robust's PatchProxy whether
 * a patch handles it, and otherwise runs its own body.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;

import com.airbnb.epoxy.EpoxyController;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.BigDecimalUtils;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.kmall.utils.CouponUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.SimpleTextWatcher;
import com.priratia.xgfe.android.kmall.view.order.items.AddressItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.ArrearsItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.CommentItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.DividerItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.FolderItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.GoodsItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.GroupItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.OptionItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.PkgGoodsItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.PriceItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.TotalPriceItemModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Epoxy calls buildModels on each requestModelBuild, so any state that affects the screen must be
 * set before that call.
 */
public class ConfirmOrderController extends EpoxyController {
    /**
     * Robust fills this field when a patch is loaded; every PatchProxy.isSupport check below reads
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Most rows shown in the goods section while it is folded, cart items first and gifts after
     * them.
     */
    private static final int FOLD_SIZE = 3;

    /**
     * Starts at zero in the constructor so the first price row has a value before any data
     * arrives.
     */
    private BigDecimal preFullCutPrice;
    private BigDecimal totalDeposit;
    /**
     * Comes from the preview's totalNum, or 0 when the preview is missing.
     */
    private int cartQuantity;
    /**
     * Origin amount minus the rounded amount due, set in setData and modifyCouponSum.
     */
    private BigDecimal discountAmount;
    private BigDecimal shouldPay;
    /**
     * Remark text. The watcher only stores text of 20 characters or fewer, and buildModels passes
     * it back into the comment row.
     */
    public String summery;
    /**
     * When null, the coupon row shows a fixed "no coupon" text in gray and is marked not enabled.
     */
    private CouponSummary couponSum;
    public KMOrderPreview orderPreview;
    public KMBuyer.KMPoi poi;
    /**
     * Date and time joined by setSelectedTime, or null when the buyer has no default. When empty,
     * the row shows a prompt in a highlight color.
     */
    private String deliveryTime;
    //赠品列表
    private List<GiftInfo> giftList;
    //购物车商品
    private List<KMConfirmOrder> shoppingCartItems;
    //已选优惠券列表
    private List<KMCoupon> pickedCouponList;
    private Context context;
    public Logger logger;
    private ConfirmOrderListener listener;
    /**
     * Starts folded, so the goods section shows at most FOLD_SIZE rows until the folder row is
     * tapped.
     */
    private boolean folded = true;
    //价格明细
    private List<Pair<String, BigDecimal>> priceDetailList;

    /**
     * These three public item models are used in buildModels with no null check, so they must be
     * assigned before the first build.
     */
    public AddressItemModel addressItem;
    public CommentItemModel commentItem;
    public FolderItemModel folderItem;

    /**
     * Relay given to the comment row. It gets the last accepted remark when typed text goes past
     * 20 characters.
     */
    private com.jakewharton.rxrelay.c<String> textChangeSub = com.jakewharton.rxrelay.c.a();
    /**
     * Remark watcher. A change that keeps the text within 20 characters updates summery. A longer
     * one leaves summery unchanged and sends it on the relay.
     */
    private TextWatcher summeryWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // When a patch is loaded for this method, the call goes to it and the body in the else
            // branch is skipped; every method below follows the same pattern.
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect,
                    false, "b49c540a27cd73043a5d8a92997b125d",
                    4611686018427387904L,
                    new Class[]{Editable.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect,
                        false, "b49c540a27cd73043a5d8a92997b125d",
                        new Class[]{Editable.class},
                        void.class);
            } else {
                super.afterTextChanged(s);
                // Example: typing a 21st character skips the update, so summery keeps the
                // 20-character text and that text is what the relay emits.
                if (s.length() <= 20) {
                    // Skips the assignment when the text has not changed.
                    if (!TextUtils.equals(summery, s.toString())) {
                        summery = s.toString();
                    }
                } else {
                    textChangeSub.call(summery);
                }
            }
        }
    };

    /**
     * Needs a Context for string resources in bindCouponTime.
     */
    public ConfirmOrderController(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "1a2bd6f27e87a89680fd6161014d33c3",
                4611686018427387904L,
                new Class[]{Context.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "1a2bd6f27e87a89680fd6161014d33c3",
                    new Class[]{Context.class},
                    void.class);
        } else {
            // Both amounts start at zero so the price section can be drawn before setData runs.
            preFullCutPrice = BigDecimal.ZERO;
            totalDeposit = BigDecimal.ZERO;
            this.context = context;
            // With duplicate filtering on, Epoxy drops models that share an id, so every row below
            // gets an id that is unique within the build.
            setFilterDuplicates(true);
        }
    }

    /**
     * Epoxy reports model problems here instead of throwing. The logger field must be set first,
     * because it is used without a check.
     */
    @Override
    public void onExceptionSwallowed(RuntimeException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false,
                "71eb1319e8af394aa77b4986c203f64c",
                4611686018427387904L,
                new Class[]{RuntimeException.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false,
                    "71eb1319e8af394aa77b4986c203f64c",
                    new Class[]{RuntimeException.class},
                    void.class);
        } else {
            super.onExceptionSwallowed(exception);
            logger.log(Logger.Level.E, exception, "Epoxy发生异常");
        }
    }

    /**
     * Adds sections in display order: address, time and coupon, goods, prices, then the remark
     * row.
     */
    @Override
    public void buildModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "da1f2b3b2016698d595ba3b9f100bc9c",
                4611686018427387904L,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "da1f2b3b2016698d595ba3b9f100bc9c",
                    new Class[0],
                    void.class);
        } else {
            // Runs first, so the address row is always at the top.
            bindPOI();
            bindCouponTime();
            bindGoods();
            bindPriceDetail();
            //备注
            commentItem.comment(summery).textWatcher(summeryWatcher).textChangeRelay(textChangeSub).addTo(this);

        }
    }

    /**
     * Fills the shared address item from poi when one is set. The item is added even when poi is
     * null, so the address row always appears and keeps any values it held before.
     */
    private void bindPOI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e19a1d381d05c1de304e6a8b2e55bef8",
                4611686018427387904L,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e19a1d381d05c1de304e6a8b2e55bef8",
                    new Class[0],
                    void.class);
        } else {
            if (poi != null) {
                addressItem.poiName(poi.getPoiName())
                        .address(poi.getPoiName())
                        .recipientName(poi.getRecipientName())
                        .recipientTel(poi.getRecipientTel())
                        .address(poi.getRecipientAddress())
                        .clickListener(listener);
            }
            // Added outside the null check so the row is shown even before any address exists.
            addressItem.addTo(this);
        }
    }

    /**
     * 配送时间和优惠券
     */
    private void bindCouponTime() {
        // Builds one grouped block with the delivery time row, a divider and the coupon row.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f27bf81521b8cda8d496f8805a236d55",
                4611686018427387904L,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f27bf81521b8cda8d496f8805a236d55",
                    new Class[0],
                    void.class);
        } else {
            List timeCouponModels = new ArrayList<>();
            String deliveryTimeText;
            int deliveryTimeColorResId;
            // No chosen time gives the prompt text in a highlight color. A chosen time is shown in
            // black.
            if (TextUtils.isEmpty(deliveryTime)) {
                deliveryTimeText = context.getString(R.string.select_delivery_time);
                deliveryTimeColorResId = R.color.color_fa553c;
            } else {
                deliveryTimeText = deliveryTime;
                deliveryTimeColorResId = R.color.textBlack;
            }
            timeCouponModels.add(new OptionItemModel()
                    .id("TimeItem")
                    .title(context.getString(R.string.delivery_time1))
                    .value(deliveryTimeText)
                    .valueColor(deliveryTimeColorResId)
                    .clickListener(v -> listener.onShowTimeClicked()));
            timeCouponModels.add(new DividerItemModel().leftMargin(15).rightMargin(15).id("DividerItem_timeCouponModels"));
            // Default text, kept only when couponSum is null.
            String couponName = "暂无可用优惠券";
            int couponColorResId;
            boolean enable;
            // The coupon color follows couponSum.available: highlight when it is true, gray when
            // it is false or when there is no summary.
            if (couponSum == null) {
                couponColorResId = R.color.textGray;
                enable = false;
            } else {
                couponName = couponSum.text;
                enable = couponSum.available;
                couponColorResId = enable ? R.color.color_fa553c
                        : R.color.textGray;
            }

            timeCouponModels
                    .add(new OptionItemModel()
                            .id("CouponItem")
                            .title(context.getString(R.string.coupon))
                            .value(couponName)
                            .valueColor(couponColorResId)
                            .clickListener(v -> listener.onShowCouponClicked()));
            // The group is added even when both rows show defaults, so this block always appears.
            new GroupItemModel()
                    .id("timeCouponModels")
                    .models(timeCouponModels)
                    .addTo(this);
        }
    }

    /**
     * Builds the goods block from cart items and gifts. Folding limits how many rows appear, and a
     * folder row is added when there are more than FOLD_SIZE in all.
     */
    private void bindGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b9e067470a0b08b8e0873a9ad834d90e",
                4611686018427387904L,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b9e067470a0b08b8e0873a9ad834d90e",
                    new Class[0],
                    void.class);
        } else {
            List goodsModels = new ArrayList<>();
            //购物车商品数量
            int cartCount = ListUtils.size(shoppingCartItems);
            //赠品数量
            int gift = ListUtils.size(giftList);
            // Cart items and gifts together decide whether the block appears at all and whether
            // the folder row is needed.
            int count = cartCount + gift;
            // With no cart items and no gifts, no goods group is added.
            if (count != 0) {
                // Folded shows at most FOLD_SIZE cart items; unfolded shows them all. For example,
                // 5 cart items folded gives 3 rows.
                if (ListUtils.isNotEmpty(shoppingCartItems)) {
                    //折叠超过3个，则显示3个;三个以内，显示全部
                    int fixSize = (folded && cartCount > FOLD_SIZE) ? FOLD_SIZE : cartCount;
                    // Ids use the list index, so they stay unique and the same across builds while
                    // the list is unchanged.
                    Stream.of(shoppingCartItems)
                            .indexed()
                            .limit(fixSize)
                            .forEach((indexed) -> {
                                int index = indexed.getFirst();
                                KMConfirmOrder item = indexed.getSecond();
                                if (item.isPkgGoodsList()) {
                                    goodsModels.add(new PkgGoodsItemModel()
                                            .id("PkgGoodsItem_" + index)
                                            .depositInfo(item.depositInfo)
                                            .cartItem(item));
                                } else {
                                    goodsModels.add(new GoodsItemModel()
                                            .id("GoodsItem_" + index)
                                            .depositInfo(item.depositInfo)
                                            .cartItem(item));
                                }
                            });
                }
                // Folded gifts fill only the slots the cart left free; unfolded shows every gift.
                if (ListUtils.isNotEmpty(giftList)) {
                    //赠品数量
                    int giftCount = folded ? (FOLD_SIZE - cartCount) : gift;
                    //折叠后，还能凑出赠品数量，则显示赠品；否则，一个都不显示
                    final int canShowGift = (giftCount > 0) ? giftCount : 0;
                    // Example: folded with 1 cart item and 5 gifts gives 3 - 1 = 2 gift rows. With
                    // 4 cart items it gives -1, clamped to 0, so no gifts show.
                    Stream.of(giftList)
                            .indexed()
                            .limit(canShowGift)
                            .forEach((indexed) -> {
                                int index = indexed.getFirst();
                                GiftInfo gift1 = indexed.getSecond();
                                goodsModels.add(new GoodsItemModel()
                                        .id("GiftItem_" + index)
                                        .depositInfo(gift1.depositInfo)
                                        .giftInfo(gift1));
                            });
                }
                // Example: 1 cart item and 5 gifts make 6 in all, which is more than 3, so the
                // folder row is added. Tapping it calls switchFolderStatus.
                if (count > FOLD_SIZE) {
                    goodsModels.add(folderItem.folded(folded)
                            .clickListener(v -> switchFolderStatus()));
                }
                // Cart rows come first, then gift rows, then the folder row, in one group.
                new GroupItemModel()
                        .id("goodsModels")
                        .models(goodsModels)
                        .addTo(this);
            }
        }
    }

    /**
     * 价格明细
     */
    @SuppressLint("DefaultLocale")
    private void bindPriceDetail() {
        // Builds the price group: goods amount, an optional deposit, the rule and coupon rows, a
        // divider and the total. An arrears row follows when the preview has arrears.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "7aff435aacf93213a42cd59a10f93913",
                4611686018427387904L,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7aff435aacf93213a42cd59a10f93913",
                    new Class[0],
                    void.class);
        } else {
            // The goods amount row is always first. It only takes the listener when the preview
            // sets showRemedyModel; otherwise it gets a null listener.
            List priceDetailModels = new ArrayList<>();
            //商品总价
            priceDetailModels.add(new PriceItemModel()
                    .id("preFullCutPrice")
                    .isFirst(true)
                    .isLast(false)
                    .title("商品金额")
                    .price(preFullCutPrice)
                    .showArrow(true)
                    .clickListener((orderPreview != null && orderPreview.showRemedyModel) ? listener : null));
            // The deposit row appears only for a positive deposit. It is marked last only when no
            // detail rows follow it.
            if ((totalDeposit != null) && (totalDeposit.compareTo(BigDecimal.ZERO))>0) {
                //押金
                priceDetailModels.add(new PriceItemModel()
                        .id("totalDeposit")
                        .isFirst(false)
                        .isLast(!ListUtils.isNotEmpty(priceDetailList))
                        .title("押金（可退）")
                        .price(BigDecimalUtils.normalize(totalDeposit))
                        .clickListener(listener));
            }
            // Example: two detail pairs give PriceItem_0 and PriceItem_1, and only index 1 is
            // marked last.
            if (ListUtils.isNotEmpty(priceDetailList)) {
                Stream.of(priceDetailList)
                        .indexed()
                        .forEach((indexed) -> {
                            int index = indexed.getFirst();
                            Pair<String, BigDecimal> pair = indexed.getSecond();
                            priceDetailModels.add(new PriceItemModel()
                                    .id("PriceItem_" + index)
                                    .isFirst(false)
                                    .isLast(index == priceDetailList.size() - 1)
                                    .title(pair.first)
                                    .price(pair.second));
                        });
            }
            // The divider sits between the detail rows and the total row.
            priceDetailModels
                    .add(new DividerItemModel().leftMargin(15).rightMargin(15).id("DividerItem_priceDetailModels"));
            // Shows the values worked out in setData or modifyCouponSum: the discount, the item
            // count and the rounded amount due.
            priceDetailModels
                    .add(new TotalPriceItemModel()
                            .id("TotalPriceItem_")
                            .discountAmount(discountAmount)
                            .quantity(cartQuantity)
                            .shouldPay(shouldPay));
            // The arrears row is added after the price group, outside it, and only when the
            // preview has a positive arrears amount.
            new GroupItemModel()
                    .id("priceDetailModels")
                    .models(priceDetailModels)
                    .addTo(this);
            //拖欠
            if((orderPreview!=null)&&(orderPreview.arrears!=null)&&(orderPreview.arrears.compareTo(BigDecimal.ZERO)>0)){
                new ArrearsItemModel()
                        .id("arrears")
                        .arrears(orderPreview.arrears)
                        .addTo(this);
            }
        }
    }

    /**
     * Returns a new list with null gifts and gifts of zero or lower quantity removed. A null input
     * gives an empty list, so callers can skip the null check.
     */
    private List<GiftInfo> filterGiftList(List<GiftInfo> gifts) {
        return PatchProxy.isSupport(new Object[]{gifts}, this, changeQuickRedirect, false,
                "30d7955d98a861ce532d4ae95adfd8d5",
                4611686018427387904L,
                new Class[]{List.class},
                List.class) ? (List<GiftInfo>) PatchProxy.accessDispatch(new Object[]{gifts}, this, changeQuickRedirect, false,
                "30d7955d98a861ce532d4ae95adfd8d5",
                new Class[]{List.class},
                List.class) : gifts == null ? new ArrayList<>() : Stream.of(gifts)
                .filter(gift -> gift != null && gift.quantity > 0)
                .collect(Collectors.toList());
    }

    /**
     * Flips between folded and expanded and rebuilds, which changes how many goods and gift rows
     * bindGoods adds.
     */
    private void switchFolderStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "90499ecc92af418796a3ba8bbe475628",
                4611686018427387904L,
                new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "90499ecc92af418796a3ba8bbe475628",
                    new Class[0],
                    void.class);
        } else {
            folded = !folded;
            requestModelBuild();
        }
    }

    /**
     * This listener gets the address clicks, the price row clicks and the time and coupon row
     * callbacks. Those lambdas call it without a check, so it must be set before the rows are
     * tapped.
     */
    public void setClickListener(ConfirmOrderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据并刷新页面
     *
     * @param data 确认订单预览Data
     */
    public void setData(KMResPreviewOrder.Data data) {
        // Copies every value the screen needs from the preview response, then rebuilds once at the
        // end.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false,
                "0ab585a990e6cd30893e124e1265e72c",
                4611686018427387904L,
                new Class[]{KMResPreviewOrder.Data.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false,
                    "0ab585a990e6cd30893e124e1265e72c",
                    new Class[]{KMResPreviewOrder.Data.class},
                    void.class);
        } else {
            // Cart items are taken as given. A null list gives no cart rows, because bindGoods
            // uses ListUtils for size and emptiness.
            shoppingCartItems = data.getCartItemList();
            KMBuyer buyer = data.getBuyer();
            // With no buyer, poi and deliveryTime keep whatever they held before.
            if (buyer != null) {
                //客户位置
                poi = buyer.defaultPoiVo;
                if (!TextUtils.isEmpty(buyer.defaultDeliveryTime) && !TextUtils
                        .isEmpty(buyer.defaultDeliveryDate)) {
                    // Both date and time must be non-empty. Otherwise the stored time is cleared
                    // so the prompt shows.
                    setSelectedTime(buyer.defaultDeliveryDate, buyer.defaultDeliveryTime);
                } else {
                    deliveryTime = null;
                }
            }
            // The code below reads this preview's fields directly, so the response must contain a
            // preview.
            orderPreview = data.getOrderPreview();
            // Gifts are filtered here, so bindGoods only counts gifts with a positive quantity.
            giftList = filterGiftList(orderPreview.giftList);
            couponSum = CouponUtils.getCouponSummary(orderPreview);
            pickedCouponList = CouponUtils.getPickedCoupons(orderPreview);
            // Both amounts go through BigDecimalUtils.normalize before they are stored.
            preFullCutPrice = BigDecimalUtils.normalize(orderPreview.preFullCutPrice);
            totalDeposit = BigDecimalUtils.normalize(orderPreview.totalDeposit);
            // Falls back to 0 when the preview or its totalNum is null.
            cartQuantity = Optional.ofNullable(data)
                    .map(KMResPreviewOrder.Data::getOrderPreview)
                    .map(preview -> preview.totalNum)
                    .orElse(new Integer(0));
            // Detail rows come from the full-cut rules and the picked coupons, and bindPriceDetail
            // draws them in order.
            priceDetailList = CartUtils.buildPriceDetailList(orderPreview.fullCutRules, pickedCouponList);
            shouldPay = orderPreview.getTotalAmount();
            if (shouldPay == null) {
                shouldPay = BigDecimal.ZERO;
            }
            // Rounded to two decimals, half up. For example, 85.456 becomes 85.46.
            shouldPay = shouldPay.setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal originAmount = orderPreview.getOriginAmount();
            if (originAmount == null) {
                originAmount = BigDecimal.ZERO;
            }
            // Example: origin 100.00 and due 85.46 give a discount of 14.54. A missing origin
            // counts as zero, giving -85.46.
            discountAmount = originAmount.subtract(shouldPay);

            // One rebuild after all fields are set, so the screen is drawn from a complete set of
            // values.
            requestModelBuild();
        }
    }

    /**
     * Also called from setData when the buyer has a default date and time.
     */
    public void setSelectedTime(String deliveryDate, String deliveryTime) {
        if (PatchProxy.isSupport(new Object[]{deliveryDate, deliveryTime}, this,
                changeQuickRedirect,
                false, "a272a540976096337b4a28e8f599a54e",
                4611686018427387904L,
                new Class[]{String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{deliveryDate, deliveryTime}, this,
                    changeQuickRedirect,
                    false, "a272a540976096337b4a28e8f599a54e",
                    new Class[]{String.class, String.class},
                    void.class);
        } else {
            // Date and time are joined with no separator, and the result is shown as the time
            // row's text.
            this.deliveryTime = deliveryDate + deliveryTime;
            requestModelBuild();
        }
    }

    /**
     * Replaces the address and rebuilds; bindPOI reads it on the next build.
     */
    public void modifyPOI(KMBuyer.KMPoi poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false,
                "aa0f4d712375d4ed28f8f811d6fc0007",
                4611686018427387904L,
                new Class[]{KMBuyer.KMPoi.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect,
                    false, "aa0f4d712375d4ed28f8f811d6fc0007",
                    new Class[]{KMBuyer.KMPoi.class},
                    void.class);
        } else {
            this.poi = poi;
            requestModelBuild();
        }
    }

    /**
     * Updates the coupon-related values from a changed preview and rebuilds. Unlike setData, it
     * leaves the cart items, gifts, address and delivery time as they are.
     */
    public void modifyCouponSum(KMOrderPreview orderPreview) {
        if (PatchProxy.isSupport(new Object[]{orderPreview}, this, changeQuickRedirect, false,
                "2b0b431b0a48348d5f242348adbdaf2d",
                4611686018427387904L,
                new Class[]{KMOrderPreview.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderPreview}, this, changeQuickRedirect, false,
                    "2b0b431b0a48348d5f242348adbdaf2d",
                    new Class[]{KMOrderPreview.class},
                    void.class);
        } else {
            //以修改过的KMOrderPreview为准
            this.orderPreview = orderPreview;
            couponSum = CouponUtils.getCouponSummary(orderPreview);
            // Picked coupons here come from CouponListStreamer over the preview's coupon lists,
            // not from CouponUtils as in setData.
            pickedCouponList = CouponListStreamer
                    .filterPickedCoupons(orderPreview.getCouponFacadeLists());
            preFullCutPrice = BigDecimalUtils.normalize(orderPreview.preFullCutPrice);
            // Stored as given. bindPriceDetail checks for null before it compares the value to
            // zero.
            totalDeposit = orderPreview.totalDeposit;
            cartQuantity = Optional.ofNullable(orderPreview)
                    .map(preview -> preview.totalNum)
                    .orElse(new Integer(0));
            priceDetailList = CartUtils.buildPriceDetailList(orderPreview.fullCutRules, pickedCouponList);
            // Rounding and the discount follow the same steps as in setData, so the total row
            // matches either path.
            shouldPay = orderPreview.getTotalAmount();
            if (shouldPay == null) {
                shouldPay = BigDecimal.ZERO;
            }
            shouldPay = shouldPay.setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal originAmount = orderPreview.getOriginAmount();
            if (originAmount == null) {
                originAmount = BigDecimal.ZERO;
            }
            discountAmount = originAmount.subtract(shouldPay);

            requestModelBuild();
        }
    }

    /**
     * Text and enabled state for the coupon row. bindCouponTime uses the text as the value, and
     * uses available to pick the color.
     */
    public static class CouponSummary {
        public final boolean available;
        public final String text;

        public CouponSummary(String text, boolean available) {
            this.available = available;
            this.text = text;
        }
    }
}
