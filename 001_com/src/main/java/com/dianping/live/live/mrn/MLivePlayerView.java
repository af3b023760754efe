// Stand-in for the live SDK's video view (a device surface): a plain frame that the player is handed.
package com.dianping.live.live.mrn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MLivePlayerView extends FrameLayout {
    public MLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
