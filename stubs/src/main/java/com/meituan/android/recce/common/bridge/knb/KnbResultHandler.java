// Stand-in for the Recce SDK's hand-on of activity and permission results to the web bridges inside a Recce page
// (outside code, not served). No web bridge runs inside a Recce page here, so no call waits on a result.
package com.meituan.android.recce.common.bridge.knb;

import android.app.Activity;
import android.content.Intent;

public class KnbResultHandler {

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
