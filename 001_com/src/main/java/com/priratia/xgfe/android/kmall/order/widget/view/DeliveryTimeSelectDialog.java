/*
 * A bottom-anchored dialog with a tab strip, where the selected tab decides which child of a frame
 * container is shown. BaseDialog reads the layout, animation, gravity and size getters, and
 * initViews then registers this dialog as the tab listener and adds show and dismiss listeners
 * that log, with the show listener also reporting a module view. Selecting a tab whose custom view
 * is a DeliveryHeaderTabView shows only the container child at that view's own index and reports a
 * click carrying its delivery product. tabLayout must already be bound when initViews runs, since
 * it is dereferenced there.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public final class DeliveryTimeSelectDialog extends BaseDialog implements TabLayout.OnTabSelectedListener {
    /**
     * Static redirect hook consulted by the PatchProxy checks; when PatchProxy.isSupport accepts a
     * call, onDialogDismiss hands it to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.v_container)
    public FrameLayout vContainer;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delivery_time_select;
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
        // 429 dp is converted to pixels for the current screen density, so the dialog keeps the
        // same physical width across devices; the int cast drops any fractional pixel.
        return (int)PckUtils.dpToPx(getContext(), 429f);
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        // Only onTabSelected has a body, so unselect and reselect events on the strip change
        // nothing.
        tabLayout.addOnTabSelectedListener(this);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtils.info("DeliveryTimeSelectDialog onShow()");
                ReportUtils.moduleView(DeliveryTimeSelectDialog.this,
                        "b_kuailv_ry0yuxxa_mv",
                        "page_order_confirm",
                        null);
            }
        });

        // onDialogDismiss is static, so the listener keeps no reference to this dialog instance.
        setOnDismissListener(DeliveryTimeSelectDialog::onDialogDismiss);
    }

    @OnClick(R.id.img_close)
    public void onClickClose() {
        dismiss();
    }

    public static final void onDialogDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true,
                "8b9a9cbb3a914f1766968097aac9ce7e", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true,
                    "8b9a9cbb3a914f1766968097aac9ce7e");
            return;
        }

        LogUtils.info("DeliveryTimeSelectDialog onDismiss()");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab == null) {
            LogUtils.error("DeliveryTimeSelectDialog onTabSelected() error, tab is null");
            return;
        }

        // The {0} placeholder is filled with the tab's position within the strip.
        LogUtils.info("DeliveryTimeSelectDialog onTabSelected(), tabIndex = {0}", tab.getPosition());

        if (tab.getCustomView() instanceof DeliveryHeaderTabView) {

            final DeliveryHeaderTabView tabView = (DeliveryHeaderTabView)tab.getCustomView();
            // The pane is picked by the index stored in the tab view, not by tab.getPosition().
            // For example, with three children and tabIndex 1, child 0 and child 2 become GONE and
            // child 1 becomes VISIBLE; an index outside 0..childCount-1 leaves every child GONE.
            int tabIndex = tabView.getTabIndex();

            for (int i = 0, childCount = vContainer.getChildCount(); i < childCount; i++) {
                final View childView = vContainer.getChildAt(i);
                // GONE rather than INVISIBLE, so hidden panes take no space in the frame.
                childView.setVisibility(i == tabIndex ? View.VISIBLE : View.GONE);
            }

            // Reached only when the custom view is a DeliveryHeaderTabView, so tabs with any other
            // view are neither switched nor reported.
            reportDeliveryProduct(tabView.getDeliveryProduct());
        }
    }

    /**
     * Builds the report payload {"custom": {"deliveryProduct": value}}; HashMap accepts a null
     * value, so a missing product is sent as null rather than being left out.
     */
    private void reportDeliveryProduct(final String deliveryProduct) {
        Map<String, String> customField = new HashMap<>(1);
        customField.put("deliveryProduct", deliveryProduct);

        Map<String, Object> reportMap = new HashMap<>(1);
        reportMap.put("custom", customField);
        ReportUtils.moduleClick(this,
                "b_kuailv_pbk2knjz_mc",
                "page_order_confirm",
                reportMap);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    protected DeliveryTimeSelectDialog() {
        super(null);
    }
}
