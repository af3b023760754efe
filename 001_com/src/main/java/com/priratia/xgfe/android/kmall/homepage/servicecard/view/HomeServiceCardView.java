/*
 * Shows one service card whose texts, icons, margins and click handling all come from a
 * HomeServiceCardDelegate. The constructor inflates the card's layout, finds its child views and
 * fixes the card width once from the screen width. setServiceCardDelegate stores the delegate and
 * attaches this view to it, and bindData then copies the delegate's values into the views. Clicks
 * and the carousel's visibility callback are passed on to the same delegate. With no delegate set,
 * bindData, onClick and onCardVisible do nothing, so the delegate must be set before binding.
 */
package com.priratia.xgfe.android.kmall.homepage.servicecard.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.servicecard.delegate.HomeServiceCardDelegate;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;

public class HomeServiceCardView extends LinearLayout implements View.OnClickListener {
  /**
   * Every method checks this field through PatchProxy and, when a replacement is reported,
   * forwards its arguments instead of running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Card width in pixels: screen width minus 27dp. On a 1080px screen at density 3, 27dp is about
   * 81px, giving about 999px.
   */
  private int contentWidth;

  private TextView titleView;
  private TextView descView;
  private TextView actionView;

  private TextView subDescView;

  private TextView poiNameView;

  private View lineView;

  private HomeServiceCardDelegate delegate;

