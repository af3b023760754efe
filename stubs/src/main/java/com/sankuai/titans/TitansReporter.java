// Stand-in for the web container SDK's reporter (outside code, not served): there is no monitoring server here, so each report is logged.
package com.sankuai.titans;

import android.util.Log;

import java.util.Map;

public class TitansReporter {

    public static final String TAG = "TitansReporter";

    private static final TitansReporter INSTANCE = new TitansReporter();

    public static TitansReporter getInstance() {
        return INSTANCE;
    }

    public void report(String key, Map<String, String> values, boolean immediately) {
        Log.i(TAG, key + " " + values);
    }
}
