/*
 * Feeds a RecyclerView with a user's coupons followed by one trailing end-of-list row. Callers
 * fill the list with addCoupons or empty it with clearCoupons, then call refresh, because neither
 * of those methods notifies the view. Each coupon row is created, injected through the page
 * component, and bound by coupon status. Statuses 1 and 3 get active styling, a countdown text
 * from updateValidity and a show report; any other status gets grey expired styling. Tapping a row
 * routes either to the coupon's goods or to the first main tab.
 */
package com.priratia.xgfe.android.kmall.view.user.coupon;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.android.time.SntpClock;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.di.scope.PerPage;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.utils.DateUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.view.common.GoodsEndInfoItemViewHolder;
import com.priratia.xgfe.android.navigation.router.ActionRouter;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

@PerPage
public class MyCouponAdapter extends RecyclerView.Adapter {

  ReportData reportData;
  List<KMCoupon> pendingCoupons = new ArrayList<>();
  List<KMCoupon> selectedCoupons = new ArrayList<>();
  List<KMCoupon> coupons = new ArrayList<>();
  PageComponent pageComponent;
  public boolean hasMore;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindCouponItem((BaseViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // Only the last position reports type -1 (see getItemViewType), so this branch builds the
    // single footer; type 1 builds a coupon row.
    if (viewType == -1) {
      return new GoodsEndInfoItemViewHolder(parent);
    } else {
      CouponViewHolder holder =
          new CouponViewHolder(parent, R.layout.adapter_my_coupons_coupon_item);
      // Each coupon holder goes through the page component's inject before it is returned, so it
      // is ready before its first bind.
      pageComponent.inject(holder);
      return holder;
    }

  }

  public void bindCouponItem(BaseViewHolder holder, int position) {
    if (holder instanceof GoodsEndInfoItemViewHolder) {
      // With 3 coupons, getItemCount is 4, and the footer sits at position 3, the only position
      // typed -1.
      if (position == getItemCount() - 1) {
        ((GoodsEndInfoItemViewHolder) holder)
            .setEndText(holder.itemView.getResources().getString(R.string.goods_no_more));
      }
    } else {
      ((CouponViewHolder) holder).bind(coupons.get(position));
    }
  }

  @Override
  public int getItemViewType(int position) {
    if (position == (getItemCount() - 1)) {
      return -1;
    } else {
      return 1;
    }
  }

  @Override
  public int getItemCount() {
    // The extra one is the footer, so an empty coupon list still shows one row.
    return coupons.size() + 1;
  }

  /**
   * The screen does not change until refresh is called.
   */
  public void clearCoupons() {
    pendingCoupons.clear();
    selectedCoupons.clear();
    coupons.clear();
  }

  /**
   * Appends rather than replaces, so each new page adds to the earlier ones; call clearCoupons
   * first to start over.
   */
  public void addCoupons(List<KMCoupon> couponList) {
    coupons.addAll(couponList);
  }

  public void refresh() {
    notifyDataSetChanged();
  }

  public static class CouponViewHolder extends BaseViewHolder {
    @BindView(R.id.tvTitle)
    TextView tvName;
    @BindView(R.id.tvDes)
    TextView tvContent;
    @BindView(R.id.tvTime)
    TextView tvValidity;
    @BindView(R.id.tvMoney)
    TextView tvPrice;
    @BindView(R.id.ivIsValid)
    ImageView ivIsValid;
    @BindView(R.id.tvRmb)
    TextView tvRmb;
    /**
     * These colors are read once per holder in the constructor and reused by both bind paths.
     */
    int titleColor;
    int contentColor;
    int validityColor;
    int activeColor;
    int disabledColor;
    ReportData reportData;

    public CouponViewHolder(ViewGroup parent, int layout) {
      super(parent, layout);
      ButterKnife.bind(this, itemView);
      titleColor = itemView.getContext().getResources().getColor(R.color.textBlack);
      contentColor = itemView.getContext().getResources().getColor(R.color.textBlack);
      validityColor = contentColor;
      activeColor = itemView.getContext().getResources().getColor(R.color.primary);
      disabledColor = itemView.getContext().getResources().getColor(R.color.textGrayDisable);
    }


    /**
     * Active styling: the invalid badge is hidden and the price uses the primary color.
     * updateValidity then overwrites the validity text and color. A show event is reported on
     * every bind, so a recycled row reports again.
     */
    void bindValid(KMCoupon coupon) {
      bindCommon(coupon);
      tvName.setTextColor(titleColor);
      tvContent.setTextColor(contentColor);
      tvValidity.setTextColor(validityColor);
      ivIsValid.setVisibility(View.GONE);
      tvPrice.setTextColor(activeColor);
      tvRmb.setTextColor(activeColor);
      updateValidity(coupon, tvValidity, itemView);
      App.getComponent(itemView.getContext())
          .statisticReport().reportCouponShow(String.valueOf(coupon.getCouponId()), reportData);

    }

    /**
     * Grey styling with the badge shown. The validity text is fixed to the expired label instead
     * of being computed, and no show event is reported.
     */
    void bindExpired(KMCoupon coupon) {
      bindCommon(coupon);
      tvName.setTextColor(disabledColor);
      tvContent.setTextColor(disabledColor);
      tvValidity.setTextColor(disabledColor);
      tvValidity.setText("已过期");
      tvPrice.setTextColor(disabledColor);
      tvRmb.setTextColor(disabledColor);
      ivIsValid.setVisibility(View.VISIBLE);
    }

    private void bind(final KMCoupon coupon) {
      // Status 1 (unused) and status 3 (not yet usable) count as valid; any other status takes the
      // expired layout.
      if (coupon.getStatus() == 1 || coupon.getStatus() == 3) {
        bindValid(coupon);
      } else {
        bindExpired(coupon);
      }

    }


    private void bindCommon(final KMCoupon coupon) {
      // The listener is replaced on every bind, so a recycled row acts on the coupon it now shows.
      itemView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Coupon type 1 opens the goods list for this coupon using its csuId and id; any
              // other type opens main tab 0.
              if (coupon.getCouponType() == 1) {
                ActionRouter
                    .openCouponGoods(4, coupon.getCsuId(), coupon.getId(), reportData);
              } else {
                ActionRouter.openMainTab(0, reportData, itemView.getContext());
              }
              // Navigation happens either way; the click report is sent only for coupons that are
              // not used.
              if (!coupon.isUsed()) {
                App.getComponent(itemView.getContext())
                    .statisticReport().reportCouponClick(String.valueOf(coupon.getCouponId()), reportData);
              }
            }
          });

