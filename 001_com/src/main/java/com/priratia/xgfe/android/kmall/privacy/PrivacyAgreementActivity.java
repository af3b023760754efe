/*
 * Gates entry to the app on privacy consent. onCreate shows a PrivacyDialog holding the HTML
 * notice and then initialises LaunchHelper; the dialog answers through agreementCallback into
 * onAgreementResult. Agreement leads to enterApp, which records consent in PrivacyHelper and on
 * the application, then opens TransitActivity and closes this screen. Refusal opens a confirm
 * dialog that cannot be dismissed without a choice. Its agree button also ends in enterApp and its
 * disagree button in exitApp, which finishes this screen and exits the app. Most methods begin
 * with a PatchProxy guard that can hand the call to a patch.
 */
package com.priratia.xgfe.android.kmall.privacy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.home.TransitActivity;
import com.priratia.xgfe.android.kmall.launch.LaunchHelper;
import com.priratia.xgfe.android.kmall.utils.AppExitHelper;

import rx.functions.Action1;

public class PrivacyAgreementActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);

        // The dialog is shown before LaunchHelper init, and its answer arrives later through
        // agreementCallback.
        showPrivacyText();
        LaunchHelper.getInstance().init();
    }

    /**
     * Field initialisers run before onCreate, so this is set by the time showPrivacyText passes it
     * to the dialog.
     */
    public Action1<Boolean> agreementCallback = new Action1<Boolean>() {
        @Override
        public void call(Boolean agreed) {
            onAgreementResult(agreed);
        }
    };

    public final void onAgreementResult(Boolean agreed) {
        Object[] objArr = {agreed};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f5fcc68db16ddfdb0c88cfd2c9a951f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f5fcc68db16ddfdb0c88cfd2c9a951f");
            return;
        }
        try {
            // This test unboxes agreed, so a null value throws NullPointerException. The catch
            // below takes it, and since Boolean.TRUE.equals(null) is false, nothing is stored.
            if (agreed) {
                enterApp();
            } else {
                showConfirmDialog();
            }
        } catch (Exception e) {
            // If entering the app throws, agreement is still stored in PrivacyHelper. The
            // application flag and the navigation may not have happened.
            if (Boolean.TRUE.equals(agreed)) {
                PrivacyHelper.getInstance().setAgreePrivacy(true);
            }
        }
    }

    private void enterApp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3755100e3e520cb69e6daa9eeee7fe98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3755100e3e520cb69e6daa9eeee7fe98");
            return;
        }
        // Consent is persisted before the application flag is set and before navigation.
        PrivacyHelper.getInstance().setAgreePrivacy(true);
        KmallApplication.getInstance().setPrivacyAgreed(true);
        Intent intent = new Intent();
        intent.setClass(PrivacyAgreementActivity.this, TransitActivity.class);
        startActivity(intent);
        // Zero animation ids switch to TransitActivity with no transition.
        overridePendingTransition(0, 0);
        // finish removes this screen, so going back does not return to the consent step.
        finish();
    }

    private void exitApp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f029d23a816e6fc62969ef5f5214f53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f029d23a816e6fc62969ef5f5214f53");
            return;
        }
        // The application context passed to AppExitHelper stays valid after this activity
        // finishes.
        finish();
        AppExitHelper.exit(getApplicationContext());
    }

    private void showPrivacyText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a9cc5ae706354cdf167dce53eb2beac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a9cc5ae706354cdf167dce53eb2beac");
            return;
        }
        String tips = "感谢您使用示例商城！我们非常重视您的个人信息和隐私保护。为了更好的保障您的个人权益，在您使用我们的产品前，请您认真阅读以下说明及" +
                "<a href=" + "https://shop.example/html/privacyPolicy.html" + ">《隐私政策》</a>" + " 和" +
                "<a href=" + "https://shop.example/html/agreement.html" + ">《用户协议》</a>" + "的全部内容，同意并接受全部条款后开始使用我们的产品和服务：" +
                "<br>1. 为向您提供基本服务，我们会遵循正当、合法、必要的原则收集和使用必要的信息；" +
                "<br>2. 基于您的授权我们可能会收集和使用您的位置信息以便优化配送服务和推荐信息，您有权拒绝或取消授权；" +
                "<br>3. 未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途" +
                "<br>我们会严格按照政策内容使用和保护您的个人信息，感谢您的信任！";
        // showHtmlContent gets markup with two policy links and <br> line breaks; the dialog
        // reports the user's choice to agreementCallback.
        PrivacyDialog dialog = new PrivacyDialog(PrivacyAgreementActivity.this, agreementCallback);
        dialog.showHtmlContent(tips);
    }

    private void showConfirmDialog() {
        // The dialog cannot be cancelled by the back key or an outside tap, so the user must pick
        // agree, ending in enterApp, or disagree, ending in exitApp.
        new KLDialogWrapper.Builder2(PrivacyAgreementActivity.this)
                .setMessage(getString(R.string.privacy_confirm_dialog_message))
                .setPositiveButton(getString(R.string.to_agree), new AgreeClickListener(PrivacyAgreementActivity.this)).setNegativeButton(getString(R.string.disagree_for_the_moment), new DisagreeClickListener(PrivacyAgreementActivity.this))
                .setCancelable(false).setCanceledOnTouchOutside(false).create().showSafely();
    }

    /**
     * Holds the activity and forwards the click to onAgreeClick; DisagreeClickListener does the
     * same for onDisagreeClick.
     */
    static class AgreeClickListener implements DialogInterface.OnClickListener {
        private PrivacyAgreementActivity agreement;

        AgreeClickListener(PrivacyAgreementActivity agreement) {
            this.agreement = agreement;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            agreement.onAgreeClick(dialog, which);
        }
    }

    public final void onAgreeClick(DialogInterface dialog, int which) {
        Object[] objArr = {dialog, new Integer(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a062f2046b55ac77e0b7de9958f96a7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a062f2046b55ac77e0b7de9958f96a7a");
            return;
        }
        // The dialog is dismissed before enterApp finishes the activity.
        dialog.dismiss();
        enterApp();
    }

    static class DisagreeClickListener implements DialogInterface.OnClickListener {
        private PrivacyAgreementActivity agreement;

        DisagreeClickListener(PrivacyAgreementActivity agreement) {
            this.agreement = agreement;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            agreement.onDisagreeClick(dialog, which);
        }
    }

    public final void onDisagreeClick(DialogInterface dialog, int which) {
        Object[] objArr = {dialog, new Integer(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6bd042c36fc86e964fb09ec96c16e284", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6bd042c36fc86e964fb09ec96c16e284");
            return;
        }
        dialog.dismiss();
        exitApp();
    }
}
