/*
 * Binds PayResultActivity's view fields to views found in a layout source and fills two of its
 * string fields from resources. The binding also keeps the activity so that unbind can later null
 * those view fields. It must be created on the UI thread, and it can be unbound only once.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.peacock.widget.button.PckButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class PayResultActivity_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by binding and cleared by unbind; null here means there is nothing left to unbind.
     */
    public PayResultActivity target;

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // Delegates to the two-argument constructor with the window's decor view, so views are
        // bound before the patch check below runs.
        this(target, target.getWindow().getDecorView());
        Object[] args = new Object[]{target};
        ChangeQuickRedirect redirect = PayResultActivity_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8a47f17e98e45725f366434f751ecee9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8a47f17e98e45725f366434f751ecee9");
        }
    }

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
        Object[] args = new Object[]{target, source};
        ChangeQuickRedirect redirect = PayResultActivity_ViewBinding.changeQuickRedirect;
        // If a patch takes over, no views are bound and target stays null, so a later unbind would
        // throw.
        if (PatchProxy.isSupport(args, this, redirect, false, "399344a87dba1d9bb014d6b201053c27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "399344a87dba1d9bb014d6b201053c27");
            return;
        }
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted field name goes into that error. A layout change must keep each id and its
        // view type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.ivPayIcon, "field 'ivPayIcon'", ImageView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", FontScaleTextView.class);
        target.tvSaleRulesDesc = Utils.findRequiredViewAsType(source, R.id.tvSaleRulesDesc, "field 'tvSaleRulesDesc'", TextView.class);
        target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btnOrder, "field 'btnOrder'", PckButton.class);
        target.btnBackToMain = Utils.findRequiredViewAsType(source, R.id.btnBackToMain, "field 'btnBackToMain'",
                PckButton.class);
        target.llWXBind = Utils.findRequiredViewAsType(source, R.id.llWXBind, "field 'llWXBind'", LinearLayout.class);
        target.tvBindWXTitle = Utils.findRequiredViewAsType(source, R.id.tvBindWXTitle, "field 'tvBindWXTitle'", TextView.class);
        target.tvBindWXSubTitle = Utils.findRequiredViewAsType(source, R.id.tvBindWXSubTitle, "field 'tvBindWXSubTitle'",
                TextView.class);
        // The layout id tvBindActionName fills the field btnBindWXAction, so renaming either side
        // needs both updated.
        target.btnBindWXAction = Utils.findRequiredViewAsType(source, R.id.tvBindActionName, "field 'btnBindWXAction'", PckButton.class);
        target.tvPrepayTips = Utils.findRequiredViewAsType(source, R.id.tv_prepay_tipsDesc, "field 'tvPrepayTips'", TextView.class);
        target.tvPrepayOperate = Utils.findRequiredViewAsType(source, R.id.tv_prepay_operateDesc, "field 'tvPrepayOperate'", TextView.class);
        target.llPrepayRemind = Utils.findRequiredViewAsType(source, R.id.ll_prepay_remind, "field 'llPrepayRemind'", LinearLayout.class);
        target.rlDepositTips = Utils.findRequiredViewAsType(source, R.id.rl_deposit_tips, "field 'rlDepositTips'", LinearLayout.class);
        target.tvDepositTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_title, "field 'tvDepositTitle'", TextView.class);
        target.tvToDeposit = Utils.findRequiredViewAsType(source, R.id.tv_to_deposit, "field 'tvToDeposit'", TextView.class);
        // Bound as a plain View with no type check, so any view type with this id is accepted.
        target.vMoreSaleRules = Utils.findRequiredView(source, R.id.layoutMoreSaleRules, "field 'vMoreSaleRules'");
        // These strings come from the source view's context resources and are not cleared by
        // unbind.
        Resources res = source.getContext().getResources();
        target.wxMallAppName = res.getString(R.string.wx_mall_app_name);
        target.defaultOperateDesc = res.getString(R.string.pay_result_recharge_info);
    }

    @Override
    public void unbind() {
        PayResultActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call fails at the check above.
        this.target = null;
        // Only the view references are nulled. wxMallAppName and defaultOperateDesc keep their
        // values.
        target.tvTitle = null;
        target.ivPayIcon = null;
        target.tvInfo = null;
        target.tvSubTitle = null;
        target.tvSaleRulesDesc = null;
        target.btnOrder = null;
        target.btnBackToMain = null;
        target.llWXBind = null;
        target.tvBindWXTitle = null;
        target.tvBindWXSubTitle = null;
        target.btnBindWXAction = null;
        target.tvPrepayTips = null;
        target.tvPrepayOperate = null;
        target.llPrepayRemind = null;
        target.rlDepositTips = null;
        target.tvDepositTitle = null;
        target.tvToDeposit = null;
        target.vMoreSaleRules = null;
    }
}
