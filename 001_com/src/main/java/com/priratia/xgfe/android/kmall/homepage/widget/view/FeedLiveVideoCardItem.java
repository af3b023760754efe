/*
 * Feed card for a live-video goods item. It inflates its layout into itself and binds three child
 * views. On a debounced click it reports the click, then routes a logged-in user to actionUrl or
 * sends a logged-out user to the login flow. reportExposure is public so callers can send the
 * matching view event, and both reports read liveGoods.csuCode.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMLiveVideoCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import butterknife.internal.DebouncingOnClickListener;

import java.util.HashMap;
import java.util.Map;

public class FeedLiveVideoCardItem extends ConstraintLayout {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Target opened on click. If it is null or empty, the click is logged as an error and nothing
   * opens.
   */
  public String actionUrl;
  @BindView(R.id.feed_icon_gif)
  public DPImageView iconGifImg;
  /**
   * Source of csu_id in both reports. While it is null, each report throws inside its try and only
   * an error is logged.
   */
  public KMLiveVideoCard.LiveGoods liveGoods;
  @BindView(R.id.rmb_sales_price)
  public TextView rmbSalesPriceView;
  @BindView(R.id.tv_unLogin_desc)
  public TextView tvUnLoginDesc;

  public FeedLiveVideoCardItem(Context context) {
    super(context);
    init(context);
  }

  public FeedLiveVideoCardItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public FeedLiveVideoCardItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // With a non-null root and no attach flag, inflate adds the layout's views to this card, where
    // ButterKnife.bind then looks them up.
    LayoutInflater.from(context).inflate(R.layout.feed_live_video_card_item, this);
    ButterKnife.bind(this);
    // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
    // re-enable, so a quick double tap opens one page.
    setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        // The click is reported before the login check, so it is sent for logged-out users too.
        FeedLiveVideoCardItem.this.reportClick();
        if (UserManager.getInstance().isLoggedIn()) {
          if (!TextUtils.isEmpty(FeedLiveVideoCardItem.this.actionUrl)) {
            Router.getInstance().open(FeedLiveVideoCardItem.this.getContext(), FeedLiveVideoCardItem.this.actionUrl);
          } else {
            LogUtils2.logError("LiveVideoCard的数据不合法");
          }
        } else {
          Router.getInstance().toLogin(FeedLiveVideoCardItem.this.getContext());
        }
      }
    });
  }

  private void reportClick() {
    try {
      Map<String, Object> customMap = new HashMap<>();
      customMap.put("csu_id", this.liveGoods.csuCode);
      Map<String, Object> elementCustomMap = new HashMap<>();
      elementCustomMap.put("custom", customMap);
      ReportHelper.reportClick(this, "b_kuailv_o2wul7n7_mc", "page_csu_list", elementCustomMap);
    } catch (Exception exception) {
      LogUtils2.logError("实拍看货商品点击上报异常{0}", exception);
    }
  }

  public void reportExposure() {
    try {
      Map<String, Object> customMap = new HashMap<>();
      customMap.put("csu_id", this.liveGoods.csuCode);
      Map<String, Object> elementCustomMap = new HashMap<>();
      elementCustomMap.put("custom", customMap);
      ReportHelper.reportView(this, "b_kuailv_o2wul7n7_mv", "page_csu_list", elementCustomMap);
    } catch (Exception exception) {
      LogUtils2.logError("实拍看货商品曝光上报异常{0}", exception);
    }
  }
}
