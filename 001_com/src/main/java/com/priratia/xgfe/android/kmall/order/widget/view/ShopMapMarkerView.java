/*
 * Renders a shop marker view made of a title text and an icon. The constructors inflate the marker
 * layout into this frame and cache both child views. setPoiInfo then switches between an untitled
 * marker with one icon and a titled marker with a gray icon.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.resp.OrderMapInfo;

/**
 * 商家图标
 */

public class ShopMapMarkerView extends FrameLayout {
  /**
   * Passed to PatchProxy.isSupport at the start of each constructor and method. When that check
   * succeeds, the call is dispatched and the rest of the body is skipped.
   */
  public static ChangeQuickRedirect patchRedirect;
  private TextView titleView;
  private ImageView iconView;

  public ShopMapMarkerView(Context context) {
    this(context, null);
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e6b6cd441573740c3611b0f14e304ed4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e6b6cd441573740c3611b0f14e304ed4");
    }
  }

  public ShopMapMarkerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    Object[] objArr = {context, attrs};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c0875a488e1cccfb9f88cd04de26deec", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c0875a488e1cccfb9f88cd04de26deec");
    }
  }

  /**
   * Only this constructor inflates and binds views. The shorter constructors delegate here first.
   */
  public ShopMapMarkerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    Object[] objArr = {context, attrs, Integer.valueOf(defStyle)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0d5c72ac38935e02efd7c4e0f38bb687", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0d5c72ac38935e02efd7c4e0f38bb687");
    } else {
      // Inflates and attaches the layout to this frame, so that findViewById in initViews can find
      // its children.
      LayoutInflater.from(context).inflate(R.layout.view_shop_map_marker, this);
      initViews();
    }
  }

  private void initViews() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "35c6ec1e5ff0eda5b7fa18083c6baf6c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "35c6ec1e5ff0eda5b7fa18083c6baf6c");
      return;
    }
    titleView = (TextView) findViewById(R.id.tv_text_title);
    iconView = (ImageView) findViewById(R.id.iv_icon);
  }

  /**
   * Null info or an empty title hides the title and shows ic_shop_receive. Any non-empty title is
   * shown together with ic_shop_receive_gray. Returns this so calls can be chained.
   */
  public ShopMapMarkerView setPoiInfo(OrderMapInfo.PoiInfo poiInfo) {
    Object[] objArr = {poiInfo};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "60899655d116353b2e75124080af5cce", 4611686018427387904L)) {
      return (ShopMapMarkerView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "60899655d116353b2e75124080af5cce");
    }
    if (poiInfo == null || TextUtils.isEmpty(poiInfo.getTitle())) {
      titleView.setVisibility(GONE);
      iconView.setImageResource(R.drawable.ic_shop_receive);
    } else {
      titleView.setVisibility(VISIBLE);
      titleView.setText(poiInfo.getTitle());
      iconView.setImageResource(R.drawable.ic_shop_receive_gray);
    }
    return this;
  }
}
