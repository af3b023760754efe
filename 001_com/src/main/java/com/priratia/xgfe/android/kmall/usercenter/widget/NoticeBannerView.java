package com.priratia.xgfe.android.kmall.usercenter.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

/**
 * The user centre's notice banner, shown in the page's notice container: a title and, when there
 * is one, a subtitle. The container stays hidden until the banner is made visible.
 */
public class NoticeBannerView {

  public final String bizName;
  public final FrameLayout container;
  public final TextView title;
  public final TextView subtitle;

  public NoticeBannerView(FrameLayout container, String bizName) {
    this.container = container;
    this.bizName = bizName;
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_my_notice_banner, container, false);
    container.removeAllViews();
    container.addView(view);
    title = view.findViewById(R.id.tv_title);
    subtitle = view.findViewById(R.id.tvSubTitle);
  }

  public void setData(String titleText, String subtitleText) {
    title.setText(titleText);
    subtitle.setText(subtitleText);
    subtitle.setVisibility(TextUtils.isEmpty(subtitleText) ? View.GONE : View.VISIBLE);
  }

  public void setVisible(boolean visible) {
    container.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
