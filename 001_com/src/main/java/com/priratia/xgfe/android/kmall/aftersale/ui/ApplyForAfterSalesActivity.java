/*
 * 申请售后 form: onCreate binds the views, parses the intent's JSON into afterSaleData and shows
 * either a failure message or the filled form. afterSaleData is the state the methods share:
 * onReasonChanged writes the picked reason into it, buildRequest reads it with the widgets'
 * answers, and submit sends the result. A good reply opens the result page and closes this one.
 * onDestroy closes the widgets' dialogs and drops a pending request.
 */
package com.priratia.xgfe.android.kmall.aftersale.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleData;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleLossRateData;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleReasonData;
import com.priratia.xgfe.android.kmall.aftersale.data.req.KMReqAfterSale;
import com.priratia.xgfe.android.kmall.aftersale.data.resp.KMResAfterSaleResult;
import com.priratia.xgfe.android.kmall.aftersale.widget.AfterSaleGoodsLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.AfterSalePhoneNumLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.AfterSaleTipsView;
import com.priratia.xgfe.android.kmall.aftersale.widget.credentials.AfterSaleCredentialsLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.date.AfterSaleReturnDateLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.lossratio.AfterSaleLossRatioLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.reason.AfterSaleReasonLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.voice.AfterSaleTextInputLayout;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 申请售后: the order goods' after-sale form (/mall/page/applyForAftersale). The opener hands in
 * the form's data as the JSON of an AfterSaleData under "afterSaleData"; submitting sends the
 * application and opens its result page.
 */
public class ApplyForAfterSalesActivity extends BaseActivity {
    public static final String KEY_AFTER_SALE_DATA = "afterSaleData";
    public static final String RESULT_PATH = "/mall/page/applySuccessForAftersale";

    /**
     * The code reads these views only after ButterKnife.bind(this) in onCreate and never checks
     * them for null.
     */
    public View vBack;
    public TextView tvTitle;
    public AfterSaleTipsView vTipsView;
    public KMallLoadingView vLoadingView;
    public ScrollView vScrollView;
    public AfterSaleGoodsLayout vGoodsLayout;
    public AfterSaleReasonLayout vReasonLayout;
    public AfterSaleReturnDateLayout vReturnDateLayout;
    public AfterSaleLossRatioLayout vLossRatioLayout;
    public AfterSaleCredentialsLayout vCredentialsLayout;
    public AfterSaleTextInputLayout vTextInputLayout;
    public AfterSalePhoneNumLayout vPhoneNumLayout;
    public View vSubmit;

