/*
 * Builds agreement texts and an agreement dialog, and stores the last login type in the app's
 * SharedPreferences under one key. buildAgreementText returns text whose lead-in span calls an
 * AgreeListener and whose two bracketed titles carry CallbackClickableSpan instances wrapping
 * lambdas that open the service agreement or the privacy policy through Router.
 * showAgreementDialog builds a similar message with a different lead-in and a tinted notice, then
 * shows it in a dialog whose two buttons dismiss it and forward to AgreementCallback.onCancel or
 * onAgree.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.login.event.listener.AgreeListener;

public final class AgreementDialogHelper {
  /**
   * Patch hook for every static method here except isAgreementEnabled; as all are static, null is
   * passed as the dispatch target.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(-8163007478707734551L);
  }

  /**
   * 是否启用协议同意流程
   */
  public static boolean isAgreementEnabled() {
    // Always returns true; no stored flag is read.
    return true;
  }

  /**
   * 协议同意回调接口
   */
  public interface AgreementCallback {
    /**
     * Called only by onAgreeClick, after the dialog has been dismissed.
     */
    void onAgree();

    /**
     * Called only by onDisagreeClick, after the dialog has been dismissed.
     */
    void onCancel();
  }

  /**
   * 获取上次登录类型
   */
  public static int getLastLoginType() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 3754452)) {
      return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 3754452);
    }
    // Returns 0 when nothing has been saved under last_login_type yet.
    return AppModule.getKmallPreferences().getInt("last_login_type", 0);
  }

  /**
   * 保存登录类型
   */
  public static void saveLastLoginType(int loginType) {
    Object[] os = {Integer.valueOf(loginType)};
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 13869282)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 13869282);
      return;
    }
    SharedPreferences.Editor editor = AppModule.getKmallPreferences().edit();
    editor.putInt("last_login_type", loginType);
    // apply() updates the in-memory values at once and writes to disk in the background, so
    // getLastLoginType sees the new value right away.
    editor.apply();
  }

  /**
   * 构建协议 SpannableStringBuilder（同意行为 + 服务协议 + 隐私政策）
   *
   * @param context 上下文
   * @param listener 同意回调
   */
  public static SpannableStringBuilder buildAgreementText(Context context, AgreeListener listener) {
    Object[] os = {context, listener};
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 7427397)) {
      return (SpannableStringBuilder) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 7427397);
    }
    SpannableStringBuilder agreement = new SpannableStringBuilder("我已阅读并同意惠采商城");
    // The method reference captures listener when the span is built, so a null listener throws
    // here rather than on tap. SPAN_EXCLUSIVE_EXCLUSIVE stops each span from growing over text
    // appended later at its end.
    agreement.setSpan(new ActionClickableSpan(context, listener::onAgree), 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // startLength marks where the next chunk begins, so each span covers only the text just
    // appended; the prefix is 11 chars, so the first title spans 11 to 17 and the second spans 17
    // to 23.
    int startLength = agreement.length();
    agreement.append("《服务协议》");
    // The service-agreement lambda ignores context, while the privacy-policy lambda passes it on
    // to Router.
    agreement.setSpan(new CallbackClickableSpan(context, () -> openServiceAgreement()), startLength, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    startLength = agreement.length();
    agreement.append("《隐私政策》");
    agreement.setSpan(new CallbackClickableSpan(context, () -> openPrivacyPolicy(context)), startLength, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return agreement;
  }

  /**
   * 显示协议弹窗
   *
   * @param context 用于导航到协议页，需 Activity context
   * @param callback 用户操作回调
   */
  public static void showAgreementDialog(Context context, AgreementCallback callback) {
    Object[] os = {context, callback};
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14177105)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14177105);
      return;
    }
    // Same layout as buildAgreementText, but the lead-in has no click span and its lambdas use the
    // FromDialog variants; the 25-char prefix puts the titles at 25 to 31 and 31 to 37.
    SpannableStringBuilder message = new SpannableStringBuilder("为了更好的保障您的合法权益，请您阅读并同意惠采商城");
    int startLength = message.length();
    message.append("《服务协议》");
    message.setSpan(
        new CallbackClickableSpan(context, () -> openServiceAgreementFromDialog()),
        startLength, message.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    startLength = message.length();
    message.append("《隐私政策》");
    message.setSpan(
        new CallbackClickableSpan(context, () -> openPrivacyPolicyFromDialog(context)),
        startLength, message.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The trailing notice is 17 chars, so its color span covers 37 to 54.
    startLength = message.length();
    message.append("，未注册的手机号将自动完成账号注册");
    message.setSpan(
        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_222222)),
        startLength, message.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Any non-Activity context throws ClassCastException here, after the whole message has already
    // been built.
    Activity activity = (Activity) context;
    // Each button lambda captures callback and delegates to a handler that dismisses first; a null
    // callback only dismisses.
    KLDialogWrapper.Builder2 builder = new KLDialogWrapper.Builder2(activity)
        .setStyledButtons(true)
        .setTitleBold(true)
        .setTitle("服务条款及隐私协议")
        .setMessage(message)
        .setMessageColor("#e6000000")
        .setMessageSize(14.0F)
        .setLinkMovement(true)
        .setHorizontalMargin(32.0F)
        .setNegativeButton("不同意", (dialog, which) -> onDisagreeClick(callback, dialog, which))
        .setPositiveButton("同意", (dialog, which) -> onAgreeClick(callback, dialog, which));

    builder.create().showSafely();
  }

  private static void onDisagreeClick(AgreementCallback callback, DialogInterface dialog, int which) {
    Object[] os = {callback, dialog, Integer.valueOf(which)};
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 11912535)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 11912535);
      return;
    }
    dialog.dismiss();
    if (callback != null) {
      callback.onCancel();
    }
  }

  /**
   * Mirrors onDisagreeClick for the positive button.
   */
  private static void onAgreeClick(AgreementCallback callback, DialogInterface dialog, int which) {
    Object[] os = {callback, dialog, Integer.valueOf(which)};
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14834395)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14834395);
      return;
    }
    dialog.dismiss();
    if (callback != null) {
      callback.onAgree();
    }
  }

  /**
   * Same body as openServiceAgreementFromDialog; each has its own patch id, so a patch can
   * redirect the inline-text path without the dialog path.
   */
  private static void openServiceAgreement() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 8404834)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 8404834);
      return;
    }
    Router.getInstance().openServiceAgreement();
  }

  /**
   * Unlike the service agreement, the privacy policy route takes the context.
   */
  private static void openPrivacyPolicy(Context context) {
    Object[] os = {context};
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 11886002)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 11886002);
      return;
    }
    Router.getInstance().openPrivacyPolicy(context);
  }

  private static void openServiceAgreementFromDialog() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6457761)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6457761);
      return;
    }
    Router.getInstance().openServiceAgreement();
  }

  private static void openPrivacyPolicyFromDialog(Context context) {
    Object[] os = {context};
    ChangeQuickRedirect changeQuickRedirect = AgreementDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6521840)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6521840);
      return;
    }
    Router.getInstance().openPrivacyPolicy(context);
  }
}
