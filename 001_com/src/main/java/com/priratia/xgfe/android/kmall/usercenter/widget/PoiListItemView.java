/*
 * Shows one store entry in a list: the store name with an optional badge, the address or an
 * address warning, a category row and the consignee's name and phone. The constructor inflates the
 * row layout once and looks up its child views. `bind` copies a `PoiListBean` into those views and
 * wires click handlers that call back into `PoiListAdapter.PoiItemListener`. The bound bean is
 * kept in `poiBean` for later clicks and styling. Both click handlers also report a statistics
 * event tagged with a tab name.
 */
package com.priratia.xgfe.android.kmall.usercenter.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.ViewUtils;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.RoundedBackgroundSpan;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiList;
import com.priratia.xgfe.android.kmall.usercenter.adapter.PoiListAdapter;

public class PoiListItemView extends LinearLayout {

    public LinearLayout consigneeLayout;
    public LinearLayout categoryLayout;
    public TextView nameView;
    public TextView consigneeTitleView;
    public TextView recipientNameView;
    public TextView recipientTelView;
    public TextView addressView;
    public TextView categoryView;
    /**
     * Name text for `nameView`. `bind` resets it from the bean, and then `styleByCustomerType` may
     * prefix it with a one-character badge.
     */
    public String poiName;
    /**
     * Bean from the latest `bind` that got past its null check. The default styling branch and the
     * business-scope click read it.
     */
    public KMResPoiList.PoiListBean poiBean;

    public ImageView arrowView;

