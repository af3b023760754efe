// Stand-in for the live SDK's camera preview holder (outside code, not served): the frame a preview view is put in.
package com.sankuai.meituan.mtlive.ugc.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewContainer extends FrameLayout {
    public PreviewContainer(Context context) {
        super(context);
    }

    public PreviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
