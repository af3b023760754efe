// Stand-in for the activity-launch hook SDK's instrumentation base (outside code, not served): an
// Instrumentation that a hook host chains in front of the app's own.
package com.sankuai.meituan.arbiter.hook;

import android.app.Instrumentation;

public class MTInstrumentation extends Instrumentation {
}
