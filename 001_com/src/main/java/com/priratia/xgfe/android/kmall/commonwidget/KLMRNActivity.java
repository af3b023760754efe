/*
 * Extends MRNBaseActivity and takes its bundle name from the intent URI's mrn_entry query
 * parameter. In onCreate, a URI with modal=1 relaunches the same data in MRNDialogThemeActivity
 * and finishes; otherwise it creates a YodaComponent and stores the bundle name. Lifecycle
 * callbacks forward to that helper when it exists. onResume reports the page and registers with
 * XGScreenShotManager, and the overridden b logs a load failure before delegating.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.screenshot.utils.XGScreenShotManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

public class KLMRNActivity extends MRNBaseActivity implements XGScreenShotManager.ScreenShotInfoProvider {

  public static ChangeQuickRedirect changeQuickRedirect;
  public String bundleName;
  public YodaComponent mrnHelper;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    super.onCreate(savedInstanceState);
    // modal pages are shown in the dialog-themed activity instead
    if (isModalMode()) {
      Intent intent = new Intent(this, MRNDialogThemeActivity.class);
      // FORWARD_RESULT sends a result set by the dialog activity to this activity's caller, which
      // matters because this activity finishes right away.
      intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
      intent.setData(getIntent().getData());
      startActivity(intent);
      // On this path mrnHelper stays null, and the lifecycle methods below skip it through their
      // null checks.
      finish();
    } else {
      mrnHelper = new YodaComponent(this, null);
      bundleName = getMrnEntry();

    }
  }

  @Override
  public View b(Context context) {
    // Logs through reportLoadError, then returns the base implementation's view unchanged.
    reportLoadError();
    return super.b(context);
  }

  private void reportLoadError() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b2f50a85c0c6d7294e8b8eed8c5c63a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b2f50a85c0c6d7294e8b8eed8c5c63a");
      return;
    }
    // Writes three log lines through LogUtils and nothing else; bundleName may be null here.
    LogUtils.log("onLoadMrnPageError(), {0}", bundleName);
    Map<String, String> reportParam = new HashMap<>(2);
    reportParam.put("bundleName", bundleName);
    LogUtils.log("LoadMrnPageError", reportParam);
    LogUtils.log("MRN页加载失败");
  }

  private boolean isModalMode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07419fdd98e7ae1c538b0374c7eb2284", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07419fdd98e7ae1c538b0374c7eb2284");
    }
    Intent intent = getIntent();
    Uri uri = intent.getData();
    // Defaults to 0, so a missing URI, an absent or empty parameter, or an unparsable value all
    // mean non-modal.
    int modal = 0;
    if (uri != null) {
      try {
        if (!TextUtils.isEmpty(uri.getQueryParameter("modal"))) {
          // Only exactly 1 counts: modal=2 is not modal, and modal=abc throws
          // NumberFormatException, which is logged and leaves 0.
          modal = Integer.parseInt(uri.getQueryParameter("modal"));
        }
      } catch (Throwable t) {
        LogUtils.log("KLMRNActivity modal invalid {0}", uri.toString());
      }
    }
    return modal == 1;
  }

  private String getMrnEntry() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93371411c200d32aec7db0c904691a4b", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93371411c200d32aec7db0c904691a4b");
    }
    String mrnEntry = "";
    Intent intent = getIntent();
    if (intent != null) {
      Uri uri = intent.getData();
      if (uri != null) {
        // Uri.getQueryParameter returns null for an absent parameter, so the result is "" only
        // when there is no intent or no data.
        mrnEntry = uri.getQueryParameter("mrn_entry");
      }
    }
    return mrnEntry;
  }

  @Override
  public void onResume() {
    // Reported before super.onResume, reading mrn_entry from the intent again instead of using
    // bundleName.
    ReportUtils.reportPage(this, "com.priratia.xgfe.android.kmall.commonwidget.KLMRNActivity", ReportUtils.buildParam("mrn_entry", (Object) getMrnEntry()));
    super.onResume();
    // Registers this activity on every resume, as the ScreenShotInfoProvider it implements.
    XGScreenShotManager.getInstance().setActivity(this);
    if (mrnHelper != null) {
      mrnHelper.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mrnHelper != null) {
      mrnHelper.onPause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mrnHelper != null) {
      mrnHelper.onDestroy();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (mrnHelper != null) {
      mrnHelper.onWindowFocusChanged(hasFocus);
    }
  }

  @Override
  public Bundle getShotScreenInfo() {
    // Returns a new, empty Bundle on each call.
    return new Bundle();
  }

  /**
   * Null before onCreate, on the modal path, or when mrn_entry is absent.
   */
  @CheckForNull
  public final String getBundleName() {
    return bundleName;
  }

  public final boolean isOrderPreview() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6886636a8a3b96ccb2e54e9d92b2985e", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6886636a8a3b96ccb2e54e9d92b2985e");
    }
    // Calling equalsIgnoreCase on the literal makes a null bundleName return false, and case is
    // ignored, so "Order-Preview" also matches.
    return "order-preview".equalsIgnoreCase(bundleName);
  }

}
