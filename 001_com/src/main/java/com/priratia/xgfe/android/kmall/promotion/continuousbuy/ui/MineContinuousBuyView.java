/*
 * Shows a continuous-buy promotion card with a title, activity time and a track bar, and hides
 * itself when there is nothing to show. Construction inflates the layout, adds a TrackBarView to
 * its container and wires the detail button. bindData stores the response, fills the card and
 * sends an exposure report only when the activity has started. A later click on the detail button
 * reads that same stored response to route to its link and send a click report. Both reports nest
 * the promotion id under "custom" for page "page_profile". Most methods first ask
 * PatchProxy.isSupport and let accessDispatch take the call when it is true.
 */
package com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class MineContinuousBuyView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TrackBarView trackBar;
    private LinearLayout trackBarContainer;

    private KMResContinuousBuy continuousBuy;

    public MineContinuousBuyView(Context context) {
        // The one- and two-argument constructors chain down to the three-argument one, so
        // inflation and listener setup happen there once; the PatchProxy check here runs only
        // after that work is done.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "23f616c26d9e3e878bd910bfcb5b26a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "23f616c26d9e3e878bd910bfcb5b26a8");
        }
    }

    public MineContinuousBuyView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "a8b0a0fb86cfcdb8fed2ab380e2cb66d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "a8b0a0fb86cfcdb8fed2ab380e2cb66d");
        }
    }

    public MineContinuousBuyView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "a718ca5931371297ffc508eac3532302", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "a718ca5931371297ffc508eac3532302");
        } else {
            // Passing this as root attaches the layout's children directly to this FrameLayout,
            // which is why the findViewById calls below and in bindData can find them.
            LayoutInflater.from(getContext()).inflate(R.layout.view_mine_continuous_buy, this);

            trackBarContainer = findViewById(R.id.fl_track_bar_container);
            // The track bar is built in code and added to the container; bindData later pushes
            // data into this same instance, so it must exist before any bind.
            trackBar = TrackBarView.create(context);
            trackBarContainer.addView(trackBar);

            // Must come after inflation, because the listener setup looks up tv_detail in the
            // inflated layout.
            initListeners();
        }
    }

    private void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2ce80d3835d3df43ad8c071cd918cf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2ce80d3835d3df43ad8c071cd918cf8");
        } else {
            // The method reference reads continuousBuy when the click happens, not when the
            // listener is set, so it always sees the most recent bindData value.
            findViewById(R.id.tv_detail).setOnClickListener(this::onContinuousBuyClick);
        }
    }

    public final void onContinuousBuyClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0a353ebb9e449f767d33636a59caff21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0a353ebb9e449f767d33636a59caff21");
            return;
        }
        // Guards clicks that arrive before any bindData or after bindData(null): nothing navigates
        // and only an info line is logged.
        if (continuousBuy != null && continuousBuy.getData() != null) {
            XGRouterHelps.getInstance().jumpByUrl(v.getContext(), continuousBuy.getData().getLink());
            // The click report runs only after a jump was attempted, so it only fires when data,
            // and thus an id, is present.
            reportMcClick();
        } else {
            LogUtils2.logInfo("MineContinuousBuyView continuousBuy is null");
        }
    }

    private void reportMcClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af9253e42471b69e99c92992c58b3b47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af9253e42471b69e99c92992c58b3b47");
        } else {
            // Any exception while building or sending the report is logged and swallowed, so
            // reporting can never break the click.
            try {
                // Payload shape is {"custom": {"promotion_id": id}}, the same shape used by the
                // exposure report.
                Map<String, Object> custom = new HashMap<>(1);
                custom.put("promotion_id", continuousBuy.getData().getId());

                Map<String, Object> jsonMap = new HashMap<>(1);
                jsonMap.put("custom", custom);
                ReportHelper.reportClick(this, "b_kuailv_jeamn4tx_mc", "page_profile", jsonMap);
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(e, "ContinuousBuyDialog reportMC error");
            }
        }
    }

    public void bindData(KMResContinuousBuy continuousBuy) {
        if (PatchProxy.isSupport(new Object[]{continuousBuy}, this, changeQuickRedirect, false, "b116557ffeb605467401c27b6087fb74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{continuousBuy}, this, changeQuickRedirect, false, "b116557ffeb605467401c27b6087fb74");
        } else {
            // Stored even when null or not started, so a later click sees the latest state and
            // logs instead of navigating to stale data.
            this.continuousBuy = continuousBuy;
            // Example: data present but isActivityStarted false leads to GONE with no text update
            // and no exposure report.
            if (continuousBuy != null && continuousBuy.getData() != null && continuousBuy.getData().isActivityStarted()) {
                setVisibility(VISIBLE);


                ((TextView) findViewById(R.id.tv_title)).setText(continuousBuy.getData().getTitleForMine());
                ((TextView) findViewById(R.id.tv_desc)).setText(continuousBuy.getData().getActivityTime());

                trackBar.bindData(continuousBuy.getData());

                // Sent on every bind with a started activity, so binding the same data twice
                // reports two exposures.
                reportMvExposure(continuousBuy.getData());
            } else {
                setVisibility(GONE);
            }
        }
    }

    private void reportMvExposure(KMResContinuousBuy.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "0d2f20090972507b630a3b3f8e76be11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "0d2f20090972507b630a3b3f8e76be11");
        } else {
            // As with the click report, a failure here is only logged so binding still completes.
            try {
                Map<String, Object> custom = new HashMap<>(1);
                custom.put("promotion_id", data.getId());

                Map<String, Object> jsonMap = new HashMap<>(1);
                jsonMap.put("custom", custom);
                ReportHelper.reportView(this, "b_kuailv_jeamn4tx_mv", "page_profile", jsonMap);
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(e, "MineContinuousBuyView reportMV error");
            }
        }
    }
}
