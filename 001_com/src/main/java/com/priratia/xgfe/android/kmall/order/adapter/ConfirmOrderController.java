/*
 * Builds the confirm-order screen as an Epoxy model list from the order-preview response and the
 * user's current choices. setData copies the response and the delivery-time state into fields and
 * picks the default payment, delivery bill, sign mode and out-of-stock option. It then requests a
 * build; each public setter stores its value and requests a rebuild, and some setters skip the
 * rebuild when the value is unchanged. buildModels reads only these fields and adds rows in a
 * fixed order: address, payment group, time/bill group, goods, amounts, remark box and virtual
 * number. Row clicks go to the ConfirmOrderListener. Remark text and virtual-number changes come
 * back from the views into fields that the getters read.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.epoxy.AutoModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxrelay.PublishRelay;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.logger.Logger;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.priratia.xgfe.android.component.utils.CompareUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.order.ConfirmOrderListener;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.AddressItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.AmountInfoItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.ArrearsItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.CommentItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.DeliveryTimeDescriptionItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.DividerItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.ElectronicBillItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.FolderItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.GoodsListItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.ModelGroupItem;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.OutStockWillItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.PaymentInfoItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.SignModeItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.TimeItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.VirtualNumberItemModel;
import com.priratia.xgfe.android.kmall.order.data.bean.OutStockWillBean;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.order.data.bean.SignModeBean;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryTime;
import com.priratia.xgfe.android.kmall.repo.http.order.KMVirtualNumberBean;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMDeliveryTimeInfo;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfirmOrderController extends EpoxyController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Side margin passed to every divider row, together with MARGIN_END, so that all separators
     * line up with each other.
     */
    public static final int MARGIN_START = 15;
    public static final int MARGIN_END = 15;

    @AutoModel
    public AddressItemModel addressItem;
    @AutoModel
    public CommentItemModel commentItem;
    @AutoModel
    public FolderItemModel folderItem;
    /**
     * Starts as a non-null default. initDeliveryBillType replaces it only with a non-null buyer
     * value, and modifyDeliveryBillInfoType changes only its selected type, so bindBill can read
     * it without a null check.
     */
    @NonNull
    public KMBuyer.DeliveryBillListInfo deliveryBillInfo = KMBuyer.DeliveryBillListInfo.createDefault();
    public PaymentBean currentPayment;

    public SignModeBean currentSignModeBean;
    public OutStockWillBean currentOutStockWill;
    public ConfirmOrderListener listener;
    public Context context;
    /**
     * Set only by the remark input's change callback through updateBuyerComment; updateComment
     * does not write it.
     */
    public String buyerComment; // user input
    /**
     * Recomputed from virtualNumber on every build and on every change callback, so a value passed
     * to setEnableVirtualNumber lasts only until one of those runs.
     */
    public boolean enableVirtualNumber;
    public Logger logger = AppLogger.getLogger();
    /**
     * Pushes text into the remark input view. As a PublishRelay it delivers only to subscribers
     * present at the moment of the call.
     */
    public final PublishRelay<String> contentUpdater = PublishRelay.create();
    /**
     * Receives a fresh hint from bindCommentHint on every build, so an already bound remark view
     * can update its hint.
     */
    public final RelayHolder<String> buyerCommentHintUpdater = RelayHolder.create();
    public KMOrderPreview orderPreview;
    public String corporateName;
    public KMVirtualNumberBean virtualNumber;
    public List<KMConfirmOrder> shoppingCartItems;
    public KMBuyer.KMPoi poi;
    public String deliveryTimeDescription;
    public DeliveryTimeVo deliveryTimeVo;
    /**
     * Final and shared with callers through getSignModeList; initDefaultSignMode clears and
     * refills it in place instead of replacing it.
     */
    public final List<SignModeBean> signModeList = new ArrayList<>();
    public final List<OutStockWillBean> outStockWillList = new ArrayList<>();
    public List<GiftInfo> giftList;
    public String deliveryTime;

    public ConfirmOrderController(Context context) {
        this.context = context;
        // With duplicate filtering on, Epoxy removes models with a repeated id instead of
        // throwing, and reports them through onExceptionSwallowed, which logs them below.
        setFilterDuplicates(true);
    }


    public void modifyDeliveryBillInfoType(int deliveryBillType) {
        // Returns early when the type is already selected, which avoids a rebuild that would
        // change nothing.
        if (deliveryBillType == deliveryBillInfo.getSelectedType()) {
            return;
        }
        deliveryBillInfo.setSelectedType(deliveryBillType);
        requestModelBuild();
    }

    /**
     * Returns the field, which starts non-null and is only ever replaced by a non-null value.
     */
    @Nullable
    public KMBuyer.DeliveryBillListInfo getDeliveryBillInfo() {
        return deliveryBillInfo;
    }

    /**
     * Replaces the whole preview, so the goods, amount, arrears and remark hint rows are all
     * rebuilt from it; giftList keeps the value filtered in setData.
     */
    public void modifyCouponSum(KMOrderPreview orderPreview) {
        this.orderPreview = orderPreview;
        requestModelBuild();
    }

    public void setSelectedTime(String deliveryDate, String deliveryTime) {
        // The two parts are joined with no separator, and under Java string concatenation a null
        // part becomes the text "null".
        this.deliveryTime = deliveryDate + deliveryTime;
        requestModelBuild();
    }

    public void setCurrentPayment(@Nullable PaymentBean currentPayment) {
        this.currentPayment = currentPayment;
        requestModelBuild();
    }

    @Nullable
    public PaymentBean getCurrentPayment() {
        return currentPayment;
    }

    @Nullable
    public SignModeBean getCurrentSignModeBean() {
        return currentSignModeBean;
    }

    @NonNull
    public List<SignModeBean> getSignModeList() {
        return signModeList;
    }


    @NonNull
    public List<OutStockWillBean> getOutStockWillList() {
        return outStockWillList;
    }

    public boolean isRequireOutStockWill() {
        // A non-empty list is what makes bindOutStockWill add the out-of-stock row.
        return CollectionUtils.isNotEmpty(outStockWillList);
    }

    public boolean isRequireSignMode() {
        // The sign-mode row appears only for the old delivery-time version with at least one
        // option; otherwise initDefaultSignMode leaves the list empty.
        return deliveryTimeVo != null && deliveryTimeVo.isOldVersion() && CollectionUtils.isNotEmpty(signModeList);
    }


    public void setCurrentSignModeBean(SignModeBean currentSignModeBean) {
        // Skips the rebuild when CompareUtils.isEqual reports that the new bean matches the
        // current one; the out-of-stock setter below works the same way.
        if (CompareUtils.isEqual(this.currentSignModeBean, currentSignModeBean)) {
            return;
        }
        this.currentSignModeBean = currentSignModeBean;
        requestModelBuild();
    }

    public void setCurrentOutStockWill(OutStockWillBean currentOutStockWill) {
        if (CompareUtils.isEqual(this.currentOutStockWill, currentOutStockWill)) {
            return;
        }
        this.currentOutStockWill = currentOutStockWill;
        requestModelBuild();
    }

    public OutStockWillBean getCurrentOutStockWill() {
        return currentOutStockWill;
    }

    /**
     * Order matters here: deliveryTimeVo must be assigned before initDefaultSignMode, which calls
     * isOldVersion on it. data.getOrderPreview() must also be non-null, because its giftList is
     * read directly.
     */
    public void setData(@NonNull KMResPreviewOrder.Data data, @NonNull DeliveryTimeVo deliveryTimeVo) {
        shoppingCartItems = data.getCartItemList();
        corporateName = data.corporateName;
        this.deliveryTimeVo = deliveryTimeVo;
        // The description is refreshed only for the old version with info present. In any other
        // case the previous deliveryTimeDescription is kept.
        if (this.deliveryTimeVo != null && this.deliveryTimeVo.isOldVersion()
                && this.deliveryTimeVo.getOldDeliveryTimeInfo() != null) {
            deliveryTimeDescription = this.deliveryTimeVo.getOldDeliveryTimeInfo().getDeliveryTimeTipTitle();
        }

        initDefaultPayment(data);
        initDeliveryBillType(data);
        initDefaultSignMode(data);

        KMBuyer buyer = data.getBuyer();
        // When the buyer is null, poi and deliveryTime keep whatever values they had before.
        if (buyer != null) {
            poi = buyer.defaultPoiVo;
            //配送时间的组件
            if (!TextUtils.isEmpty(buyer.defaultDeliveryTime)
                    && !TextUtils.isEmpty(buyer.defaultDeliveryDate)) {
                // Both the date and the time must be non-empty; if either is missing, deliveryTime
                // is cleared to null.
                setSelectedTime(buyer.defaultDeliveryDate, buyer.defaultDeliveryTime);
            } else {
                deliveryTime = null;
            }
        }
        orderPreview = data.getOrderPreview();
        //这里进行一下过滤
        giftList = filterGiftList(orderPreview.giftList);
        virtualNumber = data.virtualNumber;
        initDefaultOutStockWill(data);
        requestModelBuild();
    }

    public void updateComment(String comment) {
        // Only updates the input view. buyerComment changes later, when the view's change listener
        // reports the new text.
        contentUpdater.call(comment);
    }

    private void initDeliveryBillType(@NonNull KMResPreviewOrder.Data data) {
        KMBuyer buyer = data.getBuyer();
        // Keeps the current bill info when the response has no buyer or no bill list info, so a
        // previous selection survives.
        if (buyer == null || buyer.deliveryBillListInfo == null) {
            return;
        }

        deliveryBillInfo = buyer.deliveryBillListInfo;
    }


    private void initDefaultPayment(@NonNull KMResPreviewOrder.Data data) {
        // 选择默认支付方式
        currentPayment = Stream.ofNullable(data.paymentList)
                .filter((PaymentBean bean) -> bean != null)
                .filter((PaymentBean bean) -> bean.defaultFlag)
                .findFirst()
                .orElse(null);
    }


    private void initDefaultSignMode(@NonNull KMResPreviewOrder.Data data) {
        // Cleared first so that repeated setData calls do not pile up options. For the new version
        // the list stays empty and currentSignModeBean keeps its earlier value.
        signModeList.clear();
        if (deliveryTimeVo.isOldVersion()) {
            Stream.ofNullable(data.signModeList).filter((SignModeBean bean) -> bean != null).forEach((SignModeBean bean) -> {
                signModeList.add(bean);
            });
            // The default is the first option with defaultFlag set, or null if no option has it.
            currentSignModeBean = Stream.ofNullable(signModeList).filter((SignModeBean bean) -> bean.defaultFlag).findFirst().orElse(null);
            AppLogger.log("initDefaultSignMode(), old strategy, {0}", currentSignModeBean);
        }
    }

    private void initDefaultOutStockWill(@NonNull KMResPreviewOrder.Data data) {
        // Null beans are dropped while copying. The current choice is the first bean whose
        // selected flag is true, or null when none is selected.
        outStockWillList.clear();
        Stream.ofNullable(data.outStockWillList).filter((OutStockWillBean bean) -> bean != null).forEach((OutStockWillBean bean) -> {
            outStockWillList.add(bean);
        });
        currentOutStockWill = Stream.ofNullable(outStockWillList).filter((OutStockWillBean bean) -> bean.selected).findFirst().orElse(null);
    }

    public void setClickListener(ConfirmOrderListener listener) {
        this.listener = listener;
    }


    @Override
    public void buildModels() {
        bindPOI();
        bindPaymentInfo();
        bindCouponBillTime();
        bindGoods();
        bindAmountInfo();
        // 订单备注
        commentItem.commentChangeListener(this::updateBuyerComment) // 订单留言输入框
                .clickListener(this::onRemarkClick) // 点击事件
                .listener(listener) // listener
                .contentUpdater(contentUpdater) // content变更
                .hint(Optional.ofNullable(orderPreview).map(this::getRemarkHint)
                        .filter((String hint) -> !TextUtils.isEmpty(hint))
                        .orElse(context.getString(R.string.confirm_remark_hint))) // 初始化备注信息
                .hintUpdater(buyerCommentHintUpdater)
                .addTo(this);

        bindVirtualNumber();
    }

    private void updateBuyerComment(String comment) {
        this.buyerComment = comment;
    }

    private void onRemarkClick(View view) {
        listener.onClickBuyerComment();
    }

    private String getRemarkHint(KMOrderPreview orderPreview) {
        return orderPreview.remarkHint;
    }


    // region Custom

    @Override
    public void onExceptionSwallowed(@NonNull RuntimeException exception) {
        super.onExceptionSwallowed(exception);
        // Logs each swallowed exception at error level, including the duplicate-id cases filtered
        // by the setting in the constructor.
        logger.logWithThrowable(Logger.Level.E, exception, "Epoxy发生异常");
    }

    private void bindGoods() {
        // The goods row needs a preview for its totals and at least one cart item or gift. For
        // example, a cart of [a, null] with gifts null becomes [a] and [], and the row is shown.
        boolean hasContent = true;
        if (orderPreview == null) {
            hasContent = false;
        }
        if (shoppingCartItems != null) {
            // Removes null entries in place, so the list received in setData is changed directly.
            shoppingCartItems.removeAll(Collections.singleton(null));
        } else {
            shoppingCartItems = new ArrayList<>();
        }
        if (giftList != null) {
            giftList.removeAll(Collections.singleton(null));
        } else {
            giftList = new ArrayList<>();
        }
        if (!(CollectionUtils.isNotEmpty(shoppingCartItems) || CollectionUtils.isNotEmpty(giftList))) {
            hasContent = false;
        }
        if (hasContent) {
            new GoodsListItemModel()
                    .id((CharSequence) "GoodsListItem_")
                    .cartItems(shoppingCartItems)
                    .giftList(giftList)
                    .totalSkuNum(orderPreview.totalSkuNum)
                    .totalNum(orderPreview.totalNum)
                    .addTo(this);
        }
    }

    private void bindAmountInfo() {
        // The amount row and the arrears row appear only when a preview exists.
        if (orderPreview != null) {
            new AmountInfoItemModel()
                    .id((CharSequence) "AmountInfoItem_")
                    .payment(currentPayment)
                    .listener(listener)
                    .orderPreview(orderPreview)
                    .addTo(this);
            // compareTo ignores scale, so an arrears value of 0.00 counts as zero and hides the
            // row, while 12.50 shows it.
            if (orderPreview.arrears != null && orderPreview.arrears.compareTo(BigDecimal.ZERO) > 0) {
                ArrearsItemModel arrearsItemModel = new ArrearsItemModel();
                arrearsItemModel.id((CharSequence) "arrears")
                        .arrears(orderPreview.arrears)
                        .addTo(this);
            }

        }
    }

    /**
     * Gathers time, description, sign mode, bill and out-of-stock rows into one ModelGroupItem.
     * Each optional row adds its own trailing divider, so skipped rows leave no stray separator.
     */
    private void bindCouponBillTime() {
        List<EpoxyModel<?>> timeCouponModels = new ArrayList<>();

        //时间
        bindSelectedTime(timeCouponModels);
        // 如果有时间文案，则添加时间文案
        if (!TextUtils.isEmpty(deliveryTimeDescription)) {
            timeCouponModels.add(new DeliveryTimeDescriptionItemModel().id((CharSequence) "DeliveryTimeDescriptionItem")
                    .description(deliveryTimeDescription));
        }
        //分割线
        timeCouponModels.add(new DividerItemModel()
                .marginStart(MARGIN_START)
                .marginEnd(MARGIN_END)
                .id((CharSequence) "DividerItem_timeBillModels"));
        //送货方式-sign mode
        bindSignMode(timeCouponModels);
        //配送单
        bindBill(timeCouponModels);

        //订单形式
        bindOutStockWill(timeCouponModels);

        // Adds no row; it emits the current remark hint before buildModels adds the remark box.
        bindCommentHint();

        new ModelGroupItem()
                .id((CharSequence) "timeCouponModels")
                .models(timeCouponModels)
                .addTo(this);

    }

    private boolean isOnAccountPayment() {
        // True only when a payment is selected and its paymentType equals 5; bindPaymentInfo then
        // adds the read-only corporate name row.
        return currentPayment != null && currentPayment.paymentType == 5;
    }


    private void bindSelectedTime(@NonNull List<EpoxyModel<?>> list) {
        // With no delivery-time state, no time row is added.
        if (deliveryTimeVo != null) {
            list.add(getDeliveryTimeItem(deliveryTimeVo));
        }
    }

    /**
     * Picks one of four variants: old or new version, each with info present or missing. All four
     * use the id "TimeItem", so Epoxy treats switching between them as an update to the same row.
     */
    private TimeItemModel getDeliveryTimeItem(@NonNull DeliveryTimeVo deliveryTimeVo) {
        TimeItemModel timeItemModel;
        // old version
        if (deliveryTimeVo.isOldVersion()) {
            KMDeliveryTimeInfo oldDeliveryTimeInfo = deliveryTimeVo.getOldDeliveryTimeInfo();
            if (oldDeliveryTimeInfo == null) {
                // Missing info gives an empty time text that can still be clicked to open the time
                // picker.
                timeItemModel = new TimeItemModel()
                        .id((CharSequence) "TimeItem")
                        .selectedDeliveryTimeText("")
                        .clickListener(this::onOldDeliveryTimeEmptyClick);
            } else {
                timeItemModel = new TimeItemModel()
                        .id((CharSequence) "TimeItem")
                        .deliveryReduceTag(oldDeliveryTimeInfo.getDeliveryReduceTag())
                        .deliveryProductIcon(oldDeliveryTimeInfo.getDeliveryProductIcon())
                        .selectedDeliveryTimeText(oldDeliveryTimeInfo.getSelectedDeliveryTimeText())
                        .clickListener(this::onOldDeliveryTimeClick);
            }
        } else {
            KMDeliveryTime deliveryTimeInfo = deliveryTimeVo.getDeliveryTimeInfo();
            if (deliveryTimeInfo == null) {
                timeItemModel = new TimeItemModel()
                        .id((CharSequence) "TimeItem")
                        .selectedDeliveryTimeText("")
                        .clickListener(this::onDeliveryTimeEmptyClick);
            } else {
                timeItemModel = new TimeItemModel()
                        .id((CharSequence) "TimeItem")
                        .deliveryChangeTip(deliveryTimeInfo.deliveryChangeTip)
                        .deliveryReduceTag(deliveryTimeInfo.deliveryReduceTag)
                        .deliveryProductIcon(deliveryTimeInfo.deliveryProductIcon)
                        .selectedDeliveryTimeText(deliveryTimeInfo.selectedDeliveryTimeText)
                        .signModelText(deliveryTimeInfo.signModelText)
                        .clickListener(this::onDeliveryTimeClick);
            }
        }

        return timeItemModel;
    }

    private void onOldDeliveryTimeEmptyClick(View view) {
        listener.onShowTimeClicked();
    }

    private void onOldDeliveryTimeClick(View view) {
        listener.onShowTimeClicked();
    }

    private void onDeliveryTimeEmptyClick(View view) {
        listener.onShowTimeClicked();
    }

    private void onDeliveryTimeClick(View view) {
        listener.onShowTimeClicked();
    }

    private void bindBill(@NonNull List<EpoxyModel<?>> list) {
        // 配送单item
        ElectronicBillItemModel billItem = new ElectronicBillItemModel()
                .id((CharSequence) "ElectronicBill")
                .title(context.getString(R.string.distribution_sheet))
                .clickListener(this::onElectronicBillClick);
        // 配送单提示语
        KMBuyer.DeliveryBillItem selectedBillItem = Stream.of(deliveryBillInfo.deliveryBillList)
                .filter((KMBuyer.DeliveryBillItem item) -> item.selected).findFirst().orElse(null);
        if (selectedBillItem == null) {
            billItem.hint(AppModule.getContext().getString(R.string.please_select));
        } else {
            // A suggested bill shows just its title. Any other bill shows a formatted text that
            // names both the chosen bill and the suggested one.
            if (selectedBillItem.suggested) {
                setSuggestedDeliveryNote(billItem, selectedBillItem);
            } else {
                setUnSuggestedDeliveryNote(billItem, selectedBillItem);
            }
        }

        list.add(billItem);

        list.add(new DividerItemModel()
                .marginStart(MARGIN_START)
                .marginEnd(MARGIN_END)
                .id((CharSequence) "DividerItem_BillCouponModels"));
    }

    private void onElectronicBillClick(View view) {
        listener.onClickDeliveryNote();
    }

    private void bindOutStockWill(@NonNull List<EpoxyModel<?>> list) {
        // Skips both the row and its divider when there are no options.
        if (!isRequireOutStockWill()) {
            return;
        }
        // 订单形式
        list.add(new OutStockWillItemModel()
                .id((CharSequence) "OutStockWill")
                .outStockWill(currentOutStockWill)
                .listener(listener));
        list.add(new DividerItemModel()
                .marginStart(MARGIN_START)
                .marginEnd(MARGIN_END)
                .id((CharSequence) "DividerItem_OutStockWillItem"));
    }

    private void bindSignMode(@NonNull List<EpoxyModel<?>> list) {
        // Skips both the row and its divider when isRequireSignMode is false.
        if (!isRequireSignMode()) {
            return;
        }
        list.add(new SignModeItemModel()
                .id((CharSequence) "SignModeItem")
                .signMode(currentSignModeBean)
                .clickListener(this::onSignModeClick));
        list.add(new DividerItemModel()
                .marginStart(MARGIN_START)
                .marginEnd(MARGIN_END)
                .id((CharSequence) "DividerItem_SignModeItem"));
    }

    private void onSignModeClick(View view) {
        // Does nothing when no listener has been set.
        Optional.ofNullable(listener).ifPresent(ConfirmOrderListener::onClickSignMode);
    }

    private void bindCommentHint() {
        // Emitted on every build, using the same fallback rule as the remark box hint: a null
        // preview or an empty remarkHint gives the default string.
        buyerCommentHintUpdater.emit(
                Optional.ofNullable(orderPreview)
                        .map(this::getCommentHint)
                        .filter((String hint) -> !TextUtils.isEmpty(hint))
                        .orElse(context.getString(R.string.confirm_remark_hint)));
    }

    private String getCommentHint(KMOrderPreview orderPreview) {
        return orderPreview.remarkHint;
    }

    // 设置建议配送单的信息
    private void setSuggestedDeliveryNote(ElectronicBillItemModel billItem, KMBuyer.DeliveryBillItem selectedBillItem) {
        // Tip and hint are cleared so that only the bill title is shown as content.
        billItem.tip((String) null);
        billItem.hint((String) null);
        billItem.content((CharSequence) selectedBillItem.deliveryBillTitle);
        // The label drawable is attached only when firstBill is set; otherwise it is cleared to
        // null.
        if (deliveryBillInfo.firstBill) {
            billItem.tagDrawable(ContextCompat.getDrawable(
                    KmallApplication.getInstance(),
                    R.drawable.ic_order_label));
        } else {
            billItem.tagDrawable((Drawable) null);
        }
        billItem.arrowDrawable(KmallApplication.getInstance().getResources().getDrawable(R.drawable.icon_cart_right_arrow));
    }

    private void setUnSuggestedDeliveryNote(ElectronicBillItemModel billItem, KMBuyer.DeliveryBillItem selectedBillItem) {
        billItem.tip((String) null);
        billItem.hint((String) null);
        // The resource string is formatted with the selected bill title and the suggested title,
        // then parsed as HTML into styled text.
        billItem.content(Html.fromHtml(
                KmallApplication.getInstance().getString(R.string.distribution_sheet_paper,
                        selectedBillItem.deliveryBillTitle,
                        deliveryBillInfo.getSuggestTitle())));
        billItem.arrowDrawable(KmallApplication.getInstance().getResources().getDrawable(R.drawable.icon_cart_right_arrow));
    }

    private void bindPOI() {
        // The address row is always added; its fields are filled only when a POI is present.
        if (poi != null) {
            addressItem.poiName(poi.getPoiName())
                    .address(poi.getPoiName())
                    .recipientName(poi.getRecipientName())
                    .recipientTel(poi.getRecipientTel())
                    .address(poi.getRecipientAddress());
        }

        addressItem.listener(listener);
        addressItem.addTo(this);
    }

    private void bindPaymentInfo() {
        // Transparent dividers at the top and bottom pad the group, and a visible divider
        // separates the payment row from whatever follows it.
        List<EpoxyModel<?>> models = new ArrayList<>();
        // first divider
        models.add(new DividerItemModel()
                .marginStart(MARGIN_START)
                .marginEnd(MARGIN_END)
                .colorRes(R.color.transparent)
                .id((CharSequence) "DividerItem_bindPaymentInfo_top"));
        // payment
        String paymentName = currentPayment == null
                ? context.getString(R.string.please_select) : currentPayment.paymentName;
        // Gray text marks the unselected placeholder, and black marks a real payment name.
        int paymentNameColorId = currentPayment == null ? R.color.textGray : R.color.textBlack;
        models.add(new PaymentInfoItemModel()
                .id((CharSequence) "currentPaymentItem")
                .title(context.getString(R.string.receive_pay_type))
                .content(paymentName)
                .contentColor(paymentNameColorId)
                .clickListener(this::onPaymentClick));
        // second divider
        models.add(new DividerItemModel()
                .marginStart(MARGIN_START)
                .marginEnd(MARGIN_END)
                .id((CharSequence) "DividerItem_bindPaymentInfo_center"));
        // corporate name
        if (isOnAccountPayment()) {
            models.add(new PaymentInfoItemModel()
                    .id((CharSequence) "corporateNameItem")
                    .title(context.getString(R.string.corporate_name))
                    .content(corporateName)
                    .readOnly(true));
        }
        // third divider
        models.add(new DividerItemModel()
                .marginStart(MARGIN_START)
                .marginEnd(MARGIN_END)
                .colorRes(R.color.transparent)
                .id((CharSequence) "DividerItem_bindPaymentInfo_bottom"));
        new ModelGroupItem()
                .id((CharSequence) "paymentModels")
                .models(models)
                .addTo(this);
    }

    private void onPaymentClick(View view) {
        listener.onClickPaymentType();
    }

    private void bindVirtualNumber() {
        // With no virtual-number data, no row is added and the flag is reset to false.
        if (virtualNumber != null) {
            enableVirtualNumber = virtualNumber.isEnable();
            VirtualNumberItemModel virtualNumberItemModel = new VirtualNumberItemModel()
                    .id((CharSequence) "virtualNumberItem")
                    .virtualNumber(virtualNumber)
                    .changeListener(this::onVirtualNumberChanged);
            virtualNumberItemModel.addTo(this);

        } else {
            enableVirtualNumber = false;
        }
    }

    private void onVirtualNumberChanged(KMVirtualNumberBean virtualNumber) {
        // Updates the bean and the flag without requesting a rebuild, so the view keeps its own
        // state until the next build.
        this.virtualNumber = virtualNumber;
        enableVirtualNumber = this.virtualNumber.isEnable();
    }

    public boolean isEnableVirtualNumber() {
        return enableVirtualNumber;
    }

    public void setEnableVirtualNumber(boolean enableVirtualNumber) {
        this.enableVirtualNumber = enableVirtualNumber;
    }


    private List<GiftInfo> filterGiftList(@Nullable List<GiftInfo> giftInfoList) {
        // A null input gives an empty mutable list. Otherwise null gifts and gifts with quantity 0
        // or less are dropped; for example, quantities [2, 0] leave only the first gift.
        if (giftInfoList == null) {
            return new ArrayList<>();
        }
        return Stream.of(giftInfoList)
                .filter(ConfirmOrderController::hasQuantity)
                .collect(Collectors.toList());
    }

    // 过滤没有数量的赠品
    private static boolean hasQuantity(GiftInfo item) {
        return item != null && item.quantity > 0;
    }

    public String getBuyerComment() {
        // Never returns null; it returns an empty string until the remark input has reported text.
        return Optional.ofNullable(buyerComment)
                .orElse("");
    }

    // endregion
}
