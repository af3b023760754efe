// Stand-in for the skeleton SDK's drawer view (outside code, not served; a renderer, not rebuilt): it
// draws no skeleton file, only a plain light-grey placeholder over the area it is given.
package com.meituan.android.skeleton.drawer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class SkeletonDrawerView extends View {

    private final String skeletonFile;
    private boolean openAnim;

    /** skeletonFile names the skeleton the SDK would draw (an asset); autoStart its animation. */
    public SkeletonDrawerView(Context context, String skeletonFile, boolean autoStart) {
        super(context);
        this.skeletonFile = skeletonFile;
        this.openAnim = autoStart;
        setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
    }

    /** Whether the skeleton shimmers: the placeholder stays still either way. */
    public void setOpenAnim(boolean openAnim) {
        this.openAnim = openAnim;
    }
}
