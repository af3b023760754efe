/*
 * Shows the continuous-buy dialog from JS data and logs a view report for it. show round-trips the
 * JS map through Gson JSON into the dialog's data type. It then opens the dialog on the current
 * activity via UiUtils.safeShow and reports the view with the promotion id. The report runs only
 * when parsing and showing threw nothing.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui.ContinuousBuyDialog;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class ContinueBuyDialogMRNModule extends ReactContextBaseJavaModule {

    public ContinueBuyDialogMRNModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void show(ReadableMap data) {
        try {
            LogUtils.info("FlowCheckTag:ContinueBuyDialogMRNModule-show");
            Gson gson = AppModule.getGson();
            // Serializing to a JSON string and parsing it back lets Gson bind JS keys to
            // KMResContinuousBuy.Data fields by name.
            String json = gson.toJson(data.toHashMap());
            KMResContinuousBuy.Data dialogData = gson.fromJson(json, KMResContinuousBuy.Data.class);

            ContinuousBuyDialog dialog = new ContinuousBuyDialog(getCurrentActivity());
            dialog.setData(dialogData);
            UiUtils.safeShow(dialog);
            reportContinuousBuyDialogMV(dialogData);
        } catch (Exception e) {
            // Any failure in parsing, building or showing is logged, and the report is then
            // skipped.
            LogUtils.error(e, "ContinueBuyDialogMRNModule parse ReadableMap error ");
        }
    }

    private void reportContinuousBuyDialogMV(KMResContinuousBuy.Data dialogData) {
        try {
            // The payload shape is {custom: {promotion_id: id}}; each map holds a single entry,
            // hence capacity 1.
            Map<String, Object> custom = new HashMap<>(1);
            custom.put("promotion_id", dialogData.getId());
            Map<String, Object> mv = new HashMap<>(1);
            mv.put("custom", custom);

            ReportHelper.reportView(this, "b_kuailv_uzhmx6pl_mv", "page_pay_success", mv);
        } catch (Exception e) {
            // Report errors are only logged as warnings, so they never affect a dialog already
            // shown.
            LogUtils.warn(e, "PayResultActivity reportContinuousBuyDialogMV mv error");
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "ContinueBuyDialogMRNModule";
    }
}
