/*
 * Hosts the contact-name change screen. Once the patch check passes, onCreate drops the title bar,
 * inflates a layout holding a container, and puts a fresh EPassportModifyNameFragment there to do
 * all the work.
 */
package com.meituan.epassport.libcore.modules.modifyname;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportModifyNameActivity extends AppCompatActivity {
	public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Object[] objArr = {savedInstanceState};
		com.meituan.robust.ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, redirect, false, "f609690235f5d0c4a525ea5bade3e45f", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, redirect, false, "f609690235f5d0c4a525ea5bade3e45f");
			return;
		}
		super.onCreate(savedInstanceState);
		// Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or
		// the framework throws.
		supportRequestWindowFeature(1);
		setContentView(R.layout.epassport_activity_modify_name);
		getSupportFragmentManager().beginTransaction().replace(R.id.container,
				EPassportModifyNameFragment.newInstance()).commitNowAllowingStateLoss();
	}
}
