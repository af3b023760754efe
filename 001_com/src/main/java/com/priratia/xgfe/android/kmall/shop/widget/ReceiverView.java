/*
 * A row view for one receiver address. It inflates its layout, binds the child views, and in bind
 * renders a KMPoi: the select icon, the name and phone layout, a masked or real phone, the
 * address, a tagged shop name and a tip. Select and edit clicks go to a ReceiverActionListener.
 * The eye icon switches between the masked and the real phone, fetching the real one through a
 * ReceiverViewModel whose errorMessage and realTel streams are subscribed at construction and end
 * when detachRelay emits. poi keeps the last bound item so showRealTel can update it.
 */
package com.priratia.xgfe.android.kmall.shop.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.Relay;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.LoadingDialog;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.TagSpan;
import com.priratia.xgfe.android.kmall.order.adapter.ReceiverListAdapter;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.lint.utils.ClickUtils;
import com.trello.rxlifecycle.LifecycleTransformer;

import javax.annotation.Nonnull;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class ReceiverView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_shop_name)
    public TextView tvShopName;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_recipient_name)
    public TextView tvRecipientName;
    @BindView(R.id.tv_recipient_tel)
    public TextView tvRecipientTel;
    @BindView(R.id.iv_edit_contact)
    public ImageView ivEditContact;
    @BindView(R.id.iv_eye)
    public ImageView ivEye;

    /**
     * Created on the first showLoading and reused afterwards; showToast and showRealTel dismiss it
     * when a phone request ends.
     */
    public LoadingDialog loadingDialog;
    /**
     * Emits true only when the view leaves its window while the host activity is finishing;
     * bindUntilDetach ends subscriptions on that emission.
     */
    public Relay<Boolean, Boolean> detachRelay = PublishRelay
            .create();
    public com.priratia.xgfe.android.kmall.shop.viewmodel.ReceiverViewModel viewModel;
    /**
     * Last item passed to bind. It stays null until then, and showRealTel updates the flag, icon
     * and stored phone only when it is set.
     */
    public KMBuyer.KMPoi poi;

    /**
     * Static accessor that the anonymous transformer in bindUntilDetach uses to reach the relay of
     * its enclosing view.
     */
    public static Relay<Boolean, Boolean> getDetachRelay(ReceiverView view) {
        return view.detachRelay;
    }

    public ReceiverView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // attachToRoot true makes this layout the parent of the inflated children, so
        // ButterKnife.bind(this) must follow and finds them here; bindViewModel needs viewModel to
        // exist first.
        LayoutInflater.from(getContext()).inflate(R.layout.item_receiver_address, this, true);
        ButterKnife.bind(this);
        viewModel = new com.priratia.xgfe.android.kmall.shop.viewmodel.ReceiverViewModel();
        bindViewModel();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detach while the activity keeps running does not emit, so the viewModel subscriptions
        // stay live for a reattached row.
        if (getContext() instanceof Activity) {
            // 页面完全退出后, 通知 detach 的 action 进行页面资源的回收动作
            if (((Activity) getContext()).isFinishing()) {
                detachRelay.call(true);
            }
        }
    }

    /**
     * Renders one item and rewires the click handlers each time it is called. Visibility is reset
     * for every field in every branch, so the result does not depend on what the view showed
     * before.
     */
    public void bind(KMBuyer.KMPoi item, ReceiverListAdapter.ReceiverActionListener listener) {
        Object[] objArr = {item, listener};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25264511b91a463eff3b655f975fc902", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25264511b91a463eff3b655f975fc902");
            return;
        }
        // A null item leaves the previous content and handlers in place.
        if (item == null) {
            return;
        }
        poi = item;

        if (item.disableSelect) {
            ivSelect.setImageResource(R.drawable.icon_disable_pick);
            // Replaces any earlier select handler with one whose body, apart from the patch check,
            // is empty, so taps on a disabled row reach no listener.
            ClickUtils.setOnClick(this, RxLogger.wrap(ReceiverView::onRelayEvent));
        } else {
            // The row is shown as picked only when its id equals defaultPoiAddressId; a null
            // default leaves the row unpicked.
            if (item.defaultPoiAddressId != null && item.defaultPoiAddressId.equals(item.getPoiAddressId())) {
                ivSelect.setImageResource(R.drawable.icon_pick);
            } else {
                ivSelect.setImageResource(R.drawable.icon_unpick);
            }
            ClickUtils.setOnClick(this, RxLogger.wrap((Void v) -> dispatchClick(listener, item, v)));
        }

        if (item.disableEdit) {
            ivEditContact.setVisibility(GONE);
        } else {
            ivEditContact.setVisibility(VISIBLE);
            ClickUtils.setOnClick(ivEditContact, RxLogger.wrap((Void v) -> dispatchSelect(listener, item, v)));//编辑事件-修改收货人和联系电话都是这个
        }
        //眼睛的点击事件，展示隐私和非隐私电话
        ClickUtils.setOnClick(ivEye, RxLogger.wrap((Void v) -> onEyeClick(item, v)));

        //姓名电话都为空的时候，显示"添加收货人"
        if (TextUtils.isEmpty(item.getRecipientName()) && TextUtils.isEmpty(item.getRecipientTel())) {
            // Arguments are (name, phone, eye). Name uses INVISIBLE and keeps its space, while
            // phone and eye collapse with GONE; here the empty name slot shows the add-recipient
            // prompt in the highlight color.
            setFieldVisibility(true, false, false);
            tvRecipientName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff3b0a));
            tvRecipientName.setText(R.string.add_recipient);
            //只有电话没有收货人
        } else if (TextUtils.isEmpty(item.getRecipientName())) {
            setFieldVisibility(false, true, true);
            tvRecipientTel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            tvRecipientTel.setText(item.getRecipientTel());
            //只有收货人没有电话，则隐藏眼睛图标
        } else if (TextUtils.isEmpty(item.getRecipientTel())) {
            setFieldVisibility(true, false, false);
            tvRecipientName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            tvRecipientName.setText(item.getRecipientName());
            //收货人-电话都有
        } else {
            setFieldVisibility(true, true, true);
            tvRecipientName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            tvRecipientTel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            tvRecipientName.setText(item.getRecipientName());
            tvRecipientTel.setText(item.getRecipientTel());
        }
        //展示隐私和非隐私电话的眼睛点击切换图标
        if (ivEye.getVisibility() == VISIBLE) {
            ivEye.setImageResource(item.isTelVisible() ? R.drawable.icon_pwd_show : R.drawable.icon_pwd_hide);
        }

        //隐私和非隐私电话切换
        if (tvRecipientTel.getVisibility() == VISIBLE) {
            if (item.isTelVisible()) {
                tvRecipientTel.setText(item.getRealTel());
            } else {
                tvRecipientTel.setText(item.getRecipientTel());
            }
        }

        if (!TextUtils.isEmpty(item.getRecipientAddress())) {
            tvAddress.setVisibility(VISIBLE);
            tvAddress.setText(item.getRecipientAddress());
        } else {
            tvAddress.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(item.getPoiName())) {
            SpannableStringBuilder builder;
            tvShopName.setVisibility(VISIBLE);
            // Type 0 is plain text, 1 adds a filled tag and 2 adds a stroked tag. Any other value
            // makes the view visible but leaves whatever text it held before.
            if (item.poiCustomerType == 0) {
                tvShopName.setText(item.getPoiName());
            }
            else if (item.poiCustomerType == 1) {
                builder = new SpannableStringBuilder("总");
                TagSpan tagSpan = createTagSpan(getContext(), Paint.Style.FILL, R.color.white);
                //设置标签为打底
                if (tagSpan != null) {
                    // The span covers index 0 to 1, the single tag character. Because its end is
                    // exclusive, the name appended at index 1 falls outside the tag.
                    builder.setSpan(tagSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                builder.append(item.getPoiName());
                tvShopName.setText(builder);
            }
            else if (item.poiCustomerType == 2) {
                TagSpan tagSpan = createTagSpan(getContext(), Paint.Style.STROKE, R.color.color_414dfe);
                builder = new SpannableStringBuilder("分");
                //设置标签为描边
                if (tagSpan != null) {
                    builder.setSpan(tagSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                builder.append(item.getPoiName());
                tvShopName.setText(builder);
            }
        } else {
            tvShopName.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(item.addressTip)) {
            tvTips.setVisibility(VISIBLE);
            tvTips.setText(item.addressTip);
        } else {
            tvTips.setVisibility(GONE);
        }
    }

    /**
     * Static, so the click lambda captures only the listener and the item; a null listener ignores
     * the click.
     */
    public static final void dispatchClick(ReceiverListAdapter.ReceiverActionListener listener, KMBuyer.KMPoi receiver, Void voidR) {
        Object[] objArr = {listener, receiver, voidR};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7c54a231a069ec79c6348dcd42c93fcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7c54a231a069ec79c6348dcd42c93fcd");
        } else if (listener != null) {
            listener.onSelectReceiver(receiver);
        }
    }

    public static final void dispatchSelect(ReceiverListAdapter.ReceiverActionListener listener, KMBuyer.KMPoi receiver, Void voidR) {
        Object[] objArr = {listener, receiver, voidR};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "029f6b60e7e792ab256758cce30a1c4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "029f6b60e7e792ab256758cce30a1c4d");
        } else if (listener != null) {
            listener.onEditReceiver(receiver);
        }
    }

    /**
     * Hiding the real phone is done locally, with no request. Showing it starts a request whose
     * answer arrives through the subscriptions in bindViewModel, at showRealTel or showToast,
     * which also hide the loading dialog.
     */
    public final void onEyeClick(KMBuyer.KMPoi receiver, Void voidR) {
        Object[] objArr = {receiver, voidR};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9bcbb45e5b9d5b8c01e5217d9fa15a3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9bcbb45e5b9d5b8c01e5217d9fa15a3a");
            return;
        }
        if (receiver.isTelVisible()) {
            receiver.setTelVisible(false);
            ivEye.setImageResource(R.drawable.icon_pwd_hide);
            tvRecipientTel.setText(receiver.getRecipientTel());
            return;
        }
        showLoading();
        // The flag is not changed here. showRealTel flips it when the number arrives, so a failed
        // request leaves the row masked.
        viewModel.requestRealTel(receiver.recipientTelToken);// 请求真实电话
    }

    /*
     * 订阅 viewModel 的错误提示和真实电话结果
     */
    private void bindViewModel() {
        // Subscribed once, at construction. Both streams stop at the first detach emission and
        // deliver on the main thread.
        viewModel.errorMessage.asObservable().compose(bindUntilDetach()).subscribe(RxLogger.wrap(this::showToast));
        viewModel.realTel.asObservable().compose(bindUntilDetach()).subscribe(RxLogger.wrap(this::showRealTel));
    }

    /**
     * Handles viewModel error messages: it closes the loading dialog opened by onEyeClick, then
     * shows a short toast.
     */
    public final void showToast(String msg) {
        Object[] objArr = {msg};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ece5ca7a91403d8e285d7a369d2672f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ece5ca7a91403d8e285d7a369d2672f1");
            return;
        }
        hideLoading();
        PeacockToast.makeText(getContext(), msg, PeacockToast.Duration.SHORT).show();
    }

    /**
     * 展示查询到的真实电话，并切换眼睛图标
     *
     * @param realTel
     */
    public final void showRealTel(String realTel) {
        Object[] objArr = {realTel};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0cc9381b03caf31cd1f9b4d8dce987c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d0cc9381b03caf31cd1f9b4d8dce987c");
            return;
        }
        // The flag is flipped rather than set. It is normally false here, because onEyeClick only
        // requests when the phone is masked, so it becomes true, and the stored realTel lets a
        // later bind show the real phone again.
        if (poi != null) {
            boolean isVisible = poi.isTelVisible();
            poi.setTelVisible(!isVisible);
            ivEye.setImageResource(poi.isTelVisible() ? R.drawable.icon_pwd_show : R.drawable.icon_pwd_hide);
            poi.setRealTel(realTel);
        }
        hideLoading();
        // Makes the phone field visible even if bind had hidden it.
        tvRecipientTel.setVisibility(VISIBLE);
        tvRecipientTel.setText(realTel);
    }

    /**
     * Text size and paddings are given in sp and dp and converted to pixels for the current
     * display. The text color is fixed, and only the fill or stroke color varies with bgColor.
     */
    private TagSpan createTagSpan(Context context, Paint.Style style, int bgColor) {
        Object[] objArr = {context, style, Integer.valueOf(bgColor)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e4cd4585d772adf27a7359ae9068c2c", 4611686018427387904L)) {
            return (TagSpan) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e4cd4585d772adf27a7359ae9068c2c");
        }
        try {
            return new TagSpan(style, context.getResources().getColor(bgColor), context.getResources().getColor(R.color.color_414dfe), DensityUtils.sp2px(context, 10.0f), DensityUtils.dp2px(context, 1.0f), DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 4.0f), DensityUtils.dp2px(context, 4.0f),
                    DensityUtils.dp2px(context, 2.0f), DensityUtils.dp2px(context, 2.0f));
        } catch (Exception e) {
            // Any failure while building the span is logged and turned into null, so bind falls
            // back to showing no tag.
            AppLogger.error("渲染门店标签异常 {0}", e);
            return null;
        }
    }

    /**
     * Name, phone and eye visibility in that order; the name hides with INVISIBLE to keep its
     * layout space, the other two with GONE.
     */
    private void setFieldVisibility(boolean flag, boolean flag3, boolean visible) {
        Object[] objArr = {Byte.valueOf(flag ? (byte) 1 : (byte) 0), Byte.valueOf(flag3 ? (byte) 1 : (byte) 0), Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dd5cb43d2fd429911f7f0175ced57a5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dd5cb43d2fd429911f7f0175ced57a5c");
            return;
        }
        tvRecipientName.setVisibility(flag ? VISIBLE : INVISIBLE);
        tvRecipientTel.setVisibility(flag3 ? VISIBLE : GONE);
        ivEye.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // Repeated eye clicks while a request is running reuse the open dialog instead of showing
        // it again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @NonNull
    public <T> LifecycleTransformer<T> bindUntilDetach() {
        return new LifecycleTransformer<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Nonnull
            public Completable.Transformer forCompletable() {
                return this::completableUntilDetach;
            }

            public final Completable completableUntilDetach(Completable completable) {
                Object[] objArr = {completable};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e99dec8a0943b6fbcfc61903a3ad074d", 4611686018427387904L)) {
                    return (Completable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e99dec8a0943b6fbcfc61903a3ad074d");
                }
                // amb keeps whichever source terminates first, so the relay's first emission,
                // turned into completion, ends the source Completable early.
                return Completable.amb(completable, ReceiverView.getDetachRelay(ReceiverView.this).take(1).toCompletable()).observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public <U> Single.Transformer<U, U> forSingle() {
                // A Single has no takeUntil here, so it goes through an Observable. If detach
                // comes before the value, that Observable completes empty, which toSingle reports
                // as an error.
                return single -> single.toObservable().takeUntil(ReceiverView.getDetachRelay(ReceiverView.this)).observeOn(AndroidSchedulers.mainThread()).toSingle();
            }

            public Observable<T> call(Observable<T> observable) {
                // The Observable path used by compose in bindViewModel; emissions after detach are
                // dropped.
                return observable.takeUntil(ReceiverView.getDetachRelay(ReceiverView.this)).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static final void onRelayEvent(Void voidR) {
        if (PatchProxy.isSupport(new Object[]{voidR}, null, changeQuickRedirect, true, "cdd381ec76ded9f4edcab885c3f0d7ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{voidR}, null, changeQuickRedirect, true, "cdd381ec76ded9f4edcab885c3f0d7ea");
            return;
        }
    }
}
