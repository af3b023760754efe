/*
 * Shows the after-sale proof-photo section: setPicInfo keeps only the example entries marked
 * isUpload and builds one example card and one upload control per entry, in the same order. The
 * upload controls get request codes 100+index and share one duplicate-check state.
 * handleActivityResult routes picker results back to the matching control, and getUploadPicInfo
 * reads the results out. setOrderNo must come before setPicInfo, because each upload control
 * receives orderNo when it is built and later changes don't reach it. The declaration dialog reads
 * the stored picInfoData when the link is tapped.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleExamplePicData;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSalePicInfoData;
import com.priratia.xgfe.android.kmall.aftersale.data.req.KMReqAfterSale;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 售后-凭证选择
 */
public class AfterSaleCredentialsLayout extends FrameLayout {

    /**
     * Tapping this view opens the upload declaration dialog; the click stream is wired up in the
     * constructor.
     */
    @BindView(R.id.tvUploadDeclare)
    public View tvUploadDeclare;

    /**
     * 示例图片列表
     */
    @BindView(R.id.vExampleLayout)
    public AfterSalePictureGroup vExampleLayout;

    /**
     * 用户上传图片列表
     */
    @BindView(R.id.vUploadLayout)
    public AfterSalePictureGroup vUploadLayout;

    /**
     * 标题引导文案
     */
    @BindView(R.id.tvTitleGuide)
    public TextView tvTitleGuide;

    /**
     * 售后信息数据
     */
    public AfterSalePicInfoData picInfoData;

    /**
     * 售后申请的订单号
     */
    public String orderNo;
    /**
     * 默认拍照校验文案
     */
    @BindString(R.string.upload_check)
    public String uploadCheckMsg;
    /**
     * 默认标题引导文案
     */
    @BindString(R.string.upload_title_guide)
    public String defaultGuideStr;

    public AfterSaleCredentialsLayout(@NonNull Context context) {
        this(context, null);
    }

    public AfterSaleCredentialsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSaleCredentialsLayout(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this FrameLayout makes the layout's views its children. ButterKnife.bind
        // must run after that so the ids resolve, and bindUploadDeclareClick must run after the
        // bind because it needs tvUploadDeclare.
        LayoutInflater.from(context).inflate(R.layout.view_after_sale_credentials_layout, this, true);
        ButterKnife.bind(this);

        // 点击查看上传说明
        bindUploadDeclareClick();
    }

    /**
     * Built on the first tap and reused on later taps.
     */
    public AfterSaleUploadDeclareDialog uploadDeclareDialog;

    private void bindUploadDeclareClick() {
        // throttleFirst passes the first click in each one-second window and drops the rest, so
        // quick repeated taps open the dialog once.
        RxView.clicks(tvUploadDeclare)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(RxLogger.wrap(this::onUploadDeclareClicked));
    }

    private void onUploadDeclareClicked(Void aVoid) {
        popupUploadDescDialog();
    }

    /**
     * 设置订单号
     *
     * @param orderNo 订单号
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 设置售后申请信息
     */
    public final void setPicInfo(AfterSalePicInfoData picInfoData, String[] selectedUris) {
        // With no data the whole section is hidden and both picture groups are emptied.
        if (null == picInfoData) {
            setVisibility(GONE);
            vExampleLayout.removeAllViews();
            vUploadLayout.removeAllViews();
            return;
        }

        setVisibility(VISIBLE);

        // Stored before getTitleGuideString and the upload controls are built, because both read
        // this field.
        this.picInfoData = picInfoData;
        // 过滤掉不需要提供凭证的场景
        List<AfterSaleExamplePicData> examplePicData = Stream.ofNullable(picInfoData.examplePics)
            .filter(o -> o.isUpload)
            .collect(Collectors.toList());

        // A guide of "Front view" shows as "(Front view)". A null or empty guide shows
        // defaultGuideStr in the parentheses.
        tvTitleGuide.setText(String.format("(%s)", getTitleGuideString()));

        // 无论是否需要上传凭证，示例均展示
        setExamplePictures(examplePicData);
        // Both groups are fed the same filtered list, so example i and upload control i describe
        // the same entry.
        setUploadPictures(examplePicData, selectedUris);
    }

    /**
     * 提取引导文案
     */
    private String getTitleGuideString() {
        // Falls back to defaultGuideStr when picInfoData is null or its uploadTitleGuide is null
        // or empty.
        return Optional.ofNullable(picInfoData).map(AfterSaleCredentialsLayout::getUploadTitleGuide).filter(uploadTitle -> !TextUtils.isEmpty(uploadTitle)).orElse(defaultGuideStr);
    }

    /**
     * @param picInfoData 表示拍照信息
     * @return 返回拍照引导
     */
    private static String getUploadTitleGuide(AfterSalePicInfoData picInfoData) {
        return picInfoData.uploadTitleGuide;
    }

    /**
     * 设置示例图片
     */
    private void setExamplePictures(@NonNull List<AfterSaleExamplePicData> examplePicData) {
        vExampleLayout.removeAllViews();
        // The picture count is set from the list size before the children are added.
        vExampleLayout.setPictureCount(CollectionUtils.sizeOf(examplePicData));

        Stream.ofNullable(examplePicData).forEach(this::addExampleView);
    }

