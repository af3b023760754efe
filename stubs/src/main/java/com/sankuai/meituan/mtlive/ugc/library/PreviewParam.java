// Stand-in for the live SDK's short-video preview settings (outside code, not served): the view to show it in and its render mode.
package com.sankuai.meituan.mtlive.ugc.library;

import android.widget.FrameLayout;

public class PreviewParam {
    public FrameLayout a;
    public int b;
}
