// Stand-in for the skeleton SDK's SkeletonDrawerView (com.meituan.android.skeleton), which no registry serves: the SDK draws a page's loading skeleton from a skeleton file in the assets; this one shows a plain light-grey placeholder while the page loads.
package com.meituan.android.skeleton.drawer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class SkeletonDrawerView extends View {

    private final String skeletonAsset;
    private boolean openAnim;

    /**
     * @param skeletonAsset the skeleton file in the assets that the SDK would draw
     * @param fullScreen    whether the skeleton fills the page
     */
    public SkeletonDrawerView(Context context, String skeletonAsset, boolean fullScreen) {
        super(context);
        this.skeletonAsset = skeletonAsset;
        setBackgroundColor(Color.parseColor("#F2F2F2"));
    }

    /** Whether the skeleton shimmers; the placeholder keeps the flag and stays still. */
    public void setOpenAnim(boolean openAnim) {
        this.openAnim = openAnim;
    }
}
