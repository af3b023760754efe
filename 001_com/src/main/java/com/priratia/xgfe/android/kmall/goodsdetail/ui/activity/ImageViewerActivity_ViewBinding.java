/*
 * ButterKnife binding for ImageViewerActivity. Construction finds the pager, the download button
 * and the index label and stores them on the activity. unbind sets those three fields back to
 * null. The one-argument constructor searches the window's decor view, so the content view must be
 * set first, as onCreate does before calling ButterKnife.bind.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
    public ImageViewerActivity target;

    @UiThread
    public ImageViewerActivity_ViewBinding(ImageViewerActivity imageViewerActivity) {
        // The decor view spans the whole window, so ids from the content layout are found beneath
        // it.
        this(imageViewerActivity, imageViewerActivity.getWindow().getDecorView());
    }

    @UiThread
    public ImageViewerActivity_ViewBinding(ImageViewerActivity imageViewerActivity, View view) {
        if(PatchProxy.isSupport(new Object[]{imageViewerActivity, view}, this, changeQuickRedirect, false, "c0ffb268c41df3eaeb2c3657d8aa6099", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageViewerActivity, view}, this, changeQuickRedirect, false, "c0ffb268c41df3eaeb2c3657d8aa6099");
            return;
        }
        this.target = imageViewerActivity;
        // Each required lookup fails with an error naming the field if the id is missing or has
        // the wrong type, so the layout must contain all three ids.
        imageViewerActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.photoViewPager, "field 'viewPager'", ViewPager.class);
        imageViewerActivity.btnDownloadImage = Utils.findRequiredView(view, R.id.downloadImage, "field 'btnDownloadImage'");
        imageViewerActivity.tvImageIndex = Utils.findRequiredViewAsType(view, R.id.pageIndex, "field 'tvImageIndex'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageViewerActivity imageViewerActivity = this.target;
        // Clearing target first makes a repeated unbind do nothing.
        this.target = null;
        if (imageViewerActivity != null) {
            // After unbind these fields are null, so setupViewPager or showPageIndex would throw
            // if called afterwards.
            imageViewerActivity.viewPager = null;
            imageViewerActivity.btnDownloadImage = null;
            imageViewerActivity.tvImageIndex = null;
        }
    }
}
