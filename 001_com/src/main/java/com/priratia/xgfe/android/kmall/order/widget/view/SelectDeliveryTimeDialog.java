/*
 * Shows a bottom dialog where the user picks a delivery product and a delivery time, and reports
 * views and tab picks against the order confirm page. show() builds one header tab and one content
 * view per product, adding both in the same order so that tab index i and container child i belong
 * to the same product. onTabSelected reads the index from the tab's custom view, makes only that
 * child visible through showTabContent, and reports the product code. Each content view works on
 * its own deep copy of the DeliveryTimeVo, and a confirmed time goes from the content view through
 * onTimeConfirmed to the public listener field.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryProductInfoBean;
import com.priratia.xgfe.android.kmall.utils.CloneUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 「选择配送」弹窗
 */
public class SelectDeliveryTimeDialog extends BaseDialog implements TabLayout.OnTabSelectedListener {
    /**
     * Static hook read by every PatchProxy.isSupport call in this class; when a call reports
     * support, the work is dispatched through PatchProxy and the body after it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.img_close)
    public ImageView ivClose;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.fy_container)
    public FrameLayout fyContainer;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_delivery_time;
    }

    @Override
    public int getAnimStyle() {
        return R.style.BottomDialogAnimStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDialogHeight() {
        // Height is derived from the base height, e.g. a base of 1000 px gives a 1300 px dialog;
        // the int cast drops any fraction.
        return (int) (getBaseHeight() * 1.3f);
    }

    @Override
    public void initViews() {
        // Registering here means the tab.select() call in show() reaches onTabSelected, so the
        // first tab opened also shows its content and sends a click report.
        tabLayout.addOnTabSelectedListener(this);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtils.info("SelectDeliveryTimeDialog onShow()");
                // Sent on each showing of the dialog, with the dialog itself as report context and
                // no extra parameters.
                ReportUtils.reportModuleView(SelectDeliveryTimeDialog.this, "b_kuailv_ry0yuxxa_mv", "page_order_confirm", null);
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.info("DeliveryTimeSelectDialog onDismiss()");
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // If PatchProxy reports support, the call is handed to it and none of the code below runs.
        if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, "4cd9280c7f6de5e0a57b5ef3ffa7f943", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, "4cd9280c7f6de5e0a57b5ef3ffa7f943");
            return;
        }
        if (tab == null) {
            LogUtils.error("SelectDeliveryTimeDialog onTabSelected() error, tab is null");
            return;
        }
        LogUtils.info("SelectDeliveryTimeDialog onTabSelected(), tabIndex = {0}", tab.getPosition());
        // Tabs without a DeliveryHeaderTabView are logged but change nothing; getTabIndex() is the
        // i passed to bindData in show(), which is also the container position of that product's
        // content.
        if (tab.getCustomView() instanceof DeliveryHeaderTabView) {
            DeliveryHeaderTabView tabItemView = (DeliveryHeaderTabView) tab.getCustomView();
            showTabContent(tabItemView.getTabIndex());
            // 上报 deliveryProduct
            reportDeliveryProduct(tabItemView.getDeliveryProduct());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // no-op
    }

    /**
     * Tapping the current tab again does nothing, so no second report is sent.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // no-op
    }

    private void showTabContent(int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect, false, "c6ed9a85d252c6a4744a9f6a10b4ebf5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect, false, "c6ed9a85d252c6a4744a9f6a10b4ebf5");
            return;
        }
        // Depends on children being added in tab order; an index outside 0..childCount-1 hides
        // every child. E.g. with 3 children and tabIndex 1, children 0 and 2 become GONE and child
        // 1 VISIBLE.
        int childCount = fyContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = fyContainer.getChildAt(i);
            child.setVisibility(i == tabIndex ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.img_close)
    public void onClickClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf821fcb848fb0e965777ca8cd632eb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf821fcb848fb0e965777ca8cd632eb5");
        } else {
            // Closing through the icon only dismisses; listener is not called, so the caller's
            // delivery time stays as it was.
            dismiss();
        }
    }

    /**
     * 上报deliveryProduct
     */
    private void reportDeliveryProduct(String deliveryProduct) {
        if (PatchProxy.isSupport(new Object[]{deliveryProduct}, this, changeQuickRedirect, false, "2551c82aad0abf9c306d9997b16bd285", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{deliveryProduct}, this, changeQuickRedirect, false, "2551c82aad0abf9c306d9997b16bd285");
            return;
        }
        // Builds {custom: {deliveryProduct: code}} for the click report; a null code is still put
        // in as the value.
        Map<String, String> deliveryMap = new HashMap<>(1);
        deliveryMap.put("deliveryProduct", deliveryProduct);
        Map<String, Object> reportParams = new HashMap<>(1);
        reportParams.put("custom", deliveryMap);
        ReportUtils.reportModuleClick(this, "b_kuailv_pbk2knjz_mc", "page_order_confirm", reportParams);
    }

    /** Receives the confirmed delivery time (a copy of the one shown, with the picks). */
    public Action1<DeliveryTimeVo> listener;

    public SelectDeliveryTimeDialog(Context context) {
        super(context);
    }

    /**
     * Opens on the delivery products: a tab and a date and time list each, on a copy of {@code
     * deliveryTimeVo}, so the page's choice changes only once a time is confirmed. The tab of the
     * chosen product opens first, else the product marked default, else the first.
     */
    public void show(List<KMDeliveryProductInfoBean> products, DeliveryTimeVo deliveryTimeVo) {
        // The dialog is shown before its content is rebuilt; clearing tabs and container drops
        // views from an earlier call so indexes start at 0 again. A null product list leaves the
        // dialog open and empty.
        show();
        tabLayout.removeAllTabs();
        fyContainer.removeAllViews();
        if (products == null) {
            return;
        }
        int chosen = -1;
        int byDefault = 0;
        for (int i = 0; i < products.size(); i++) {
            KMDeliveryProductInfoBean product = products.get(i);
            DeliveryHeaderTabView tabView = new DeliveryHeaderTabView(getContext());
            tabView.bindData(i, product);
            SelectDeliveryContentView content = new SelectDeliveryContentView(getContext());
            // Each tab gets a separate copy, so picks made under one product do not appear under
            // another.
            content.bindData(product, (DeliveryTimeVo) CloneUtils.deepCopy(deliveryTimeVo));
            content.setOnTimeSelectConfirmListener(this::onTimeConfirmed);
            fyContainer.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Added unselected so no selection event fires while the tabs are still being built.
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView), false);
            // chosen keeps the first product whose code matches; byDefault keeps the last product
            // flagged default and stays 0 if none is. deliveryTimeVo must be non-null when
            // products is non-empty, since it is read here. E.g. products [A, B(default), C] with
            // current code C open tab 2; with no match they open tab 1.
            if (chosen < 0 && TextUtils.equals(product.deliveryProduct, deliveryTimeVo.getDeliveryProduct())) {
                chosen = i;
            }
            if (product.defaultSelected) {
                byDefault = i;
            }
        }
        // For an empty list getTabAt(0) returns null and no tab or content is shown.
        TabLayout.Tab tab = tabLayout.getTabAt(chosen >= 0 ? chosen : byDefault);
        if (tab != null) {
            tab.select();
            showTabContent(tab.getPosition());
        }
    }

    /**
     * Called by whichever content view the user confirms in; the dialog does not dismiss itself
     * here, and with no listener set the confirmation is dropped.
     */
    private void onTimeConfirmed(DeliveryTimeVo deliveryTimeVo) {
        if (listener != null) {
            listener.call(deliveryTimeVo);
        }
    }
}
