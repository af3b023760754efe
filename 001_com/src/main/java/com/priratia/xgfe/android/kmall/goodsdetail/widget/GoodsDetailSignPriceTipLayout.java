/*
 * Shows a sign-price hint with a button that subscribes the user to a sign-price notice for one
 * product. bindSignPriceTip fills the hint, styles the button from the product's SignPriceInfo,
 * reports an exposure and binds the click. A tap reports a click and sends a subscribe request
 * through the API repository. On success the button turns disabled and outlined and a confirmation
 * dialog opens; on error a toast shows the message. The three nested action classes only forward
 * these callbacks to the layout's methods.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.peacock.widget.toast.PckToast;

import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget.SubscribeArrivalNoticeSuccessDialog;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.req.KMReqSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import rx.functions.Action1;

public class GoodsDetailSignPriceTipLayout extends RelativeLayout {

  @BindView(R.id.tv_sign_price_tip)
  public TextView signPriceDescTV;
  @BindView(R.id.tv_to_sign)
  public TextView toSignTV;

  /**
   * Taken from the shared HTTP module during construction and used for every subscribe request.
   */
  public KMallApiRepo apiRepo;

  public GoodsDetailSignPriceTipLayout(@NonNull Context context) {
    super(context);
    initView();
  }

  public GoodsDetailSignPriceTipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GoodsDetailSignPriceTipLayout(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_sign_price_tip, this, true);
    // Binding runs right after inflation because the bound views live in the layout just added to
    // this view.
    ButterKnife.bind(this);

    apiRepo = HttpModule.getInstance().kMallApiRepo();
  }

  public void bindSignPriceTip(long bgSpuId, long skuId, String signPriceDesc, KMGoodsDetail.SignPriceInfo info,
      Object extra) {
    if (info == null) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);

    // 第一段话
    if (!TextUtils.isEmpty(signPriceDesc)) {
      // An empty description leaves whatever text the view already had, so rebinding with an empty
      // value does not clear it.
      signPriceDescTV.setText(signPriceDesc);
    }
    // 去报价 button 文字
    if (!TextUtils.isEmpty(info.btnText)) {
      toSignTV.setText(info.btnText);
      toSignTV.setVisibility(VISIBLE);
    } else {
      toSignTV.setVisibility(GONE);
    }

    // 报名后报价的展示
    toSignTV.setTextColor(getResources().getColor(
        info.isApplyed() ? R.color.color_ff3b0a : R.color.color_white));
    // The applied state uses the same red-outlined, disabled look that onSubscribeSuccess sets
    // after a successful subscribe.
    toSignTV.setBackgroundResource(
        info.isApplyed() ? R.drawable.bg_ff3b0a_stroke_corner_4 : R.drawable.bg_ff3b0a_corner_4);
    toSignTV.setEnabled(!info.isApplyed());

    ReportUtils.reportExposure(extra, "page_csu_detail", bgSpuId);

    // The click action captures the ids and extra from this bind call, so a tap subscribes for the
    // product bound at that time.
    ClickLintUtils.bindClick(toSignTV, RxLogger.wrapAction(new SignPriceClickAction(this, extra, bgSpuId, skuId)));
  }

  public final void subscribeArrivalNotice(Object extra, long bgSpuId, long skuId, Void unused) {
    ReportUtils.report(extra, "page_csu_detail", bgSpuId);
    KMReqSubscribeNoticeInfo subscribeInfo = new KMReqSubscribeNoticeInfo(bgSpuId, skuId, 3);
    // The request runs on the schedulers that applySchedulers chooses. Its result comes back
    // through the success and error actions below.
    apiRepo.subscribeGoodsNotice(subscribeInfo)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(RxLogger.createSubscriber(new SubscribeSuccessAction(this), new SubscribeErrorAction(this)));
  }

  public final void onSubscribeSuccess(KMResSubscribeNoticeInfo response) {
    // A response without data leaves the button enabled and unchanged, and no dialog opens.
    if (response == null || response.data == null) {
      return;
    }

    toSignTV.setText(response.data.noticeBtnText);
    toSignTV.setEnabled(false);
    toSignTV.setBackgroundResource(R.drawable.bg_ff3b0a_stroke_corner_4);
    toSignTV.setTextColor((getResources().getColor(R.color.color_ff3b0a)));

    new SubscribeArrivalNoticeSuccessDialog(getContext()).showWithTitleAndMessage(
        getResources().getString(R.string.to_sign_price_succ), response.data.noticeMessage);
  }

  public final void onSubscribeError(Throwable throwable) {
    // ErrorMessageUtils turns the error into a message, which is shown as a short toast. The
    // button stays as it was, so the user can tap again.
    final String showError = ErrorMessageUtils.getErrorMessage(throwable);

    PckToast.make(getContext(), showError, PckToast.Duration.SHORT).show();
  }

  /** A tap on the sign button subscribes the sign-price notice of the ids bound with it. */
  static final class SignPriceClickAction implements Action1<Void> {
    private final GoodsDetailSignPriceTipLayout layout;
    private final Object extra;
    private final long bgSpuId;
    private final long skuId;

    SignPriceClickAction(GoodsDetailSignPriceTipLayout layout, Object extra, long bgSpuId, long skuId) {
      this.layout = layout;
      this.extra = extra;
      this.bgSpuId = bgSpuId;
      this.skuId = skuId;
    }

    @Override
    public void call(Void v) {
      layout.subscribeArrivalNotice(extra, bgSpuId, skuId, v);
    }
  }

  static final class SubscribeSuccessAction implements Action1<KMResSubscribeNoticeInfo> {
    private final GoodsDetailSignPriceTipLayout layout;

    SubscribeSuccessAction(GoodsDetailSignPriceTipLayout layout) {
      this.layout = layout;
    }

    @Override
    public void call(KMResSubscribeNoticeInfo response) {
      layout.onSubscribeSuccess(response);
    }
  }

  static final class SubscribeErrorAction implements Action1<Throwable> {
    private final GoodsDetailSignPriceTipLayout layout;

    SubscribeErrorAction(GoodsDetailSignPriceTipLayout layout) {
      this.layout = layout;
    }

    @Override
    public void call(Throwable throwable) {
      layout.onSubscribeError(throwable);
    }
  }
}
