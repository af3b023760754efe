/*
 * Binds AfterSaleUploadView for Butter Knife: the constructor looks up the five child views by id
 * and reads the i_know string into the target's fields, and unbind clears the view references
 * again. A required lookup throws when its id is missing, so the inflated layout must contain
 * every bound id.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleUploadView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, whose null check makes a second call do nothing.
     */
    public AfterSaleUploadView target;

    @UiThread
    public AfterSaleUploadView_ViewBinding(AfterSaleUploadView target) {
        // The view serves as both target and source, since its children are inflated into the view
        // itself.
        this(target, target);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "");
            return;
        }
    }

    @UiThread
    public AfterSaleUploadView_ViewBinding(AfterSaleUploadView target, View source) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "");
            return;
        }
        this.target = target;

        // A missing id makes the lookup throw, and the quoted text names the field in that error.
        target.vCover = Utils.findRequiredView(source, R.id.vCover, "field 'vCover'");
        target.vImageLayout = Utils.findRequiredView(source, R.id.vImageLayout, "field 'vImageLayout'");
        // The AsType variants also cast the view, so a view of the wrong class fails here as well.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.imgPicture = Utils.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);

        Context context = source.getContext();
        // The string is taken from the resources of the source view's context.
        Resources res = context.getResources();
        target.strIKnow = res.getString(R.string.i_know);
    }

    @Override
    public void unbind() {
        AfterSaleUploadView target = this.target;
        if (target == null) {
            return;
        }
        // target is cleared first, so a repeated unbind returns at the null check above.
        this.target = null;
        // Only the view references are released; strIKnow keeps its value.
        target.vCover = null;
        target.vImageLayout = null;
        target.tvDesc = null;
        target.imgPicture = null;
        target.imgDelete = null;
    }

    /**
     * Hook checked by the PatchProxy guards in both constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
