/*
 * Abstract base for login screens; it adds no members to its parent activity.
 */
package com.priratia.xgfe.android.kmall.common.view;

import com.meituan.epassport.modules.login.view.BaseLoginActivity;

public abstract class KMBaseLoginActivity extends BaseLoginActivity {
}
