/*
 * Wires the views of the user page layout into the public fields of a UserFragment, then releases
 * them again. The constructor stores the fragment and assigns each field from Utils.a, passing a
 * layout id, a field description and, for most fields, a target class. It also reads one string
 * resource. unbind() nulls the same view fields, so it should be called once after construction,
 * when the fragment's views go away.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Robust patch hook shared by all instances. PatchProxy.isSupport checks it to decide whether a
   * patched body runs instead of the code below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The fragment whose fields were filled. unbind() uses it as the flag that a binding is still
   * active, and clears it.
   */
  private UserFragment fragment;

  public UserFragment_ViewBinding(UserFragment fragment, View view) {
    // If a patch is installed for this constructor, the patched body runs and nothing below is
    // set, not even this.fragment, so a later unbind() returns without doing anything.
    if (PatchProxy.isSupport(new Object[]{fragment, view}, this, changeQuickRedirect, false, "2d6e39b6ef51e776a6c23320da9e995e", 4611686018427387904L, new Class[]{UserFragment.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[] {fragment, view}, this, changeQuickRedirect, false, "2d6e39b6ef51e776a6c23320da9e995e", new Class[]{UserFragment.class, View.class}, void.class);
    } else {
      this.fragment = fragment;
      fragment.ivBuyerIcon = Utils.a(view, R.id.ivBuyerIcon, "field 'ivBuyerIcon'", ImageView.class);
      fragment.tvBuyerName = Utils.a(view, R.id.tvBuyerName, "field 'tvBuyerName'", TextView.class);
      fragment.tvBuyerAddress = Utils.a(view, R.id.tvBuyerAddress, "field 'tvBuyerAddress'", TextView.class);
      fragment.tvAddressSummery = Utils.a(view, R.id.tvAddressSummery, "field 'tvAddressSummery'", TextView.class);
      fragment.vMyOrder = Utils.a(view, R.id.vMyOrder, "field 'vMyOrder'", LinearLayout.class);
      fragment.vEditReceiver = Utils.a(view, R.id.vEditReceiver, "field 'vEditReceiver'", LinearLayout.class);
      fragment.vChangePassword = Utils.a(view, R.id.vChangePassword, "field 'vChangePassword'", LinearLayout.class);
      fragment.vCheckUpdate = Utils.a(view, R.id.vCheckUpdate, "field 'vCheckUpdate'", LinearLayout.class);
      // The layout id is spelled all lowercase, unlike the field name, so a rename in the layout
      // must keep this reference in step.
      fragment.vTuiYajin = Utils.a(view, R.id.vtuiyajin, "field 'vTuiYajin'", LinearLayout.class);
      fragment.vClearCache = Utils.a(view, R.id.vClearCache, "field 'vClearCache'", LinearLayout.class);
      fragment.vUploadLog = Utils.a(view, R.id.vUploadLog, "field 'vUploadLog'", LinearLayout.class);
      // This id starts with a capital T, while the field name starts lowercase.
      fragment.tvUploadLog = Utils.a(view, R.id.TvUploadLog, "field 'tvUploadLog'", TextView.class);
      fragment.aboutUsLayout = Utils.a(view, R.id.vAboutUs, "field 'aboutUsLayout'", LinearLayout.class);
      fragment.btLogout = Utils.a(view, R.id.btLogout, "field 'btLogout'", Button.class);
      fragment.vBD = Utils.a(view, R.id.vBD, "field 'vBD'", LinearLayout.class);
      fragment.swipeRefresh = Utils.a(view, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      fragment.vMyCoupon = Utils.a(view, R.id.vMyCoupon, "field 'vMyCoupon'", LinearLayout.class);
      fragment.tvUnReadMyCouponNum = Utils.a(view, R.id.tvUnReadUserMyCouponNum, "field 'tvUnReadMyCouponNum'", TextView.class);
      fragment.tvAlreadyReadMyCouponNum = Utils.a(view, R.id.tvAlreadyReadUserMyCouponNum, "field 'tvAlreadyReadMyCouponNum'", TextView.class);
      fragment.tvVersion = Utils.a(view, R.id.tvVersion, "field 'tvVersion'", TextView.class);
      // This call passes no class argument, as do the calls for vCommonProblems and the five
      // not-logged-in fields below, so they use the three-argument Utils.a overload.
      fragment.vServiceTel = Utils.a(view, R.id.vServiceTel, "field 'vServiceTel'");
      fragment.vCommonProblems = Utils.a(view, R.id.vCommonProblems, "field 'vCommonProblems'");
      fragment.vScrollView = Utils.a(view, R.id.vScrollView, "field 'vScrollView'", ScrollView.class);
      fragment.vInvoiceLayout = Utils.a(view, R.id.vInvoice, "field 'vInvoiceLayout'", LinearLayout.class);
      fragment.vAfterSaleRuleLayout = Utils.a(view, R.id.vSaleRule, "field 'vAfterSaleRuleLayout'", LinearLayout.class);
      fragment.tvDebtCount = Utils.a(view, R.id.tv_debt_count, "field 'tvDebtCount'", TextView.class);
      fragment.llDebt = Utils.a(view, R.id.ll_debt, "field 'llDebt'", LinearLayout.class);
      fragment.llAfterSale = Utils.a(view, R.id.ll_after_sale, "field 'llAfterSale'", LinearLayout.class);
      // The field and its description string are spelled layoutNotLoin, which differs from the id
      // layout_not_login.
      fragment.layoutNotLoin = Utils.a(view, R.id.layout_not_login, "field 'layoutNotLoin'");
      fragment.rlToLogin = Utils.a(view, R.id.rl_to_login, "field 'rlToLogin'");
      fragment.tvCustomService = Utils.a(view, R.id.tv_custom_service, "field 'tvCustomService'");
      fragment.tvRegister = Utils.a(view, R.id.tv_register, "field 'tvRegister'");
      fragment.llAboutUs = Utils.a(view, R.id.ll_about_us, "field 'llAboutUs'");
      // This field is not a view: the text comes from resources through the root view's context,
      // and unbind() leaves it set.
      fragment.versionIsLatestStr = view.getContext().getResources().getString(R.string.version_is_latest);
    }
  }

  @Override
  public void unbind() {
    UserFragment fragment = this.fragment;
    // Unlike AboutActivity_ViewBinding, a repeated call, or a call after a patched constructor,
    // returns quietly here instead of throwing.
    if (fragment == null) {
      return;
    }
    // Clearing this first sends every later call down the early return above.
    this.fragment = null;
    // Nulling each view field drops the fragment's references to the old view tree. The list
    // mirrors the constructor's assignments, except for versionIsLatestStr.
    fragment.ivBuyerIcon = null;
    fragment.tvBuyerName = null;
    fragment.tvBuyerAddress = null;
    fragment.tvAddressSummery = null;
    fragment.vMyOrder = null;
    fragment.vEditReceiver = null;
    fragment.vChangePassword = null;
    fragment.vCheckUpdate = null;
    fragment.vTuiYajin = null;
    fragment.vClearCache = null;
    fragment.vUploadLog = null;
    fragment.tvUploadLog = null;
    fragment.aboutUsLayout = null;
    fragment.btLogout = null;
    fragment.vBD = null;
    fragment.swipeRefresh = null;
    fragment.vMyCoupon = null;
    fragment.tvUnReadMyCouponNum = null;
    fragment.tvAlreadyReadMyCouponNum = null;
    fragment.tvVersion = null;
    fragment.vServiceTel = null;
    fragment.vCommonProblems = null;
    fragment.vScrollView = null;
    fragment.vInvoiceLayout = null;
    fragment.vAfterSaleRuleLayout = null;
    fragment.tvDebtCount = null;
    fragment.llDebt = null;
    fragment.llAfterSale = null;
    fragment.layoutNotLoin = null;
    fragment.rlToLogin = null;
    fragment.tvCustomService = null;
    fragment.tvRegister = null;
    fragment.llAboutUs = null;
  }

}
