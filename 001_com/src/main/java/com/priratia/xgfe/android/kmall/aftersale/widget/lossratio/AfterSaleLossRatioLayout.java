/*
 * Shows a titled row for choosing an after-sale loss ratio, and opens a picker dialog when the row
 * is tapped. setData fills lossRatios and takes the first selected entry as currLossRatio. A
 * throttled click calls showLossRatioDialog, and the dialog's choice comes back through
 * onLossRatioChosen to applyLossRatio, which stores it and refreshes the content text. The list,
 * the title and the current choice all live in this view, and they are read again each time the
 * dialog opens.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.lossratio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleLossRateData;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;

public class AfterSaleLossRatioLayout extends FrameLayout {

  /**
   * When this is set, each method below whose PatchProxy.isSupport check passes hands its
   * arguments to PatchProxy.accessDispatch and returns without running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @BindView(R.id.tvTitle) public TextView tvTitle;
  @BindView(R.id.tvContent) public TextView tvContent;
  // 可选的 出售比例的列表
  public final List<AfterSaleLossRateData> lossRatios = new ArrayList<>();

  // 当前选择的出售比例
  @CheckForNull
  public AfterSaleLossRateData currLossRatio;
  /**
   * The raw title from the last setData call that had choices, kept as given (possibly null) and
   * passed to the dialog, while tvTitle shows a fallback instead.
   */
  public String title;

  public AfterSaleLossRatioLayout(@NonNull Context context) {
    this(context, null);
  }

  public AfterSaleLossRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The layout must be inflated with attachToRoot true before ButterKnife.bind runs, because bind
   * looks up tvTitle and tvContent among the inflated children.
   */
  public AfterSaleLossRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.view_after_sale_loss_ratio_layout, this, true);
    ButterKnife.bind(this);
    // throttleFirst keeps only the first click in each one-second window, so a quick double tap
    // opens one dialog, not two.
    RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS)
        .compose(RxSchedulers.applySchedulers()).subscribe(RxLogger.wrap(this::onThrottledClick));
  }

  public final void onThrottledClick(Void aVoid) {
    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "");
      return;
    }
    showLossRatioDialog(true);
  }

  /**
   * When CollectionUtils reports lossRatios empty, the view is hidden and returns at once, so the
   * earlier list, title and selection are kept unchanged.
   */
  public void setData(List<AfterSaleLossRateData> lossRatios, String title) {
    if (PatchProxy.isSupport(new Object[]{lossRatios, title}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{lossRatios, title}, this, changeQuickRedirect, false, "");
      return;
    }
    if (CollectionUtils.isEmpty(lossRatios)) {
      setVisibility(GONE);
      return;
    }

    setVisibility(VISIBLE);
    // Example: a null title shows the R.string.loss_ratio text in tvTitle, yet this.title stays
    // null and the dialog later receives null.
    String actualTitle = TextUtils.isEmpty(title) ? getContext().getString(R.string.loss_ratio) : title;
    tvTitle.setText(actualTitle);
    this.title = title;

    // 取列表中第一个已选中的比例
    currLossRatio = Stream.of(lossRatios).filter(data -> data != null).filter(AfterSaleLossRatioLayout::isRatioSelected).findFirst().orElse(null);
    // currLossRatio above is taken from the caller's list before the copy. For [A unselected,
    // null, B selected, C selected] it is B; with none selected it is null and tvContent goes
    // blank. The copy means that adding or removing items in the caller's list later does not
    // change what the dialog shows.
    this.lossRatios.clear();
    if (CollectionUtils.isNotEmpty(lossRatios)) {
      this.lossRatios.addAll(lossRatios);
    }
    refreshContent();
  }

  /**
   * In setData this runs after the null filter, so data is never null there; the method does not
   * check for null itself.
   */
  public static final boolean isRatioSelected(final AfterSaleLossRateData data) {
    if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "");
    }
    return data.selected;
  }

  @CheckForNull
  public AfterSaleLossRateData getCurrLossRatio() {
    return currLossRatio;
  }

  /**
   * Shows the current choice's lossDesc, or an empty string when nothing is chosen.
   */
  private void refreshContent() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
      return;
    }
    tvContent.setText(currLossRatio == null ? "" : currLossRatio.lossDesc);
  }

  /**
   * Hides the keyboard, then opens the picker seeded with currLossRatio, lossRatios and the raw
   * title. With no choices it shows a retry toast only when showToast is true, as for a user tap,
   * and otherwise does nothing.
   */
  public void showLossRatioDialog(boolean showToast) {
    if (PatchProxy.isSupport(new Object[]{(byte)(showToast ? 1 : 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Byte((byte)(showToast ? 1 : 0))}, this, changeQuickRedirect, false, "");
      return;
    }
    if (CollectionUtils.isNotEmpty(lossRatios)) {
      AppLogger.info("AfterSaleLossRatioLayout popLossRatioDialog()");
      UiUtils.hideKeyboard(getWindowToken());
      AfterSaleLossRatioDialog dialog = new AfterSaleLossRatioDialog(getContext(), currLossRatio, this::onLossRatioChosen);
      dialog.setLossRates(lossRatios, title);
    } else if (showToast) {
      PckToast.make(getContext(),
          getContext().getString(R.string.network_down_please_retry),
          PckToast.Duration.SHORT).show();
    }
  }

  /**
   * This is the callback handed to the dialog; it forwards the picked entry to applyLossRatio.
   */
  public final void onLossRatioChosen(AfterSaleLossRateData data) {
    applyLossRatio(data);
  }

  /**
   * Replaces the selection and redraws the text. The new entry is not checked against lossRatios,
   * a null entry blanks tvContent, and no listener is notified.
   */
  private void applyLossRatio(AfterSaleLossRateData newLossRatio) {
    if (PatchProxy.isSupport(new Object[]{newLossRatio}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{newLossRatio}, this, changeQuickRedirect, false, "");
      return;
    }
    AppLogger.info("AfterSaleLossRatioLayout onChooseLossRatioComplete(), {0}", newLossRatio);
    this.currLossRatio = newLossRatio;
    refreshContent();
  }
}
