// Stand-in for the location SDK's LocationInfoReceiver (com.meituan.android.common.locate.reporter, outside
// code): the receiver its background-report alarm wakes. Its work, the SDK's background upload of location
// records to the SDK's server, is not in this app, so a wake-up does nothing.
package com.meituan.android.common.locate.reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationInfoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
