// Stand-in for the pay SDK's base screen (not in the first commit): an AppCompat activity.
package com.meituan.android.paybase.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
