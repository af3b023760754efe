/*
 * Installs a custom title bar with a back button on the support action bar when the activity is
 * created, and otherwise leaves behaviour to AppCompatActivity. Every override first asks
 * PatchProxy.isSupport whether a replacement is registered through the static changeQuickRedirect
 * field. If so, PatchProxy.accessDispatch runs instead and the normal body, including the super
 * call, is skipped. Otherwise the lifecycle, permission, result and back-press callbacks just
 * forward to the superclass, so subclasses get the title setup by calling super.onCreate.
 */
package com.meituan.android.bizpaysdk.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.meituan.android.bizpaysdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTBizPayBaseActivity extends AppCompatActivity {
    /**
     * Static hook passed to each PatchProxy check; one field serves all methods of the class, and
     * each method is told apart by its own string key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from this class literal, so the tag stays MTBizPayBaseActivity even when the code runs
     * on behalf of a subclass.
     */
    private static final String TAG = MTBizPayBaseActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the dispatch is taken, the return also skips super.onCreate, so the replacement has
        // to call it; the platform throws if an activity's onCreate never reaches its superclass.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "67388ed747edece355504a6c6a51bdd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "67388ed747edece355504a6c6a51bdd5");
            return;
        }
        // The superclass runs first so the AppCompat delegate and its action bar exist before
        // initActionBar asks for them.
        super.onCreate(savedInstanceState);
        initActionBar();
    }

    public void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f13ca378818bb86934358e43fb95e34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f13ca378818bb86934358e43fb95e34");
            return;
        }
        try {
            // Null when the theme provides no action bar; then no title is installed and the
            // method does nothing more.
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(false);
                // setDisplayOptions with a single flag replaces all display options, clearing the
                // title and home flags, so only the custom view is shown.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                actionBar.setCustomView(R.layout.bizpay_title);
                // The lookup goes through the delegate after setCustomView has inflated
                // bizpay_title; if that layout lacks this id the result is null, and the next call
                // throws the NullPointerException caught below.
                ImageButton backButton = (ImageButton) getDelegate().findViewById(R.id.id_mt_biz_pay_back_btn);
                backButton.setOnClickListener(new View.OnClickListener() {
                    // The anonymous listener has its own static hook, separate from the
                    // activity's, so its onClick is checked for a replacement on its own.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b16a0981f312cc4ed80f9b65beee4278", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b16a0981f312cc4ed80f9b65beee4278");
                        } else {
                            Log.i(TAG, "");
                        }
                    }
                });
            }
        } catch (NullPointerException ne) {
            // Catching the exception lets onCreate finish without a working back button instead of
            // crashing the activity.
            ne.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // This callback and the ones after it add no behaviour of their own; without a dispatch
        // they defer entirely to AppCompatActivity.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e6734c0bf223d7c707212c4487ff5c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e6734c0bf223d7c707212c4487ff5c0");
        } else {
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15803c44bfd5e1ff76abc48b0a0ec61d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15803c44bfd5e1ff76abc48b0a0ec61d");
        } else {
            super.onPause();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe76be4571446a115ccc88cfad9de9fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe76be4571446a115ccc88cfad9de9fd");
        } else {
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3121b54724c504b33ada767e3a53eb25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3121b54724c504b33ada767e3a53eb25");
        } else {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "758383c7c17905d70d26ec6962febf8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "758383c7c17905d70d26ec6962febf8d");
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is boxed into an Integer because dispatch arguments travel in an Object
        // array.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "cf6d5f97a11f293905630ab2c1149a73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "cf6d5f97a11f293905630ab2c1149a73");
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f79147bbe0c0c6f9b61195da6bf74550", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f79147bbe0c0c6f9b61195da6bf74550");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a dispatch the default back handling applies, which finishes the activity unless
        // something else consumes the press.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa018b6f5c53e6f42373e620dbeaf8bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa018b6f5c53e6f42373e620dbeaf8bc");
        } else {
            super.onBackPressed();
        }
    }
}