    private void addExampleView(AfterSaleExamplePicData data) {
        AfterSaleExampleView exampleView = new AfterSaleExampleView(getContext());
        exampleView.bindData(data);
        vExampleLayout.addView(exampleView);
    }

    /**
     * 设置用户上传图片控件
     */
    private void setUploadPictures(@NonNull List<AfterSaleExamplePicData> examplePicData, String[] selectedUris) {
        vUploadLayout.removeAllViews();
        vUploadLayout.setPictureCount(CollectionUtils.sizeOf(examplePicData));

        // One state object per setPicInfo call is shared by every upload control built here.
        // Duplicate checks therefore span the whole group, and they start fresh on each rebuild.
        SimpleUploadState state = new SimpleUploadState();
        Stream.ofNullable(examplePicData).forEachIndexed((i, data) -> addUploadView(selectedUris, state, i, data));
    }

    private void addUploadView(String[] selectedUris, PictureDuplicateChecker<Uri> state, int index, AfterSaleExamplePicData info) {
        // Takes the previously selected URI at the same index, so a rebuilt control can show the
        // earlier pick. A null array gives null, and the control starts empty.
        String picPath = CollectionUtils.getOrDefault(selectedUris == null ? null : Arrays.asList(selectedUris), index, null);
        AfterSaleUploadView uploadView = new AfterSaleUploadView(getContext());
        String checkMsg = getUploadCheckMsg(); // 所有上传图片统一使用同一个checkMsg
        // Request codes are 100+index: the third entry (index 2) gets 102, and
        // handleActivityResult matches that code back to this control.
        uploadView.configure(orderNo, info.uploadTitle, picPath, checkMsg, 100 + index, state); // RequestCode 用index做区分

        vUploadLayout.addView(uploadView);
    }

    /**
     * @param picInfoData 售后申请上传信息
     */
    private static String getUploadCheckMsgOf(AfterSalePicInfoData picInfoData) {
        return picInfoData.uploadCheckMsg;
    }

    /**
     * 获取拍照校验文案
     */
    private String getUploadCheckMsg() {
        // Uses the server check message when it is non-empty, otherwise the uploadCheckMsg
        // resource string.
        return Optional.ofNullable(picInfoData).map(AfterSaleCredentialsLayout::getUploadCheckMsgOf).filter(uploadCheckMsg -> !TextUtils.isEmpty(uploadCheckMsg)).orElse(uploadCheckMsg);
    }

    private void popupUploadDescDialog() {
        AppLogger.info("AfterSaleCredentialsLayout popupUploadDescDialog()");
        // A tap before any setPicInfo call only logs the error.
        if (null == picInfoData) {
            AppLogger.error("AfterSaleCredentialsLayout popupUploadDescDialog() error, null == picInfoData");
            return;
        }

        if (null == uploadDeclareDialog) {
            uploadDeclareDialog = new AfterSaleUploadDeclareDialog(getContext());
        } else {
            // The existing dialog is dismissed and then shown again with the current exampleDesc,
            // so a single instance is ever on screen.
            uploadDeclareDialog.dismiss();
        }

        uploadDeclareDialog.showContent(picInfoData.exampleDesc);
    }

    /**
     * 在activity#onActivityResult()之后调用，根据requestCode找到对应的上传子控件，再转发给该子view进行处理
     *
     * @param requestCode 图片选择时，返回的requestCode
     * @param resultCode 图片选择时，返回的resultCode
     * @param data 图片选择时，返回的data
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every child whose request code equals requestCode receives the result. Children that are
        // not AfterSaleUploadView are skipped by select, and an unmatched code reaches no control.
        AppLogger.info("AfterSaleCredentialsLayout onActivityResult(), requestCode={0}, resultCode={1}", requestCode, resultCode);
        // 从上传的子控件中找到requestCode对应的控件，转发选择结果
        Stream.range(0, vUploadLayout.getChildCount())
            .map(this::getUploadItemView)
            .select(AfterSaleUploadView.class)
            .filter(item -> matchesRequestCode(requestCode, item))
            .forEach(item -> dispatchActivityResult(requestCode, resultCode, data, item));
    }

    @Nullable
    private View getUploadItemView(Integer index) {
        return vUploadLayout.getChildAt(index);
    }

    private static boolean matchesRequestCode(int requestCode, AfterSaleUploadView view) {
        return requestCode == view.getRequestCode();
    }

    private static void dispatchActivityResult(int requestCode, int resultCode, Intent data, AfterSaleUploadView view) {
        view.handlePickResult(requestCode, resultCode, data);
    }

    /**
     * 上传控件的图片信息列表
     */
    @NonNull
    public List<KMReqAfterSale.PicInfo> getUploadPicInfo() {
        // Returns one PicInfo per upload control in child order, which is the order of the
        // filtered example list. The result is empty when the section holds no controls.
        return Stream.range(0, vUploadLayout.getChildCount())
            .map(this::findUploadItemView)
            .select(AfterSaleUploadView.class)
            .map(AfterSaleUploadView::getUploadPicInfo)
            .collect(Collectors.toList());
    }

    @Nullable
    private View findUploadItemView(Integer index) {
        return vUploadLayout.getChildAt(index);
    }
}
