/*
 * Links a TwoActivityView to its two BigTileView tiles. It looks up each tile by id under a source
 * view and stores it in the target's public field. unbind clears those fields and the stored
 * target.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class TwoActivityView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private TwoActivityView target;

    public TwoActivityView_ViewBinding(TwoActivityView target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "b7a9d0133edb791f21da5a6471de7f93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "b7a9d0133edb791f21da5a6471de7f93");
        }
    }

    public TwoActivityView_ViewBinding(TwoActivityView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "5abe0b3734599256a161ee137dca0845", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "5abe0b3734599256a161ee137dca0845");
            return;
        }
        this.target = target;
        // Each lookup throws an IllegalStateException naming the quoted field if the id is absent
        // under source. It also throws if the view found is not a BigTileView.
        target.firstTile = Utils.findRequiredViewAsType(source, R.id.firstTile, "field 'firstTile'", BigTileView.class);
        target.secondTile = Utils.findRequiredViewAsType(source, R.id.secondTile, "field 'secondTile'", BigTileView.class);
    }

    @Override
    public void unbind() {
        TwoActivityView target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes any later unbind return early at the null check above.
        this.target = null;
        target.firstTile = null;
        target.secondTile = null;
    }

}
