/*
 * Base card for red packages, where subclasses supply bindData and callers run prepareBind before
 * it. prepareBind resizes the card to a fixed share of the screen width through
 * adjustLayoutHeight. viewModel and model are taken from the two getInstance calls, while
 * redPackage is never assigned in this class and is left to subclasses.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.homepage.model.RedPackageModel;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.PopupViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMRedPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRedPackageCouponList;

import java.util.List;

/**
 * Base layout for red-package views. Each constructor picks up the shared PopupViewModel and
 * RedPackageModel instances. The red-package list's cards extend it (their files name it
 * BaseRedPackageView).
 */
public abstract class RedPackageConstraintLayout extends ConstraintLayout {

  /**
   * The patch hook is checked at the start of every method here except prepareBind. When a patch
   * takes a constructor, initDependencies is skipped and viewModel and model stay null.
   */
  public static ChangeQuickRedirect patchRedirect;
  protected PopupViewModel viewModel;
  protected KMRedPackage redPackage;
  protected RedPackageModel model;

  public RedPackageConstraintLayout(Context context) {
    super(context);
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
        "d791dc76eab6237ae345b283bf624d22", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "d791dc76eab6237ae345b283bf624d22");
    } else {
      initDependencies();
    }
  }

  public RedPackageConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    Object[] objArr = {context, attrs};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
        "8a1d49b51820654c3e35380f7697703a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "8a1d49b51820654c3e35380f7697703a");
    } else {
      initDependencies();
    }
  }

  public RedPackageConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
        "ee49a110a8ad60c23d282a78249f5711", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "ee49a110a8ad60c23d282a78249f5711");
    } else {
      initDependencies();
    }
  }

  /**
   * Runs right after super in each constructor, so a subclass can already use viewModel and model
   * inside its own constructor body.
   */
  private void initDependencies() {
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "12e8fc8e7b0cbbfd0465769c146e3fff", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "12e8fc8e7b0cbbfd0465769c146e3fff");
    } else {
      viewModel = PopupViewModel.getInstance();
      model = RedPackageModel.getInstance();
    }
  }

  public void adjustLayoutHeight() {
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "22ae52ffd6f184ee8ab7e8ce3c54c471", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "22ae52ffd6f184ee8ab7e8ce3c54c471");
    } else {
      // The cast assumes the parent hands out FrameLayout.LayoutParams or a subclass of it; any
      // other params type throws ClassCastException.
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

      // Before the view has layout params, getLayoutParams returns null and nothing changes, so a
      // prepareBind made that early has no effect.
      if (lp != null) {
        lp.width = LayoutParams.MATCH_PARENT;
        // The height is 17.3% of the screen width, rounded. A width of 1080 gives round(186.84) =
        // 187, and 720 gives round(124.56) = 125. setLayoutParams then asks for a new layout.
        lp.height = Math.round(DensityUtils.getScreenWidth(getContext()) * 0.173f);
        setLayoutParams(lp);
      }

    }
  }

  /** Shows one red package; the received coupons are passed on for the card's click. */
  public abstract void bindData(KMRedPackage redPackage, List<KMReqRedPackageCouponList> couponList);

  /** Before a bind: the card takes its list row's width and its height from the screen width. */
  public void prepareBind() {
    adjustLayoutHeight();
  }
}
