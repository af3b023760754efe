/*
 * Shows a bottom-sheet voice-input panel that drives the shared VoiceManager recorder and passes
 * the String from VoiceManager.getResult() to a caller-supplied Action1. onCreateView inflates the
 * layout, wires the views, registers a VoiceCallback and starts recording. Recorder events and
 * countdown ticks then move the panel between a recording screen, a confirm screen and a no-voice
 * screen. The confirmed flag, shared by those screens and the listener, keeps stop and error
 * events from replacing the confirm screen. Either button hands over the result 600 ms after the
 * tap and dismisses; dismissal clears the listener and stops recording.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.voice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.AfterSaleTimeVoiceView;
import com.priratia.xgfe.android.kmall.component.voice.VoiceManager;
import com.priratia.xgfe.android.kmall.component.voice.callback.VoiceCallback;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import rx.functions.Action1;

/**
 * 语音输入弹窗的dialog
 */
public class VoiceInputDialog extends BottomSheetDialogFragment {
  /**
   * Every method below starts by asking PatchProxy.isSupport; when it returns true the call goes
   * to PatchProxy.accessDispatch and the local body is skipped, so the behaviour described in the
   * other comments applies only when it returns false.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private View rootView;
  private TextView promptView;
  private TextView thatsAllView;
  private AfterSaleTimeVoiceView countDownView;
  private TextView restartAgainView;
  /**
   * Receives the recording result; while it is null, both the complete and the confirm buttons
   * return without acting, so set it before the user can tap them.
   */
  private Action1<String> callback;
  /**
   * True only after the countdown reaches 0 or the complete button is tapped, until the next
   * showRecording or showNoVoice; while
   * true, stop and error callbacks leave the confirm screen in place.
   */
  private boolean confirmed;

