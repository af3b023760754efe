/*
 * Shows one virtual-number option as an Epoxy row and keeps its switch, tip text and bean in step.
 * bind fills the holder from virtualNumberBean: the phone icon is shown only when the bean has an
 * icon URL, the detail icon opens the rule page, and the switch starts from the bean's enable
 * flag. The model itself listens to the switch. A toggle updates the enabled field, writes it into
 * the bean, hands the bean to switchListener, re-renders the tip and sends a report tagged with
 * the order confirm page. onCheckedChanged reads the holder saved by bind, so bind must run before
 * any toggle.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.peacock.widget.switcher.PckSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.order.KMVirtualNumberBean;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;
import com.squareup.picasso.Picasso;

import rx.functions.Action1;

@EpoxyModelClass(layout = R.layout.item_order_virtual_number)
public abstract class VirtualNumberItem extends EpoxyModelWithHolder<VirtualNumberItem.Holder> implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * bind dereferences this bean without a null check, so it must be set before the row is bound.
     */
    @EpoxyAttribute
    public KMVirtualNumberBean virtualNumberBean;

    /**
     * If this is null, a toggle only changes enabled. The bean, the tip and the report are then
     * left untouched.
     */
    @EpoxyAttribute
    public Action1<KMVirtualNumberBean> switchListener;

    /**
     * Mirrors the switch and chooses the tip: bind loads it from the bean, and onCheckedChanged
     * overwrites it with the user's choice.
     */
    public boolean enabled;
    /**
     * Last holder passed to bind. onCheckedChanged uses it to refresh the tip, because the
     * listener callback receives only the button.
     */
    public Holder holder;

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.iv_tel)
        public ImageView ivTel;
        @BindView(R.id.iv_show_detail)
        public ImageView ivShowDetail;
        @BindView(R.id.v_switch)
        public PckSwitch vSwitch;
        @BindView(R.id.tv_tip)
        public TextView tvTip;

        public Holder() {}
    }

    @Override
    public void bind(Holder holder) {
        // When a redirect is registered for this method, the call is handed to it and none of the
        // binding below happens.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "1ab09115b18c9945d9b4845c9b1fd919", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "1ab09115b18c9945d9b4845c9b1fd919");
            return;
        }
        super.bind(holder);
        // Read from the bean on every bind, so a recycled row never keeps the previous row's
        // switch state.
        this.enabled = virtualNumberBean.isEnable();
        this.holder = holder;
        // With an empty or null icon URL the icon is removed from layout with GONE rather than
        // left blank.
        if (TextUtils.isEmpty(virtualNumberBean.getIconUrl())) {
            holder.ivTel.setVisibility(View.GONE);
        } else {
            holder.ivTel.setVisibility(View.VISIBLE);
            // fit() with centerCrop() scales the image to the ImageView's measured size and crops
            // the overflow.
            Picasso.with(holder.getContext()).load(virtualNumberBean.getIconUrl()).fit().centerCrop().into(holder.ivTel);
        }
        // The click is wrapped by RxLogger.wrapAction, and the click stream delivers a Void value,
        // which onDetailClicked ignores.
        ClickLintUtils.setClickAction(holder.ivShowDetail, RxLogger.wrapAction(v -> onDetailClicked(holder, v)));
        updateTip(holder.tvTip);
        // The listener is removed before setChecked so that this programmatic change does not
        // reach onCheckedChanged. Otherwise every bind would call switchListener and report a
        // switch click. The listener is attached again afterwards.
        holder.vSwitch.setOnCheckedChangeListener(null);
        holder.vSwitch.setChecked(enabled);
        holder.vSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Opens the virtual number's rule page and then reports the detail click.
     */
    public final void onDetailClicked(Holder holder, Void v) {
        if (PatchProxy.isSupport(new Object[]{holder, v}, this, changeQuickRedirect, false, "2cbad07232f305ccc68b9c36465b5ae8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, v}, this, changeQuickRedirect, false, "2cbad07232f305ccc68b9c36465b5ae8");
            return;
        }
        // Navigation happens first, and the report is sent with the holder as its context object.
        Router.getInstance().open(holder.getContext(), "/mall/page/virtualnumber/rule");
        reportDetailClick(holder);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4aeb407e62ef8e5a625066254d835162", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4aeb407e62ef8e5a625066254d835162");
            return;
        }
        // Stored before the listener check, so the tip choice follows the switch even when no
        // switchListener is set.
        this.enabled = checked;
        if (switchListener != null) {
            // The bean is updated before switchListener.call, so the listener receives the new
            // state. For example, turning the switch off passes a bean whose isEnable() is false.
            virtualNumberBean.setEnable(enabled);
            switchListener.call(virtualNumberBean);
            // Uses the holder saved by the last bind, not one derived from compoundButton.
            updateTip(holder.tvTip);
            // The toggled button itself serves as the context object for ReportUtils.
            reportSwitchClick(compoundButton);
        }
    }

    private void reportSwitchClick(Object contextObj) {
        if (PatchProxy.isSupport(new Object[]{contextObj}, this, changeQuickRedirect, false, "b9050e40832cde9a4a2cb39beff6d82d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contextObj}, this, changeQuickRedirect, false, "b9050e40832cde9a4a2cb39beff6d82d");
            return;
        }
        // Sends the switch-click event id under the order confirm page id, with null extra data.
        ReportUtils.report(contextObj, "b_kuailv_j1gw38js_mc", "page_order_confirm", null);
    }

    private void reportDetailClick(Object contextObj) {
        if (PatchProxy.isSupport(new Object[]{contextObj}, this, changeQuickRedirect, false, "01cda962a1800fe60e1b5e88c01c650e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contextObj}, this, changeQuickRedirect, false, "01cda962a1800fe60e1b5e88c01c650e");
            return;
        }
        // Sends the detail-click event id under the same page id as the switch report.
        ReportUtils.report(contextObj, "b_kuailv_jgf1fnrt_mc", "page_order_confirm", null);
    }

    private void updateTip(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, "2bb57dbf971a03f69ecd9c8a75756212", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, "2bb57dbf971a03f69ecd9c8a75756212");
            return;
        }
        // Renders the tip as HTML. When enabled is true the bean's enable tip is shown, otherwise
        // its disable tip.
        UiUtils.setHtmlText(textView, enabled ? virtualNumberBean.getEnableTip() : virtualNumberBean.getDisableTip());
    }

}
