/*
 * A CartButton that changes only how add attempts are reported; all cart and layout behaviour
 * comes from the parent.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.content.Context;
import android.util.AttributeSet;

import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.statistics.ReportOptions;

public class DetailCartButton extends CartButton {
    public DetailCartButton(Context context) {
        super(context);
    }

    public DetailCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailCartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailCartButton(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void reportStatistic(Context context, boolean add, Long csuId, ReportData pageReport) {
        // A successful add goes through reportWithExtras with tracking, detail and sku all
        // enabled, reached via App.from. The parent instead uses plain report with tracking only.
        // A refused add is still reported silently with the default options.
        if (add) {
            App.from(context).statisticReport()
                    .reportWithExtras(
                            String.valueOf(csuId),
                            pageReport,
                            new ReportOptions().withTrack(true).withDetail(true).withSku(true));
        } else {
            App.from(context).statisticReport().reportSilently(String.valueOf(csuId), pageReport,
                    ReportOptions.DEFAULT);
        }
    }
}
