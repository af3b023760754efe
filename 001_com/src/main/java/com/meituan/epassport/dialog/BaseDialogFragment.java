/*
 * A deprecated DialogFragment whose only addition is a PatchProxy hook in onStart; when the check
 * on patchRedirect fails, onStart simply runs the DialogFragment default.
 */
package com.meituan.epassport.dialog;

import android.support.v4.app.DialogFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class BaseDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e4c95be83ca3691d04f0ecdb7ead5e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e4c95be83ca3691d04f0ecdb7ead5e5");
            return;
        }
        super.onStart();
    }
}
