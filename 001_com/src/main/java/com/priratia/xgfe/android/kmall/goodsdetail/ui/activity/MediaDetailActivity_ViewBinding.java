/*
 * Binds the media detail activity's views to its fields by looking each one up by resource id
 * under a root view. The one-argument constructor uses the window's decor view as that root and
 * forwards to the two-argument one, which does the lookups. Each constructor first asks PatchProxy
 * whether a replacement body is registered for it. If one is, the call is forwarded through
 * accessDispatch.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayoutWithBg;
import com.priratia.xgfe.android.kmall.commonwidget.video.NewMallVideoController;

public class MediaDetailActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public MediaDetailActivity target;

  @UiThread
  public MediaDetailActivity_ViewBinding(MediaDetailActivity target) {
    // Java requires the this(...) call to come first, so the views are already bound before this
    // constructor's own patch check runs.
    this(target, target.getWindow().getDecorView());

    Object[] objArr = {target};
    ChangeQuickRedirect changeQuickRedirect = MediaDetailActivity_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8fbaf1bbe9390021fc6e2eade0a0308c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8fbaf1bbe9390021fc6e2eade0a0308c");
    }
  }

  @UiThread
  public MediaDetailActivity_ViewBinding(MediaDetailActivity target, View source) {
    Object[] objArr = {target, source};
    ChangeQuickRedirect changeQuickRedirect = MediaDetailActivity_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "679fa86ca467abdf111140c889cde846", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "679fa86ca467abdf111140c889cde846");
      // A patched call returns here, so neither target nor any view field is assigned.
      return;
    }
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type; the quoted field name only feeds that error message.
    target.goodsTagView = Utils.findRequiredViewAsType(source, R.id.goods_tag_layout, "field 'goodsTagView'", GoodsCardTagLayoutWithBg.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.video_play_content, "field 'frameLayout'", FrameLayout.class);
    // These three are stored as plain View, so each lookup checks only that the view is present.
    target.mVideoReplayLayout = Utils.findRequiredView(source, R.id.play_repeat_layout, "field 'mVideoReplayLayout'");
    target.mVideoReplayView = Utils.findRequiredView(source, R.id.play_repeat, "field 'mVideoReplayView'");
    target.mVideoLoadingView = Utils.findRequiredView(source, R.id.video_loading, "field 'mVideoLoadingView'");
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.mallVideoController, "field 'mediaController'", NewMallVideoController.class);
    target.ivImageDetail = Utils.findRequiredViewAsType(source, R.id.ivImageDetail, "field 'ivImageDetail'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.downloadImage, "field 'ivDownload'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.icBack, "field 'ivBack'", ImageView.class);
    target.ffDownVideoTip = Utils.findRequiredViewAsType(source, R.id.ffDownVideoTip, "field 'ffDownVideoTip'", FrameLayout.class);
    target.ivCloseTip = Utils.findRequiredViewAsType(source, R.id.ivCloseTip, "field 'ivCloseTip'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
