// Stand-in for the consumer sign-in SDK's retrieve-password page (a sign-in service's page, not
// rebuilt): an empty page.
package com.meituan.passport.retrieve;

import android.app.Activity;
import android.content.Intent;

public class RetrievePassportActivity extends Activity {
    public static void launch(Activity activity, String mobile, String countryCode) {
        Intent intent = new Intent(activity, RetrievePassportActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("countryCode", countryCode);
        activity.startActivity(intent);
    }
}
