package com.meituan.android.fmp.open;

import java.util.HashMap;

/**
 * Told of each page's FMP when it is ready to be reported.
 */
public interface FmpListener {
    void onReadyToReportFmp(String page, float fmpTime, long fmpStartTime, int statusCode, HashMap<String, String> tags);
}