  public HomeServiceCardView(@NonNull Context context) {
    this(context, null);

    if (PatchProxy.isSupport(new Object[]{context
    }, this, changeQuickRedirect, false, "b3c9a78519ae6951cd01a39e7ab34a1c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context
      }, this, changeQuickRedirect, false, "b3c9a78519ae6951cd01a39e7ab34a1c");

    }
  }

  public HomeServiceCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);

    if (PatchProxy.isSupport(new Object[]{context, attrs
    }, this, changeQuickRedirect, false, "d8fef5031da8049409557dc945ef26f8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs
      }, this, changeQuickRedirect, false, "d8fef5031da8049409557dc945ef26f8");

    }
  }

  public HomeServiceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr
    }, this, changeQuickRedirect, false, "b849132e849a7ec34afa7efc2c273d16", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr
      }, this, changeQuickRedirect, false, "b849132e849a7ec34afa7efc2c273d16");

    } else {
      initViews();
    }
  }

  private void initViews() {

    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbc6216b12e883e05e226e1002ffe249", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbc6216b12e883e05e226e1002ffe249");

    } else {
      LayoutInflater.from(getContext()).inflate(R.layout.layout_home_service_card, this, true);

      setOrientation(LinearLayout.VERTICAL);

      titleView = findViewById(R.id.tv_service_title);
      descView = findViewById(R.id.tv_service_desc);
      actionView = findViewById(R.id.tv_service_action);
      subDescView = findViewById(R.id.tv_service_sub_desc);
      poiNameView = findViewById(R.id.tv_service_poi_name);
      lineView = findViewById(R.id.view_line);

      // Both the card and, after bindData, the action view report to this same onClick, which
      // tells them apart by view id.
      setOnClickListener(this);
      setBackgroundResource(R.drawable.bg_white_corner_8_shadow);

      // The width is computed once at construction and kept for every later measure pass.
      calculateWidth();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec
    }, this, changeQuickRedirect, false, "99d5c15613eb789efdcc0b75be58911c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec
      }, this, changeQuickRedirect, false, "99d5c15613eb789efdcc0b75be58911c");

    } else {
      // The parent's width spec is discarded and the card is always measured at exactly
      // contentWidth; the height spec passes through unchanged.
      widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private void calculateWidth() {

    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ddf8879835122d72a58c742ab05958f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ddf8879835122d72a58c742ab05958f");

    } else {
      contentWidth = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 27);
    }
  }

  public void setActionText(String actionText) {

    if (PatchProxy.isSupport(new Object[]{actionText
    }, this, changeQuickRedirect, false, "1745bc625eba91f0c36795e864897b76", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{actionText
      }, this, changeQuickRedirect, false, "1745bc625eba91f0c36795e864897b76");

    } else {
      // Only the text changes; background, icon and width stay as bindData or adjustActionWidth
      // set them.
      actionView.setText(actionText);
    }
  }

  /**
   * 设置首页服务卡片代理
   *
   * @param cardDelegate 卡片delegate
   */
  public void setServiceCardDelegate(HomeServiceCardDelegate cardDelegate) {

    if (PatchProxy.isSupport(new Object[]{cardDelegate
    }, this, changeQuickRedirect, false, "87fe0652b346cacb361fcfec602a1baa", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{cardDelegate
      }, this, changeQuickRedirect, false, "87fe0652b346cacb361fcfec602a1baa");

    } else {

      delegate = cardDelegate;

      // The delegate receives this view, so it can call back into methods such as setActionText or
      // adjustActionWidth.
      delegate.attachView(this);
    }
  }

  public void bindData() {

    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dd6d3b34df883da9a8e6047bcd180a7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dd6d3b34df883da9a8e6047bcd180a7");

    } else {

      if (delegate != null) {
        // New params replace whatever the parent assigned, taking only the horizontal margins from
        // the delegate; the width is still overridden by onMeasure.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(delegate.getMarginLeft(), 0, delegate.getMarginRight(), 0);
        this.setLayoutParams(params);

        titleView.setCompoundDrawablesWithIntrinsicBounds(delegate.getTitleIcon(), null, null, null);

        TextViewUtils.setText(titleView, delegate.getTitle());

        TextViewUtils.setText(descView, delegate.getDesc());

        // An empty or null sub-description is removed with GONE, so it leaves no gap; otherwise it
        // is shown with the delegate's text.
        if (TextUtils.isEmpty(delegate.getSubDesc())) {
          subDescView.setVisibility(GONE);
        } else {
          subDescView.setVisibility(VISIBLE);
          TextViewUtils.setText(subDescView, delegate.getSubDesc());
        }

        // Resource id 0 clears the background, so the red rounded shape appears only when there is
        // action text.
        int backgroundResId = 0;
        if (!TextUtils.isEmpty(delegate.getActionText())) {
          backgroundResId = R.drawable.shape_rounded_rectangle_10dp_red;
        }

        // The action icon is drawn below the text; a resource id of 0 there means no drawable.
        actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, delegate.getActionIconRes());
        actionView.setBackgroundResource(backgroundResId);
        actionView.setText(delegate.getActionText());

        actionView.setOnClickListener(this);

        updatePoiVisibility();
      }
    }
  }

  private void updatePoiVisibility() {

    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c543fb16a9208156a6bbfc74e7c1f43", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c543fb16a9208156a6bbfc74e7c1f43");

    } else {
      int visibility;

      // With no POI name, the divider and name view are hidden: INVISIBLE keeps their space when
      // ShopRouter.isUserTypeOneOrTwo is true, GONE collapses it otherwise. A non-empty name shows
      // both.
      if (ShopRouter.isUserTypeOneOrTwo()) {
        visibility = View.INVISIBLE;
      } else {
        visibility = GONE;
      }

      String poiName = delegate.getPoiName();
      lineView.setVisibility(TextUtils.isEmpty(poiName) ? visibility : VISIBLE);
      poiNameView.setText(poiName);
      poiNameView.setVisibility(!TextUtils.isEmpty(poiName) ? VISIBLE : visibility);
    }
  }

  /**
   * Sets the action view's width to fit the given text plus horizontal padding. For example, a
   * 50.3px text measure rounds up to 51, and with 12px padding on each side the width becomes 75.
   * A null text or paint falls back to WRAP_CONTENT.
   */
  public void adjustActionWidth(String text) {

    if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "cc2cecdcfb846d6307b144774b51cf67", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "cc2cecdcfb846d6307b144774b51cf67");

    } else {
      Paint paint = actionView.getPaint();

      if (paint != null && text != null) {
        int textWidth = (int) Math.ceil(paint.measureText(text));

        int adjustedWidth = textWidth + actionView.getPaddingLeft() + actionView.getPaddingRight();

        if (actionView.getLayoutParams() != null) {
          // The width is written into the existing layout params object; nothing happens when the
          // view has no params yet.
          actionView.getLayoutParams().width = adjustedWidth;
        }
      } else {
        if (actionView.getLayoutParams() != null) {
          actionView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
      }
    }
  }

  @Override
  public void onClick(View v) {

    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bb3410fba7a3efd836ae33c84186f094", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bb3410fba7a3efd836ae33c84186f094");

    } else if (delegate != null) {

      // A tap on the action view goes to onActionClick; a tap on any other view, in practice the
      // card itself, goes to onCardClick.
      switch (v.getId()) {
        case R.id.tv_service_action:
          delegate.onActionClick();
          break;
        default:
          delegate.onCardClick();
          break;
      }
    }
  }

  /**
   * 卡片显示回调
   */
  public void onCardVisible() {

    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "550ccd4c30d0c09f1ea41b5b6da1057e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "550ccd4c30d0c09f1ea41b5b6da1057e");

    } else if (delegate != null) {
      delegate.onCardShow();
    }
  }
}