  public VoiceInputDialog() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "a235e4958abda8cfd96ceb25c55191c5", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "a235e4958abda8cfd96ceb25c55191c5");
      return;
    }
    confirmed = false;
  }

  /**
   * Can be called before or after the dialog is shown, because callback is read only when a button
   * is tapped.
   */
  public void setCallback(Action1<String> callback) {
    this.callback = callback;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] {inflater, container, savedInstanceState}, this,
        changeQuickRedirect, false, "45db1657655caca9d94b21b19f3104af", 4611686018427387904L)) {
      return (View) PatchProxy.accessDispatch(new Object[] {inflater, container, savedInstanceState},
          this, changeQuickRedirect, false, "45db1657655caca9d94b21b19f3104af");
    }
    // rootView is kept because initViews and onStart both read it; it stays null until this line
    // runs, which onStart checks for.
    rootView = inflater.inflate(R.layout.dialog_after_sale_voice_input_bottom, container, false);
    initViews();
    // Must follow initViews: the listener and the countdown handlers write to the views found
    // there, and startRecording may report onRecordStart straight away.
    registerVoiceListener();
    return rootView;
  }

  private void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "c6f2292bcdc608a6cbbf4ec0ab8eba00", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "c6f2292bcdc608a6cbbf4ec0ab8eba00");
      return;
    }
    promptView = rootView.findViewById(R.id.promt);
    countDownView = rootView.findViewById(R.id.voice_count_down);
    // Tick handler: at 0 it switches to the confirm screen; for any other value at or below 3, for
    // example 2, it shows the coloured "time left" prompt; above 3 the prompt set by showRecording
    // is left unchanged.
    countDownView.setTimeCallback(
        time -> {
          if (time == 0) {
            showConfirm();
          } else if (time <= 3) {
            showCountdown(time);
          }
        });
    restartAgainView = rootView.findViewById(R.id.restart_again);
    thatsAllView = rootView.findViewById(R.id.that_s_all);
    // The close icon only calls dismiss(); stopping the recorder and detaching the listener happen
    // in onDismiss.
    ViewClickUtils.bindClick(rootView.findViewById(R.id.iv_close),
        RxLogger.wrap(unused -> dismiss()));
  }

  private void registerVoiceListener() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "b8f8e140c4ec7b038aa01b7b3f3cba0c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "b8f8e140c4ec7b038aa01b7b3f3cba0c");
      return;
    }
    // The listener is registered on the VoiceManager singleton before startRecording below, so a
    // start event raised during that call already reaches showRecording.
    VoiceManager.getInstance().setCallback(new VoiceCallback() {
      public ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onRecordStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "6a91bd6b2fb93baf8c341bd86a65047a", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
              "6a91bd6b2fb93baf8c341bd86a65047a");
          return;
        }
        showRecording();
      }

      @Override
      public void onRecordError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "6b1ec9aaa2fb0a355f332cdb448891b2", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
              "6b1ec9aaa2fb0a355f332cdb448891b2");
          return;
        }
        // Once the user has reached the confirm step, an error no longer switches the panel to the
        // no-voice screen.
        if (!confirmed) {
          showNoVoice();
        }
      }

      @Override
      public void onRecordStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "e2311bbf2ee5caaa3b1a022be00bc01c", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
              "e2311bbf2ee5caaa3b1a022be00bc01c");
          return;
        }
        // Same guard as onRecordError; stopVoiceDelayed sets confirmed before it stops the
        // recorder, so the stop it causes leaves the panel alone.
        if (!confirmed) {
          showNoVoice();
        }
      }
    });
    VoiceManager.getInstance().startRecording();
  }

  /**
   * Runs for close-icon, result and outside dismissals alike.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    if (PatchProxy.isSupport(new Object[] {dialog}, this, changeQuickRedirect, false,
        "0dd0f553734c5a6edf65fc4cd178b993", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {dialog}, this, changeQuickRedirect, false,
          "0dd0f553734c5a6edf65fc4cd178b993");
      return;
    }
    super.onDismiss(dialog);
    // The listener is cleared before stopRecording, so a stop event raised by that call does not
    // reach showNoVoice on this dismissed dialog.
    VoiceManager.getInstance().setCallback((VoiceCallback) null);
    VoiceManager.getInstance().stopRecording();
  }

  @Override
  public void onStart() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "9b6efa68946d5d3caecc9c319b5e0d89", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "9b6efa68946d5d3caecc9c319b5e0d89");
      return;
    }
    super.onStart();
    // Makes the bottom-sheet container transparent so only the inflated layout's own background
    // shows; skipped when onCreateView has not set rootView or it has no ViewGroup parent.
    if (rootView != null && rootView.getParent() instanceof ViewGroup) {
      ((ViewGroup) rootView.getParent()).setBackground(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  /**
   * 界面准备开始语音
   */
  private void showRecording() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "afb8eefb3bfcf9d68fb39910a734d7d8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "afb8eefb3bfcf9d68fb39910a734d7d8");
      return;
    }
    //正在语音中
    confirmed = false;
    // Shown when VoiceManager reports onRecordStart, on first open and after a restart tap; it
    // resets every view the other screens change.
    restartAgainView.setVisibility(View.GONE);
    promptView.setVisibility(View.VISIBLE);
    promptView.setText(getResources().getString(R.string.voice_speak_begin));
    countDownView.setVisibility(View.VISIBLE);
    thatsAllView.setVisibility(View.VISIBLE);
    thatsAllView.setText(getResources().getString(R.string.voice_record_complete));
    // Passes the countdown view a length of 60 and an action that stops recording; the 0 and 1 to
    // 3 ticks are handled by the time callback set in initViews.
    countDownView.start(60L, () -> {
      stopVoice();
    });
    // The complete button here stops recording early; showConfirm later binds the same view to
    // confirmDelayed instead.
    ViewClickUtils.bindClick(thatsAllView, RxLogger.wrap(unused -> stopVoiceDelayed(unused)));
  }

  /**
   * 开启语音输入
   */
  public static final void startVoice(Void unused) {
    // Takes a Void only so it fits the restart click handler in showNoVoice; the argument is
    // ignored.
    if (PatchProxy.isSupport(new Object[] {unused}, null, changeQuickRedirect, true,
        "349325b7b0e8c75c244a12932617f3cd", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {unused}, null, changeQuickRedirect, true,
          "349325b7b0e8c75c244a12932617f3cd");
      return;
    }
    VoiceManager.getInstance().startRecording();
  }

  /**
   * 停止语音输入
   */

  public static final void stopVoice() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
        "9b2020d152d26100c360f594d9347d0e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
          "9b2020d152d26100c360f594d9347d0e");
      return;
    }
    // Static and tied to no dialog instance, so the countdown action can call it without touching
    // views.
    VoiceManager.getInstance().stopRecording();
  }

  private void stopVoiceDelayed(Void unused) {
    if (PatchProxy.isSupport(new Object[] {unused}, this, changeQuickRedirect, false,
        "d6a2d5bfe3131b225a74ccc127fd4f2d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {unused}, this, changeQuickRedirect, false,
          "d6a2d5bfe3131b225a74ccc127fd4f2d");
      return;
    }
    // Without a callback the tap is ignored and recording continues.
    if (null == callback) {
      return;
    }
    // Set before stopRecording so the resulting onRecordStop does not show the no-voice screen.
    confirmed = true;
    VoiceManager.getInstance().stopRecording();
    // Waits 600 ms after stopping before reading the result; the delay is posted on thatsAllView,
    // so it runs on that view's handler.
    thatsAllView.postDelayed(() -> {
      finishWithResult();
    }, 600);
  }

  /**
   * Reads the result only now, after the delay, then dismisses, which triggers onDismiss cleanup.
   */
  private void finishWithResult() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "79a4db39a4ab3ba5be0d2afedb7634c2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "79a4db39a4ab3ba5be0d2afedb7634c2");
      return;
    }
    callback.call(VoiceManager.getInstance().getResult());
    dismiss();
  }

  /**
   * 展示输入完成
   */
  private void showConfirm() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "c6c435aaf1e0a3025aea30976696a145", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "c6c435aaf1e0a3025aea30976696a145");
      return;
    }
    //输入结束,本轮输入结束
    confirmed = true;
    // Unlike showRecording, the countdown view is left visible here and its visibility is not
    // touched.
    restartAgainView.setVisibility(View.GONE);
    thatsAllView.setVisibility(View.VISIBLE);
    promptView.setVisibility(View.VISIBLE);
    promptView.setText(getResources().getString(R.string.voice_record_end));
    thatsAllView.setText(getResources().getString(R.string.confirm));
    // Rebinds the same button that showRecording bound to stopVoiceDelayed; its text now reads as
    // confirm.
    ViewClickUtils.bindClick(thatsAllView, RxLogger.wrap(unused -> confirmDelayed(unused)));
  }

  /**
   * Does not call stopRecording itself; it relies on recording having ended when the countdown
   * reached 0.
   */
  private void confirmDelayed(Void unused) {
    if (PatchProxy.isSupport(new Object[] {unused}, this, changeQuickRedirect, false,
        "5c54535ce204c83d8969854dbe4c786d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {unused}, this, changeQuickRedirect, false,
          "5c54535ce204c83d8969854dbe4c786d");
      return;
    }
    if (null == callback) {
      return;
    }
    // Same 600 ms delay and result path as stopVoiceDelayed; confirmResult does the same work as
    // finishWithResult.
    thatsAllView.postDelayed(() -> {
      confirmResult();
    }, 600);
  }

  private void confirmResult() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "1f6c5ce4c5a1fc5d9cc9895f4b88d7b2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "1f6c5ce4c5a1fc5d9cc9895f4b88d7b2");
      return;
    }
    callback.call(VoiceManager.getInstance().getResult());
    dismiss();
  }

  private void showCountdown(long time) {
    if (PatchProxy.isSupport(new Object[] {new Long(time)}, this, changeQuickRedirect, false,
        "8344ab3a21c33199a1b2964af74f8b64", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {new Long(time)}, this, changeQuickRedirect, false,
          "8344ab3a21c33199a1b2964af74f8b64");
      return;
    }
    // For time 3, the resource string is formatted with 3 and shown in place of the start prompt.
    SpannableString spannableString = new SpannableString(
        String.format(getResources().getString(R.string.voice_user_can_speak_time), time));
    // Colours from character index 5 to the end; the first five characters keep the default
    // colour, so the formatted text must be at least 5 characters long.
    spannableString.setSpan(new ForegroundColorSpan(getContext().getResources()
            .getColor(R.color.color_ff3900)), 5, spannableString.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    promptView.setText(spannableString);
  }

  /**
   * Reached from recorder stop or error events while confirmed is false; it clears confirmed and
   * halts the countdown so no late tick can switch to the confirm screen.
   */
  private void showNoVoice() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "71c6c7b2a9b0ef960349d936a512743d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "71c6c7b2a9b0ef960349d936a512743d");
      return;
    }
    //没有检测到语音
    confirmed = false;
    restartAgainView.setVisibility(View.VISIBLE);
    promptView.setVisibility(View.VISIBLE);
    promptView.setText(getResources().getString(R.string.voice_speak_no_catch));
    countDownView.stopCountdown();
    countDownView.setVisibility(View.INVISIBLE);
    thatsAllView.setVisibility(View.GONE);
    // A restart tap only calls startRecording; the panel returns to the recording screen when
    // VoiceManager then reports onRecordStart.
    ViewClickUtils.bindClick(restartAgainView, RxLogger.wrap(unused -> startVoice(unused)));
    // The "[icon]" text is a placeholder that the ImageSpan below draws over with the microphone
    // drawable.
    SpannableString spannableString =
        new SpannableString("[icon] " + getResources().getString(R.string.voice_record_again));
    Drawable drawable = restartAgainView.getContext().getResources()
        .getDrawable(R.drawable.icon_after_sale_speak_white);
    // An ImageSpan needs drawable bounds to measure; the drawable's minimum width and height give
    // it its natural size.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    // The span covers exactly the six characters of "[icon]"; INCLUSIVE_EXCLUSIVE means text
    // inserted at its start would join the span, text at its end would not.
    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
        0, "[icon]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    restartAgainView.setText(spannableString);
  }
}
