/*
 * Binds the coupon-and-goods scene view's background image field on top of the base scene-topic
 * binding. The constructor lets the parent binding resolve inherited fields first and then looks
 * up the image, and unbind clears that field before handing off to the parent. The one-argument
 * constructor searches within the view itself.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeFeedCouponAndGoodsSceneView_ViewBinding extends BaseHomeFeedSceneTopicView_ViewBinding {

  public static ChangeQuickRedirect changeQuickRedirect;
  public HomeFeedCouponAndGoodsSceneView target;

  @UiThread
  public HomeFeedCouponAndGoodsSceneView_ViewBinding(HomeFeedCouponAndGoodsSceneView target) {
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false,
        "ef5be7879397e8a23616f34cfbe0adac", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false,
          "ef5be7879397e8a23616f34cfbe0adac");
      return;
    }
  }

  @UiThread
  public HomeFeedCouponAndGoodsSceneView_ViewBinding(HomeFeedCouponAndGoodsSceneView target,
      View source) {
    // The parent binding must run first so that inherited fields are resolved before this class
    // adds its own.
    super(target, source);
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false,
        "354ef527e183ddeff86ad5ab00b822a7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false,
          "354ef527e183ddeff86ad5ab00b822a7");
      return;
    }

    this.target = target;

    target.dpImgBg = Utils.findRequiredViewAsType(source, R.id.dpImg_cl_bg, "field 'dpImgBg'", DPImageView.class);
  }

  @Override
  public void unbind() {
    HomeFeedCouponAndGoodsSceneView target = this.target;
    // A second unbind fails here instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.dpImgBg = null;
    super.unbind();
  }
}