    /**
     * Rows are built with a context and attribute set, so the layout is inflated and its views are
     * looked up here, before any `bind`.
     */
    public PoiListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 根据客户类型设置门店名称样式
     * 1 总单：名称前加“总”标签，填充背景
     * 2 分单：名称前加“分”标签，描边背景
     * 其他：直接展示门店名称
     *
     * @param mode 客户类型
     */
    private void styleByCustomerType(int mode) {
        // Sizes are converted from dp so the badge scales with screen density. Radius, padding and
        // margins are passed straight to `RoundedBackgroundSpan`.
        int roundRadius = DensityUtils.dp2px(getContext(), 10f);
        int roundPaddingH = DensityUtils.dpToPx(getContext(), 1f);
        int colorWhite = getContext().getResources().getColor(R.color.white);
        int bgColor = getContext().getResources().getColor(R.color.color_414dfe);
        int roundSpanStart = DensityUtils.dpToPx(getContext(), 5f);
        int roundSpanEnd = DensityUtils.dpToPx(getContext(), 4f);
        int roundSpanDivider = DensityUtils.dpToPx(getContext(), 2f);

        // Only types 1 and 2 get a badge. For example, type 1 with name "A" gives "总A", and the
        // span covers only index 0, the badge character.
        switch (mode) {
            case 1: {
                poiName = "总" + poiName;
                int spanEnd = 1;
                SpannableString spanString = new SpannableString(poiName);
                RoundedBackgroundSpan roundSpan = new RoundedBackgroundSpan(Paint.Style.FILL, colorWhite, bgColor,
                    roundRadius, roundPaddingH, roundSpanStart, roundSpanEnd, roundSpanEnd, roundSpanDivider, roundSpanDivider);
                // The range [0, 1) styles just the prefixed character. Inclusive-exclusive means
                // text inserted at the start would join the span.
                spanString.setSpan(roundSpan, 0, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameView.setText(spanString);
                break;
            }
            case 2: {
                poiName = "分" + poiName;
                int spanEnd = 1;
                SpannableString spanString = new SpannableString(poiName);
                // The stroke style with the same text and background colour gives an outlined
                // badge, where type 1 gets white text on a filled background.
                RoundedBackgroundSpan roundSpan = new RoundedBackgroundSpan(Paint.Style.STROKE, bgColor, bgColor,
                    roundRadius, roundPaddingH, roundSpanStart, roundSpanEnd, roundSpanEnd, roundSpanDivider, roundSpanDivider);
                spanString.setSpan(roundSpan, 0, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameView.setText(spanString);
                break;
            }
            default: {
                // This branch reads the bean's name directly rather than `poiName`. If that name
                // is null, `nameView` keeps whatever text it already had.
                Optional.ofNullable(poiBean.getPoiName())
                    .ifPresent(this::setPoiNameText);
                break;
            }
        }
    }


    private void initViews() {
        // Inflating with `attachToRoot` true makes the layout's views children of this
        // `LinearLayout`. Every `findViewById` below depends on that happening first.
        LayoutInflater.from(getContext()).inflate(R.layout.item_poi_list, this, true);
        nameView = findViewById(R.id.tv_poiName);
        addressView = findViewById(R.id.tv_poiAddress);
        consigneeTitleView = findViewById(R.id.tv_consignee_title);
        categoryView = findViewById(R.id.tv_poi_category_desc);
        recipientNameView = findViewById(R.id.tv_recipient_name);
        recipientTelView = findViewById(R.id.tv_recipient_tel);
        categoryLayout = findViewById(R.id.ll_poi_category_info);
        consigneeLayout = findViewById(R.id.ll_poi_consignee);
        arrowView = findViewById(R.id.iv_arrow);
        RxView
            .clicks(categoryLayout)
            .subscribe(RxSubscribers.onNextOnly(PoiListItemView::onCategoryClick));
    }

    /**
     * A null bean returns at once, so the row keeps the previous bind's contents and listeners.
     * Call this again each time the row is reused.
     */
    public void bind(KMResPoiList.PoiListBean poiBean, PoiListAdapter.PoiItemListener itemListener) {
        if (poiBean == null) {
            return;
        }

        this.poiBean = poiBean;
        // This must run before `styleByCustomerType`, which prepends to `poiName`. Without this
        // reset, a reused row would stack badges such as "总总A".
        poiName = this.poiBean.getPoiName();
        styleByCustomerType(this.poiBean.getPoiCustomerType());
        // A non-empty address tip replaces the address and is shown in red. Otherwise the address
        // is shown in grey.
        if (!TextUtils.isEmpty(poiBean.getAddressTip())) {
            addressView.setTextColor(getResources().getColor(R.color.color_f00000));
            addressView.setText(this.poiBean.getAddressTip());
        } else {
            addressView.setTextColor(getResources().getColor(R.color.color_999999));
            addressView.setText(this.poiBean.getRecipientAddress());
        }

        // The category row is removed from layout when there is no category text, so it takes no
        // space.
        if (TextUtils.isEmpty(this.poiBean.getPoiCategoryInfo())) {
            categoryLayout.setVisibility(GONE);
        } else {
            categoryLayout.setVisibility(VISIBLE);
            categoryView.setText(this.poiBean.getPoiCategoryInfo());
        }

        if (!TextUtils.isEmpty(poiBean.getShopTitle())) {
            consigneeTitleView.setVisibility(VISIBLE);
            consigneeTitleView.setText(poiBean.getShopTitle());
        } else {
            // `INVISIBLE` rather than `GONE` keeps the title's space, so the consignee row keeps
            // its position whether or not a title exists.
            consigneeTitleView.setVisibility(INVISIBLE);
        }

        recipientNameView.setText(this.poiBean.getRecipientName());
        recipientTelView.setText(this.poiBean.getRecipientTel());
        // The handlers capture this bind's listener, so each bind wires clicks against the
        // listener it was given.
        ViewUtils.subscribeClicks(categoryLayout, RxSubscribers.onNextOnly(v -> onBusinessScopeClick(itemListener, v)));
        // When editing is disabled, the arrow is hidden and consignee clicks go to an empty
        // handler, so the listener is never called.
        if (poiBean.isDisableEdit()) {
            arrowView.setVisibility(GONE);
            ViewUtils.subscribeClicks(consigneeLayout, RxSubscribers.onNextOnly(v -> onDisabledClick(v)));
        } else {
            arrowView.setVisibility(VISIBLE);
            ViewUtils.subscribeClicks(consigneeLayout, RxSubscribers.onNextOnly(v -> onShopInfoClick(itemListener, poiBean, v)));
        }
    }


    private static void onCategoryClick(Void v) {
    }

    /**
     * Reports the "businessscope" tab click, then passes the bean stored at bind time to the
     * listener if one was given.
     */
    private void onBusinessScopeClick(PoiListAdapter.PoiItemListener poiItemListener, Void v) {
        // 埋点
        reportTabClick("businessscope");
        if (poiItemListener != null) {
            poiItemListener.onPoiDeleted(poiBean);
        }
    }

    private static void onDisabledClick(Void v) {
    }

    /**
     * Reports the "shopinfo" tab click, then passes the bean captured when this handler was wired
     * in `bind`.
     */
    private void onShopInfoClick(PoiListAdapter.PoiItemListener poiItemListener, KMResPoiList.PoiListBean poiBean, Void v) {
        // 埋点
        reportTabClick("shopinfo");
        if (poiItemListener != null) {
            poiItemListener.onPoiClicked(poiBean);
        }
    }

    /**
     * Sends a model click event with the fixed ids below and a `tab_name` parameter. Both click
     * handlers share this method.
     */
    private void reportTabClick(String tabName) {
        StatisticsReporter.trackModelClick(this.getContext(), "b_kuailv_mb23itth_mc", "c_kuailv_k3wekim6",
                StatisticsReporter.buildCustomParams("tab_name", tabName));
    }

    /**
     * Target of the method reference in the default styling branch, so `Optional.ifPresent` can
     * set the text.
     */
    private void setPoiNameText(String nameText) {
        nameView.setText(nameText);
    }


}
