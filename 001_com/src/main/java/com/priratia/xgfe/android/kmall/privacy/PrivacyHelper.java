/*
 * Tracks whether the user has accepted the privacy agreement and sets up the privacy dialog.
 * Consent is stored in the privacy SharedPreferences under "privacy_agreement". It is combined
 * with UserRepo's flag for whether the agreement must be shown at all, and with the dialog
 * manager's own flag. showPrivacyDialog builds the dialog text and passes it to
 * PrivacyDialogManager along with the current check result. The callback then records consent,
 * runs the application's deferred onCreate and opens TransitActivity. On refusal it clears app
 * data instead.
 */
package com.priratia.xgfe.android.kmall.privacy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rentenia.android.ui.klprivacydialog.export.PrivacyCallback;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyConfig;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyDialogManager;
import com.rentenia.android.ui.klprivacydialog.export.PrivacyTarget;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.home.TransitActivity;
import com.priratia.xgfe.android.kmall.launch.LaunchReport;
import com.priratia.xgfe.android.kmall.repo.UserRepo;
import com.priratia.xgfe.android.kmall.utils.AppDataCleaner;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 负责展示隐私弹框dialog
 */
public final class PrivacyHelper {
    /**
     * Fetched from AppModule once in the constructor; every read and write below goes through this
     * instance.
     */
    public SharedPreferences preferences;

    public PrivacyHelper() {
        preferences = AppModule.getPrivacyPreferences();
    }

    private static class InstanceHolder {
        public static final PrivacyHelper INSTANCE = new PrivacyHelper();

        public static PrivacyHelper getInstance() {
            return INSTANCE;
        }
    }

    public static PrivacyHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    private boolean isPrivacyCheckPassed() {
        try {
            // Short-circuits: when UserRepo says the agreement need not be shown, the stored flag
            // is never read. Any exception makes the check return true, treating it as passed.
            return !UserRepo.getInstance().showUserAgreement() || preferences.getBoolean("privacy_agreement", false);
        } catch (Exception ignore) {
            return true;
        }
    }

    /**
     * Only true also notifies UserRepo; false just writes false. apply() persists asynchronously,
     * and any exception is logged and swallowed, so the flag may remain unchanged.
     */
    public void setAgreePrivacy(boolean agree) {
        try {
            if (agree) {
                UserRepo.getInstance().userAgreementPassed();
            }
            preferences.edit()
                    .putBoolean("privacy_agreement", agree)
                    .apply();
        } catch (Exception ex) {
            LogUtils2.logError("PrivacyHelper setAgreePrivacy() error, {0}", ex);
        }
    }

    public boolean isPrivacyAgreed() {
        // Returns true if either the dialog manager or the local check reports consent.
        return PrivacyDialogManager.getInstance().isAgreePrivacy() || isPrivacyCheckPassed();
    }

    public void showPrivacyDialog(Application application) {
        // The first two arguments are the heading and an HTML body with <br> breaks and links to
        // the user agreement and privacy policy pages. The chained setters supply the follow-up
        // prompt, button labels and image.
        PrivacyConfig.Builder2 privacyBuilder = new PrivacyConfig.Builder2(
                "温馨提示",
                "亲爱的示例商城用户<br>感谢您使用示例商城！我们非常重视您的个人信息和隐私保护。为了更好的保障您的个人信息权益，我们依据相关法律制定了" +
                        "<span style='color:blue'><a href=https://www.portal.example/html/agreement.html>《用户协议》</a></span> 和" +
                        "<span style='color:blue'><a href=https://mall.portal.example/html/privacyPolicy.html>《隐私政策》</a></span>，" +
                        "请您仔细阅读并充分理解相关条款，同意并接受相关条款后开始使用我们的产品和服务:<br>" +
                        "1. 为向您提供基本服务，我们会遵循正当、合法、必要的原则收集和使用必要的信息；<br>" +
                        "2. 基于您的授权我们可能会收集和使用您的位置信息以便优化配送服务和推荐信息，您有权拒绝或取消授权；<br>" +
                        "3. 未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途；<br>" +
                        "我们会严格按照相关协议内容使用和保护您的个人信息，感谢您的信任！")
                .setTitle("示例商城需要您同意本隐私设置")
                .setContent("如果您不同意《隐私政策》，只能浏览部分内容")
                .setAgreeText("同意")
                .setDisagreeText("不同意")
                .setConfirmText("同意并继续")
                .setLaterText("仍不同意")
                .setLinkUrl("欢迎来到示例商城，您同意《示例商城隐私政策》后将为您提供更丰富的商品内容")
                .setDialogStyle(R.drawable.img_default_app)
                .setAgreeButtonText("查看全部商品");

        // The current check result is computed once at init and passed in; later changes to the
        // stored flag are not pushed to the manager here.
        PrivacyDialogManager.getInstance().init(application, privacyBuilder.build(), isPrivacyCheckPassed(), new PrivacyCallback() {
            @Override
            public void onPrivacyShow(PrivacyTarget target, Activity activity) {
                // Launch reporting is switched off as soon as the dialog appears.
                LaunchReport.getInstance().disableReport();
            }

            @Override
            public void onPrivacyResult(boolean agree, PrivacyTarget target, Activity activity) {
                // With a null activity, neither branch runs, so consent is not recorded and data
                // is not cleared.
                if (agree && (activity != null)) {
                    // 记录用户选择"同意"隐私政策
                    PrivacyHelper.getInstance().setAgreePrivacy(true);
                    KmallApplication.getInstance().doOnCreate(true);
                    Intent intent = new Intent();
                    intent.setClass(activity, TransitActivity.class);
                    activity.startActivity(intent);
                    // Passing 0, 0 suppresses the enter and exit transition animations.
                    activity.overridePendingTransition(0, 0);
                } else if (activity != null) {
                    // Refusal clears app data but does not call setAgreePrivacy(false).
                    AppDataCleaner.clearAppData(activity.getApplicationContext());
                }
            }
        });
    }
}
