/*
 * Receives launch-timing events from the MMP layer and forwards them to launch reporting.
 * reportLaunchTime dispatches on the event name. T2End and T3End are acted on only the first time
 * each arrives, tracked in the static reportedFlags bit set shared by all function objects in the
 * process. AbortColdLaunchReport stops metrics, disables the report and finishes the launch, and
 * any other non-empty name is passed on as a plain event. T2End also marks a snapshot event from
 * update-check extras and schedules LaunchScheduler.runOnMainThread one second later, while T3End
 * runs it at once.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rentenia.android.launch.statistics.LaunchMetrics;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.init.launchmanager.LaunchScheduler;
import com.priratia.xgfe.android.kmall.launch.LaunchReport;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class LaunchTimeReportMetricsApi implements com.meituan.mmp.lib.api.d {

  public static ChangeQuickRedirect changeQuickRedirect;
  // Bit flags of events already reported: 0x0001 = T2End, 0x0010 = T3End
  public static int reportedFlags;

  /**
   * This overwrites the whole bit set instead of OR-ing in one bit, so callers combine it with the
   * old value first, as reportLaunchTime does; it returns the value stored.
   */
  public static int setReportedFlags(int reportedFlags) {
    LaunchTimeReportMetricsApi.reportedFlags = reportedFlags;
    return reportedFlags;
  }

  public static int getReportedFlags() {
    return reportedFlags;
  }


  @Override
  public ApiFunction a() {
    return createFunction();
  }

  public LaunchTimeReportFunction createFunction() {
    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "589f48ebe292e93c87600719aa3a37f0", 4611686018427387904L)) {
      return (LaunchTimeReportFunction)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "589f48ebe292e93c87600719aa3a37f0");
    } else {
      return new LaunchTimeReportFunction();
    }
  }

  static class LaunchTimeReportFunction extends ApiFunction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LaunchTimeReportFunction() {}

    @Override
    public void onInvoke(String event, Object param, IApiCallback callback) {
      reportLaunchTime(event, (LaunchTimeParams) param, callback);
    }

    public void reportLaunchTime(String event, LaunchTimeParams params, final IApiCallback callback) {
      if (PatchProxy.isSupport(new Object[]{event, params, callback}, this, changeQuickRedirect, false, "33ebe70a603caaa3ce34a4ad2731dda0", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{event, params, callback}, this, changeQuickRedirect, false, "33ebe70a603caaa3ce34a4ad2731dda0");
        return;
      }
      try {
        // The check comes before the dispatch so every branch can read params.event with no null
        // test; a missing params object and an empty name both fail with code 10000.
        if(params == null || TextUtils.isEmpty(params.event)) {
          LogUtils.error("LaunchTimeReportMetricsApi params invalid");
          returnFail(10000, "launchTime params is null", callback);
          return;
        }
        LogUtils.info("MMP klReportMetrics 埋点上报：{0}", params.event);
        // Masking with 0x0001 yields 0 or 1, so the test holds only before the first T2End. The
        // bit is set before any reporting work, so a second T2End fails this test and falls
        // through to the generic reportEvent branch under the name T2End. That holds even when the
        // first run threw partway.
        if ("T2End".contentEquals(params.event) && (getReportedFlags() & 0x0001) != 1) {
          setReportedFlags(getReportedFlags() | 0x0001);
          reportT2Snapshot();
          LaunchReport.getInstance().onT2End();
          // The scheduler run waits 1000 ms on LaunchScheduler.mainHandler, and success goes back
          // to the caller without waiting for it.
          LaunchScheduler.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              LaunchScheduler.runOnMainThread();
            }
          }, 1000);
          returnSuccess(new JSONObject(), callback);
        } else if ("T3End".contentEquals(params.event) && (getReportedFlags() & 0x0010) != 0x0010) {
          setReportedFlags(getReportedFlags() | 0x0010);
          LaunchReport.getInstance().onT3End();
          LaunchScheduler.runOnMainThread();
          returnSuccess(new JSONObject(), callback);
        } else if ("AbortColdLaunchReport".contentEquals(params.event)) {
          LaunchMetrics.stopMetrics();
          LaunchReport.getInstance().disableReport();
          LaunchScheduler.finishLaunch();
          returnSuccess(new JSONObject(), callback);
        } else if (!TextUtils.isEmpty(params.event)) {
          LaunchReport.getInstance().reportEvent(params.event);
          returnSuccess(new JSONObject(), callback);
        } else {
          returnFail(10000, "already report", callback);
        }
      } catch (Exception e) {
        LogUtils.error("LaunchTimeReportMetricsApi onInvoke() error, {0}", e);
        returnFail(10000, "onInvoke error", callback);
      }
    }

    /**
     * Reads snapshotTemplateType from the update-check extras. A case-insensitive match of
     * snapshot_template_html_runTime marks T2End_has_snapshot; any other or missing value marks
     * T2End_no_snapshot; null extras mark nothing. A non-String value makes the cast throw, which
     * is logged here so T2End handling goes on.
     */
    private void reportT2Snapshot() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1ba52387657c6c7c67afaad78b0778b", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1ba52387657c6c7c67afaad78b0778b");
        return;
      }
      try {
        Map<String, Object> hashMap = UpdateCheckState.getInstance().getExtras();
        String templateType = null;
        if (hashMap != null) {
          if (hashMap.containsKey("snapshotTemplateType")) {
            templateType = (String) hashMap.get("snapshotTemplateType");
          }
          if (TextUtils.isEmpty(templateType) || !"snapshot_template_html_runTime"
              .equalsIgnoreCase(templateType)) {
            LaunchMetrics.markEvent("T2End_no_snapshot");
          } else {
            LaunchMetrics.markEvent("T2End_has_snapshot");
          }
        }
      } catch (Exception e) {
        LogUtils.error("LaunchTimeReportFunction reportOtherEventWithT2 error：{0}", e);
      }
    }
  }

  @Keep
  static class LaunchTimeParams extends Empty {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each SerializedName key matches its field name; of these fields, only event is read in this
     * file.
     */
    @SerializedName("advert")
    public String advert;
    @SerializedName("container")
    public String container;
    @SerializedName("home")
    public String home;
    @SerializedName("ts")
    public long ts;
    @SerializedName("event")
    public String event;

    public LaunchTimeParams() {}
  }
}