    /**
     * Null only on the failure path, where the submit button is hidden, so buildRequest and
     * onReasonChanged can dereference it.
     */
    public AfterSaleData afterSaleData;
    /**
     * Held so onDestroy can unsubscribe, which keeps a late reply from reaching a finished
     * activity.
     */
    private Subscription submitSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_after_sale);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.apply_for_after_sale_title);
        ClickLintUtils.setOnClick(vBack, RxLogger.wrap(aVoid -> finish()));
        ClickLintUtils.setOnClick(vSubmit, RxLogger.wrap(aVoid -> submit()));
        // The listener is set before afterSaleData exists, but only a user pick of a reason, after
        // bindData, calls it.
        vReasonLayout.setOnReasonChangedListener(this::onReasonChanged);
        // A missing extra gives null, and Gson's fromJson returns null for a null string, so
        // parseData takes the failure path.
        afterSaleData = parseData(getIntent().getStringExtra(KEY_AFTER_SALE_DATA));
        // On failure the form and the submit button are hidden and only the loading view's failure
        // text stays, so no request can be built.
        if (afterSaleData == null) {
            vScrollView.setVisibility(View.GONE);
            vSubmit.setVisibility(View.GONE);
            vLoadingView.showMessage(getString(R.string.loading_failure));
            return;
        }
        vLoadingView.hide();
        bindData(afterSaleData);
    }

    @Nullable
    private static AfterSaleData parseData(String json) {
        try {
            AfterSaleData data = AppModule.getGson().fromJson(json, AfterSaleData.class);
            // A parsed object without an order number counts as bad data, for example
            // {"orderNo":""} gives null. Gson's JsonSyntaxException is a RuntimeException, so
            // malformed JSON is logged here too.
            return data == null || TextUtils.isEmpty(data.orderNo) ? null : data;
        } catch (RuntimeException e) {
            AppLogger.error("ApplyForAfterSalesActivity bad data", e);
            return null;
        }
    }

    private void bindData(AfterSaleData data) {
        vTipsView.setTips(data.applyTipInfo);
        vGoodsLayout.bindGoods(data, true);
        vReasonLayout.setData(data, false);
        // The date picker gets the order number with the take days offered and the one
        // preselected.
        vReturnDateLayout.setDateOptions(data.orderNo, data.takeDayList, data.selectedTakeDay);
        vLossRatioLayout.setData(data.lossRates, data.lossRatesTitle);
        vCredentialsLayout.setOrderNo(data.orderNo);
        // The picture rules (such as minPicSubmissions) plus any picture URLs already in the data.
        vCredentialsLayout.setPicInfo(data.pictureInfo, data.picUrls);
        vTextInputLayout.bindData(data);
        // Both the buyer's phone number and the recipient's number go in; the layout decides which
        // one shows.
        vPhoneNumLayout.setPhoneNum(data.phoneNum, data.recipientNum);
    }

    /** The picked reason stands in the form; the other answers stay as they are. */
    public final void onReasonChanged() {
        // The pick is kept on the shared data first, so the rebind on the next line and a later
        // buildRequest both see it.
        afterSaleData.selectedReason = vReasonLayout.getSelectedReason();
        vReasonLayout.setData(afterSaleData, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture picker results are forwarded; the credentials layout handles only its own
        // request codes.
        vCredentialsLayout.handleActivityResult(requestCode, resultCode, data);
    }

    /** The application from the form, or null (with the missing answer told) when one is missing. */
    @Nullable
    public KMReqAfterSale buildRequest() {
        // The checks run in the form's order: reason, description, pictures, phone. The first one
        // that fails shows a toast and ends the build with null.
        AfterSaleReasonData reason = vReasonLayout.getSelectedReason();
        // A reasonId of 0 counts as no reason chosen.
        if (reason == null || reason.reasonId == 0) {
            toast(getString(R.string.choose_the_reasons_for_your_application));
            return null;
        }
        // Trimmed, so text of only spaces fails the required-description check.
        String remark = vTextInputLayout.getInputText().trim();
        if (afterSaleData.descriptionForced && remark.isEmpty()) {
            toast(getString(R.string.after_sale_description_required));
            return null;
        }
        List<KMReqAfterSale.PicInfo> pictures = new ArrayList<>();
        // Only pictures with a URL count, so a picture whose upload has not given a URL is left
        // out of the count and out of the request.
        for (KMReqAfterSale.PicInfo picture : vCredentialsLayout.getUploadPicInfo()) {
            if (picture != null && !TextUtils.isEmpty(picture.url)) {
                pictures.add(picture);
            }
        }
        // Example: minPicSubmissions of 2 with one uploaded URL shows the toast with 2 and returns
        // null. Without pictureInfo there is no picture minimum.
        if (afterSaleData.pictureInfo != null && pictures.size() < afterSaleData.pictureInfo.minPicSubmissions) {
            toast(getString(R.string.after_sale_pictures_required, afterSaleData.pictureInfo.minPicSubmissions));
            return null;
        }
        // The check uses the trimmed number, while the request carries getRealPhoneNum's value.
        if (TextUtils.isEmpty(vPhoneNumLayout.getTrimmedPhoneNum())) {
            toast(getString(R.string.after_sale_phone_required));
            return null;
        }
        KMReqAfterSale req = new KMReqAfterSale();
        req.orderNo = afterSaleData.orderNo;
        req.orderItemId = afterSaleData.orderItemId;
        req.reasonId = reason.reasonId;
        req.reasonName = reason.reasonName;
        req.applyQuantity = vGoodsLayout.getRefundGoodsCount();
        req.reasonRemark = remark;
        req.picInfos = pictures;
        req.phoneNum = vPhoneNumLayout.getRealPhoneNum();
        req.takeDay = vReturnDateLayout.getChosenDate();
        // Without a chosen loss ratio, lossRate and lossDesc keep the request's defaults.
        AfterSaleLossRateData lossRatio = vLossRatioLayout.getCurrLossRatio();
        if (lossRatio != null) {
            req.lossRate = lossRatio.lossRate;
            req.lossDesc = lossRatio.lossDesc;
        }
        if (afterSaleData.pictureInfo != null) {
            req.oughtPicSubmissions = afterSaleData.pictureInfo.oughtPicSubmissions;
        }
        return req;
    }

    public final void submit() {
        // Nothing is sent while an answer is missing; the toast from buildRequest has already told
        // the user.
        KMReqAfterSale req = buildRequest();
        if (req == null) {
            return;
        }
        // Each callback below hides the loading view again, on success and on failure.
        showLoading();
        submitSubscription = KLBusinessApiService.getInstance().apiRepo().createAfterSale(req)
                .compose(RxSchedulers.<KMResAfterSaleResult>applySchedulers())
                .subscribe(RxLogger.createSubscriber(this::onSubmitted, this::onSubmitFailed));
    }

    private void onSubmitted(KMResAfterSaleResult result) {
        hideLoading();
        // The result page always gets the order number; the success texts and the link go along
        // only when the reply carries data.
        RouteData routeData = new RouteData(RESULT_PATH);
        routeData.putString("orderNo", afterSaleData.orderNo);
        if (result != null && result.data != null) {
            routeData.putString("successInfo", result.data.successInfo);
            routeData.putString("jumpText", result.data.jumpText);
            routeData.putString("jumpUrl", result.data.jumpUrl);
        }
        XGRouter.getInstance().navigate(routeData, this);
        // Finishing after navigating keeps Back from returning to a form that has already been
        // submitted.
        finish();
    }

    private void onSubmitFailed(Throwable error) {
        hideLoading();
        // The form stays open with its answers, so the user can submit again.
        toast(ErrorMessages.getNetworkErrorMessage(error));
    }

    private void toast(String text) {
        PckToast.make(this, text, PckToast.Duration.SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Open dialogs are closed before the window goes away, so none stays attached to it.
        vReasonLayout.dismissConfirmDialog();
        vReturnDateLayout.dismissDialog();
        // Null when nothing was ever submitted.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
