/*
 * Bottom-anchored, full-width dialog that offers online customer service and, when the data
 * carries it, an automatic after-sale entry. showAfterSale shows the dialog, reports an exposure,
 * fills in the after-sale title and bullet lines, and wires three click targets. Each click
 * handler opens its link or closes, dismisses the dialog, then reports a click event under the
 * same page id as the exposure.
 */
package com.priratia.xgfe.android.kmall.homepage.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.ViewUtils;
import com.rentenia.android.ui.kldialog.utils.DensityUtils2;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.KMResOnlineService;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseAlertDialog;

/**
 * 在线客服及自动售后弹窗
 */
public class AutoAfterSaleDialog extends BaseAlertDialog {

    /** 自动售后区域视图 */
    public LinearLayout afterSaleLayout;
    /** 自动售后文字描述 */
    public TextView titleView;
    /** 自动售后条目项 */
    public LinearLayout descLayout;
    /** 在线客服视图 */
    public TextView customerServiceView;
    /** 关闭视图 */
    public ImageView closeView;
    public AutoAfterSaleDialog(Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.BottomDialogAnimStyle;
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_online_service;
    }

    /**
     * Builds one bullet line: 12sp grey text with a round grey drawable on its left, 3dp apart,
     * with font padding removed so stacked lines sit tight.
     */
    private TextView createDescView(String content) {
        TextView descView = new TextView(getContext());
        descView.setText(content);
        descView.setTextSize(12);
        descView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        descView.setIncludeFontPadding(false);
        descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_round_color_666666, 0, 0, 0);
        descView.setCompoundDrawablePadding(DensityUtils2.dp2px(getContext(), 3));
        return descView;
    }

    @Override
    public void initView() {
        // Views are looked up from the dialog_online_service layout, and showAfterSale calls
        // methods on these fields, so they must be set before it runs.
        afterSaleLayout = (LinearLayout) findViewById(R.id.ly_auto_after_sale);
        titleView = (TextView) findViewById(R.id.tv_auto_after_sale_title);
        descLayout = (LinearLayout) findViewById(R.id.ly_desc_list);
        customerServiceView = (TextView) findViewById(R.id.tv_customer_service);
        closeView = (ImageView) findViewById(R.id.iv_close);
    }

    /**
     * 展示自动售后坐席信息
     * @param itemData 在线客服数据
     * @param pageUrl 自动售后跳转链接
     */
    public void showAfterSale(@NonNull KMResOnlineService.Data itemData, @Nullable String pageUrl) {
        // The dialog is shown before its content is filled in, and the exposure is reported on
        // every call.
        show();

        // 曝光上报
        reportView();

        // 设置自动售后
        if (itemData.autoAfterSale != null) {
            afterSaleLayout.setVisibility(View.VISIBLE);
            // 设置标题
            String title = TextUtils.isEmpty(itemData.autoAfterSale.title) ? getContext().getString(R.string.auto_after_sale) : itemData.autoAfterSale.title;
            titleView.setText(title);
            // 设置条目项
            String[] descArr = itemData.autoAfterSale.desc;
            // Each non-empty desc entry becomes one bullet line appended to descLayout with a 2dp
            // top margin; for example {"a", "", "b"} adds two lines and skips the empty one.
            if(descArr != null && descArr.length != 0){
                for(String desc:descArr) {
                    if(!TextUtils.isEmpty(desc)) {
                        ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param.setMargins(0, DensityUtils2.dp2px(getContext(), 2), 0, 0);
                        TextView descTv = createDescView(desc);
                        descLayout.addView(descTv, param);
                    }
                }
            }

            // 设置点击事件
            afterSaleLayout.setOnClickListener(v -> onAfterSaleClick(pageUrl, v));
        } else {
            // Without autoAfterSale the whole area is hidden and gets no click listener.
            afterSaleLayout.setVisibility(View.GONE);
        }

        // The customer-service entry is wired whether or not the after-sale area shows.
        customerServiceView.setOnClickListener(v -> onCustomerServiceClick(itemData, v));

        /** 扩大关闭按钮点击区域 */
        UiUtils.expandTouchArea(closeView, 30, 30, 30, 30);
        // Close clicks go through an Rx click subscription rather than a plain listener, after the
        // touch area is widened by 30 on each side.
        ViewUtils.subscribeClicks(closeView, RxSubscribers.onNextOnly(this::onCloseClick));
    }

    private void onAfterSaleClick(String pageUrl, View view) {
        // pageUrl may be null, and it is passed to Router as is.
        Router.getInstance().open(getContext(), pageUrl);
        dismiss();
        reportClick("b_kuailv_dddpeq7s_mc");
    }

    private void onCustomerServiceClick(KMResOnlineService.Data itemData, View view) {
        // Customer service opens itemData.url through Router.openUrl, whose arguments come as url
        // then context, the reverse of open above.
        Router.getInstance().openUrl(itemData.url, getContext());
        dismiss();
        reportClick("b_kuailv_ymxid826_mc");
    }

    private void onCloseClick(Void aVoid) {
        dismiss();
        reportClick("b_kuailv_1rse9nhk_mc");
    }

    private void reportView() {
        StatisticsReporter.trackModelView(this, "b_kuailv_9spvz98i_mv", "c_kuailv_nb4drnuk", null);
    }

    private void reportClick(String eventId) {
        StatisticsReporter.trackModelClick(this, eventId, "c_kuailv_nb4drnuk", null);
    }
}