      tvName.setText(coupon.getCouponName());
      // Scope 2 adds the full-price-goods-only note. The threshold is the match price converted
      // with intValue, so a threshold of 99.9 shows as 99.
      if (coupon.getScope() == 2) {
        tvContent.setText(String.format("满%d", coupon.getMatchPrice().intValue()) + "可用，仅限正价商品");
      } else {
        tvContent.setText(String.format("满%d", coupon.getMatchPrice().intValue()) + "可用");
      }
      String content = tvContent.getText().toString();
      // Text longer than 18 characters is cut to its first 18 characters plus "...", which makes
      // 21 characters.
      if (!TextUtils.isEmpty(content) && content.length() > 18) {
        content = content.substring(0, 18) + "...";
        tvContent.setText(content);
      }

      // The discount amount is also converted with intValue before display, dropping any fraction.
      tvPrice.setText(String.valueOf(coupon.getSubtractPrice().intValue()));
    }

  }

  /**
   * Sets the label's text and color from the coupon's start and end times relative to now. For
   * statuses other than 1 and 3 it changes nothing. The third parameter only supplies resources
   * for color lookups.
   */
  public static void updateValidity(KMCoupon coupon, TextView view, View view1) {
    // 有效期
    String expire = DateUtils.format(coupon.getUseETime(), "yyyy.MM.dd");
    String start = DateUtils.format(coupon.getUseBTime(), "yyyy.MM.dd");

    long currentTime;
    // SntpClock time is used first; if that call throws, the device clock is used instead.
    try {
      currentTime = SntpClock.currentTimeMillis();
    } catch (Exception e) {
      currentTime = System.currentTimeMillis();
    }
    long dd = 1000 * 60 * 60 * 24;
    long day = (coupon.getUseETime().getTime() - currentTime) / dd;

    // 1未使用,3未到使用时间
    if (coupon.getStatus() == 1) {
      view.setTextColor(view1.getResources().getColor(R.color.primary));
      // Whole hours until the end time, truncated toward zero. For example, 30h 40m gives 30 and
      // shows the one-day text, and 5h shows "5小时后过期". Thirty minutes past the end gives 0, which
      // still shows the about-to-expire text.
      long hour = (coupon.getUseETime().getTime() - currentTime) / (1000 * 60 * 60);
      if (hour >= 24 * 2 && hour < 24 * 3) {
        view.setText("2天后过期");
      } else if (hour >= 24 && hour < 24 * 2) {
        view.setText("1天后过期");
        // 近1天时距离过期
      } else if (hour >= 1 && hour < 24) {
        view.setText(String.format("%d小时后过期", hour));
      } else if (hour >= 0 && hour < 1) {
        view.setText("即将过期");
      } else {
        // Three or more days left, or at least one whole hour past the end, falls back to the
        // start–end date range in black.
        view.setTextColor(view1.getResources().getColor(R.color.textBlack));
        view.setText(String.format("%s-%s", start, expire));
      }

    } else if (coupon.getStatus() == 3) { // 未到使用日期
      // Hours until the start time, truncated the same way. At least 72 hours shows the start
      // date. Anything under one hour, including a start time already passed, shows the
      // about-to-be-usable text.
      long day3 = (coupon.getUseBTime().getTime() - currentTime) / (1000 * 60 * 60);
      if (day3 >= 24 * 3) {
        view.setText(String.format("可用时间：%s", start));
      } else if (day3 >= 24 * 2 && day3 < 24 * 3) {
        view.setText("2天后可用");
      } else if (day3 >= 24 && day3 < 24 * 2) {
        view.setText("1天后可用");
      } else if (day3 >= 1 && day3 < 24) {
        view.setText(String.format("%d小时后可用", day3));
      } else {
        view.setText("即将可用");
      }
      // Applied after the text, so every status-3 branch ends in pink.
      view.setTextColor(view1.getResources().getColor(R.color.willovettime_pink));
    }
  }
}
