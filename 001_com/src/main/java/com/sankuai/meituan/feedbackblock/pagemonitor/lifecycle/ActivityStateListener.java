/*
 * Callback pair notified with an Activity when it enters or exits.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface ActivityStateListener {

    void onEnter(@NonNull Activity activity);

    void onExit(@NonNull Activity activity);
}
