/*
 * Holds the views of a live-video card with two item views and reports the card's exposure once
 * per data item. reportToday checks isReported, logs the card and both items, then records success
 * in feedData.liveVideoCard.reported. The flag follows the data object, not this view instance.
 * The annotated fields are filled in by the generated binding.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.HomepageTracker2;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportCallback;

public class HomeFeedLiveVideoCardLayout extends FrameLayout implements ReportCallback {

  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.group_title)
  public Group group;

  @BindView(R.id.image_title)
  public DPImageView imgTitle;

  @BindView(R.id.tvActionBtn)
  public TextView tvActionBtn;

  @BindView(R.id.feedTodayRealShotItem1)
  public FeedLiveVideoCardItem feedTodayRealShotItem1;

  @BindView(R.id.feedTodayRealShotItem2)
  public FeedLiveVideoCardItem feedTodayRealShotItem2;

  @BindView(R.id.cl_live_root)
  public ConstraintLayout clLiveRoot;

  public HomeFeedData feedData;

  protected HomeFeedLiveVideoCardLayout() {
    super(null);
  }

  public boolean hasLiveVideoCard() {
    return feedData != null && feedData.liveVideoCard != null;
  }

  /**
   * Reports only when not yet reported. When feedData or its liveVideoCard is null the flag can
   * never be set, so every call reports again.
   */
  public void reportToday() {
    if (!isReported()) {
      try {
        HomepageTracker2.logReport(HomeFeedLiveVideoCardLayout.class);
        feedTodayRealShotItem1.reportExposure();
        feedTodayRealShotItem2.reportExposure();
        if (hasLiveVideoCard()) {
          feedData.liveVideoCard.reported = true;
        }
      } catch (Exception e) {
        LogUtils2.logInfo("toady feed report error {0}", new Object[]{e.getMessage()});
        // Clearing the flag on failure lets a later call retry the whole report, including items
        // whose exposure may already have gone out.
        if (hasLiveVideoCard()) {
          feedData.liveVideoCard.reported = false;
        }
      }
    }
  }

  public boolean isReported() {
    if (hasLiveVideoCard()) {
      return feedData.liveVideoCard.reported;
    }
    return false;
  }
}
