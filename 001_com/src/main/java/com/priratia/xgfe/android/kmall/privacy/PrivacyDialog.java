/*
 * Shows a centred privacy-agreement dialog whose body renders HTML with tappable links, and
 * reports the user's choice through a Boolean callback. The generated binding class injects the
 * views. initViews wires throttled click streams on the agree and disagree labels to
 * onAgreeClicked and onDisagreeClicked, and both funnel into dismissWithResult, which closes the
 * dialog and then passes true or false to the callback. Callers open it with showHtmlContent,
 * which shows the dialog before filling in the text. Each method that carries a PatchProxy check
 * first asks whether a patch covers it and, if so, returns the patch's result without running its
 * own body.
 */
package com.priratia.xgfe.android.kmall.privacy;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import java.util.concurrent.TimeUnit;

import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import rx.functions.Action1;

/**
 * 隐私协议弹窗
 */
public class PrivacyDialog extends BaseDialog {
    // Robust hot-patch redirect; when a patch is installed, methods dispatch to it instead
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three fields are filled in by PrivacyDialog_ViewBinding, which assigns them directly,
     * so they must stay non-private.
     */
    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(R.id.tv_agree)
    public TextView tvAgree;

    @BindView(R.id.tv_disagree)
    public TextView tvDisagree;

    /**
     * Receives true on agree and false on disagree; when it is null the dialog just closes.
     */
    public Action1<Boolean> resultCallback;


    public PrivacyDialog(Context context, Action1<Boolean> callback) {
        super(context);
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch takes over the constructor, resultCallback is not assigned here; the local
        // body runs only when isSupport returns false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "97069e0c76222eb3ead383d05e9af06a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "97069e0c76222eb3ead383d05e9af06a");
            return;
        }
        resultCallback = callback;
    }

    @Override
    public void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bc1bb74529d7dca3091390b2f6c9e27a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bc1bb74529d7dca3091390b2f6c9e27a");
            return;
        }
        // throttleFirst lets the first click through and drops further clicks for one second, so
        // taps at 0 ms and 400 ms call the handler once and the callback fires once.
        RxView.clicks(tvAgree).throttleFirst(1, TimeUnit.SECONDS).subscribe(RxSubscribers.onNextOnly(this::onAgreeClicked));
        RxView.clicks(tvDisagree).throttleFirst(1, TimeUnit.SECONDS).subscribe(RxSubscribers.onNextOnly(this::onDisagreeClicked));
        // Without LinkMovementMethod, links produced by Html.fromHtml are drawn but do not respond
        // to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public int getLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "50d5f555ebbfa9553190c1d0a0c31bfb", 4611686018427387904L)) {
            // The patch returns a boxed Integer, which is unboxed here into the layout id.
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "50d5f555ebbfa9553190c1d0a0c31bfb");
        }
        return R.layout.layout_privacy_dialog;
    }

    @Override
    public int getGravity() {
       return Gravity.CENTER;
    }

    public final void onAgreeClicked(Void aVoid) {
        Object[] objArr = {aVoid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f593d19b19c45ecd76cb995f0bfe9d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f593d19b19c45ecd76cb995f0bfe9d6");
            return;
        }
        dismissWithResult(true);
    }

    public final void onDisagreeClicked(Void aVoid) {
        Object[] objArr = {aVoid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "55f45e513f7b56879a014cc27544d0c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "55f45e513f7b56879a014cc27544d0c4");
            return;
        }
        dismissWithResult(false);
    }

    @Override
    public int getDialogWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7e10ee347bac99be385616946df8f5dc", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7e10ee347bac99be385616946df8f5dc");
        }
        // Leaves a 43 dp margin on each side: on a 1080 px wide screen at density 3, 43 dp is 129
        // px, giving 1080 - 258 = 822 px.
        return getScreenWidth() - DensityUtils.dp2px(getContext(), 43.0F) * 2;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void showHtmlContent(String string){
        // show() runs first; if tvContent is still unbound afterwards, the HTML is not displayed
        // and no error is raised.
        show();
        if (tvContent != null) {
            tvContent.setText(Html.fromHtml(string));
        }
    }

    private void dismissWithResult(boolean isAgree) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        Object[] objArr = {new Byte(isAgree ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aa6ee1a25522ceb90dfe1ad421b8b297", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aa6ee1a25522ceb90dfe1ad421b8b297");
            return;
        }
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed.
        dismiss();
        if (resultCallback != null) {
            resultCallback.call(isAgree);
        }
    }
}
