/*
 * Renders a continuous-buy activity card. The constructor inflates its layout, adds a TrackBarView
 * into the track container and wires two clickable children. bindData stores the Data, hides the
 * two header spacers and shows or hides the subtitle. It then calls bindContent, which fills the
 * title, description, activity time and coupon total and hands the Data to the TrackBarView.
 * Clicks are forwarded to close and detail listeners set by the host, and the detail click first
 * opens the Data's link through Router.
 */
package com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

@SuppressWarnings("ALL")
public class ContinuousBuyView extends FrameLayout {

  public static ChangeQuickRedirect changeQuickRedirect;

  public Context context;
  public LinearLayout trackBarContainer;
  public TrackBarView trackBarView;
  public TextView descView;
  public KMResContinuousBuy.Data data;
  public View.OnClickListener closeListener;
  public View.OnClickListener detailListener;

  public ContinuousBuyView(@NonNull Context context) {
    this(context, null);
  }

  public ContinuousBuyView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The one- and two-argument constructors both end here, passing null attributes and style 0 when
   * these are not given.
   */
  public ContinuousBuyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // Inflating with this as root attaches the layout's children, which the findViewById calls
    // below and in bindContent rely on.
    LayoutInflater.from(context).inflate(R.layout.view_continuous_buy, this);
    trackBarContainer = findViewById(R.id.ll_track_bar_container);
    // The track bar is built in code and appended to the container rather than declared in the
    // layout.
    trackBarView = TrackBarView.create(context);
    trackBarContainer.addView(trackBarView);
    // Listeners are attached at construction, so a click before bindData reaches onToActivityClick
    // with data still null.
    bindClickListeners();
  }

  private void bindClickListeners() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8338976b5aa1eea75a3bc7841c3183e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8338976b5aa1eea75a3bc7841c3183e");
      return;
    }
    findViewById(R.id.view_to_activity).setOnClickListener(this::onToActivityClick);
    findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
  }

  public final void onToActivityClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e5fb6b1c0adc9f2d8e21395b54b89081", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e5fb6b1c0adc9f2d8e21395b54b89081");
      return;
    }
    // Without data there is no link, so the click is only logged and the detail listener is not
    // told.
    if (data == null) {
      LogUtils2.logDebug("ContinuousBuyView continuousBuy is null");
      return;
    }
    // Navigation starts before the host listener runs, so a host that dismisses in that listener
    // still leaves the link opened.
    Router.getInstance().open(view.getContext(), data.getLink());
    if (detailListener != null) {
      detailListener.onClick(view);
    }
  }

  public final void onCloseClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "83e5afbe999f9eb5dae94198f5cd69a6", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "83e5afbe999f9eb5dae94198f5cd69a6");
      return;
    }
    if (closeListener != null) {
      closeListener.onClick(view);
    }
  }

  private void bindContent() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bc6d4c2a5a1f4735423750a680c0b83", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bc6d4c2a5a1f4735423750a680c0b83");
      return;
    }
    // bindContent reads data without a check, so it depends on bindData having stored a non-null
    // value first.
    TextView titleView = findViewById(R.id.tv_title);
    titleView.setText(data.getTitleForDialog());

    descView = findViewById(R.id.tv_desc);
    descView.setText(data.getDesc());

    TextView activityDate = findViewById(R.id.tv_activity_date);
    activityDate.setText(data.getActivityTime());

    RmbView rmbView = findViewById(R.id.view_rmb);
    rmbView.setRmbValue(data.getCouponTotal());
    trackBarView.bindData(data);
  }

  public void bindData(KMResContinuousBuy.Data data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "27b4f6b3cf007cafcaa9a2b66a024e82", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "27b4f6b3cf007cafcaa9a2b66a024e82");
      return;
    }
    // Passing null stores it and then throws at the subtitle read below, after the spacers have
    // already been hidden.
    this.data = data;
    this.findViewById(R.id.header_space).setVisibility(GONE);
    this.findViewById(R.id.rmb_header_space).setVisibility(GONE);
    TextView textView = findViewById(R.id.tv_finish_order_hint);
    // A null or empty subtitle makes the hint INVISIBLE rather than GONE, so it still keeps its
    // space in the layout.
    if (TextUtils.isEmpty(data.getSubTitle())) {
      textView.setVisibility(INVISIBLE);
    } else {
      textView.setVisibility(VISIBLE);
      textView.setText(data.getSubTitle());
    }
    bindContent();
  }

  /**
   * Each setter keeps one listener and replaces any earlier one; null turns the matching
   * forwarding off.
   */
  public void setOnClickCloseListener(View.OnClickListener listener) {
    this.closeListener = listener;
  }

  public void setOnClickDetailListener(View.OnClickListener detailListener) {
    this.detailListener = detailListener;
  }

}
