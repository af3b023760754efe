/*
 * Connects the video holder's play button, preview image and caption to the inflated item view,
 * and clears them again on unbind. The holder creates this binding through ButterKnife.bind in its
 * constructor, and a second unbind call throws.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DetailAdapter$VideoHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private DetailAdapter.VideoHolder target;

    public DetailAdapter$VideoHolder_ViewBinding(DetailAdapter.VideoHolder target, View source) {
        // If a patch redirect supports this constructor, it replaces the body and the three fields
        // stay unset.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "8ca4caa0634852968f3c02f77284d8b7", 4611686018427387904L, new Class[]{DetailAdapter.VideoHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "8ca4caa0634852968f3c02f77284d8b7", new Class[]{DetailAdapter.VideoHolder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // btnPlayVideo is a plain View in the holder, so no class argument is passed. The holder
        // attaches its click listener to it right after binding.
        target.btnPlayVideo = Utils.a(source, R.id.btnPlayVideo, "field 'btnPlayVideo'");
        target.ivVideoImage = Utils.a(source, R.id.ivVideoImage, "field 'ivVideoImage'", ImageView.class);
        target.tvPlayVideo = Utils.a(source, R.id.tvPlayVideo, "field 'tvPlayVideo'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailAdapter.VideoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the IllegalStateException above.
        this.target = null;
        target.btnPlayVideo = null;
        target.ivVideoImage = null;
        target.tvPlayVideo = null;
    }
}
