/*
 * Binds ImageViewerActivity's viewPager, btnDownloadImage and tvImageIndex fields to views found
 * by id, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as the search root and delegates to the two-argument one, which does the lookups.
 * Each constructor also asks PatchProxy whether a replacement body is registered. In the
 * one-argument case that check runs after the bindings are already made.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ImageViewerActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageViewerActivity target;

    public ImageViewerActivity_ViewBinding(ImageViewerActivity imageViewerActivity) {
        this(imageViewerActivity, imageViewerActivity.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{imageViewerActivity}, this, changeQuickRedirect, false, "5a3cdf6c6672029aa7fe16a89c28a1a5", 4611686018427387904L, new Class[]{ImageViewerActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageViewerActivity}, this, changeQuickRedirect, false, "5a3cdf6c6672029aa7fe16a89c28a1a5", new Class[]{ImageViewerActivity.class}, Void.TYPE);
        }
    }

    public ImageViewerActivity_ViewBinding(ImageViewerActivity imageViewerActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{imageViewerActivity, view}, this, changeQuickRedirect, false, "9a55a0515201fef0fb63c8008e7ebd04", 4611686018427387904L, new Class[]{ImageViewerActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageViewerActivity, view}, this, changeQuickRedirect, false, "9a55a0515201fef0fb63c8008e7ebd04", new Class[]{ImageViewerActivity.class, View.class}, Void.TYPE);
            return;
        }
        // target tells unbind which activity to clear. It also serves as the marker for detecting
        // a second unbind.
        this.target = imageViewerActivity;
        // The required lookups fail if an id is absent, so the activity's content view must
        // already hold these ids before binding.
        imageViewerActivity.viewPager = (ViewPager) Utils.findRequiredViewAsType(view, R.id.photoViewPager, "field 'viewPager'", ViewPager.class);
        imageViewerActivity.btnDownloadImage = Utils.findRequiredView(view, R.id.downloadImage, "field 'btnDownloadImage'");
        imageViewerActivity.tvImageIndex = (TextView) Utils.findRequiredViewAsType(view, R.id.pageIndex, "field 'tvImageIndex'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ImageViewerActivity imageViewerActivity = this.target;
        // A second unbind throws rather than quietly nulling the fields again.
        if (imageViewerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        imageViewerActivity.viewPager = null;
        imageViewerActivity.btnDownloadImage = null;
        imageViewerActivity.tvImageIndex = null;
    }
}
