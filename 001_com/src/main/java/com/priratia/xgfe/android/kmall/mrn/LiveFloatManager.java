package com.priratia.xgfe.android.kmall.mrn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import rx.functions.Action2;

/**
 * The live room's floating player: one small video window over the page that asked for it,
 * playing the live stream while the buyer goes on browsing. One float at a time.
 */
public final class LiveFloatManager {
    private static final LiveFloatManager INSTANCE = new LiveFloatManager();
    private static final int FLOAT_WIDTH_DP = 120;
    private static final int FLOAT_HEIGHT_DP = 213;

    private VideoView floatView;
    private long liveId;

    private LiveFloatManager() {
    }

    public static LiveFloatManager getInstance() {
        return INSTANCE;
    }

    /** Shows the live room's stream in a float over the page; the result goes to onResult. */
    public void showLiveFloat(Context context, long liveId, String liveUrl, Action2<Boolean, String> onResult) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            onResult.call(false, "no page to show the live float on");
            return;
        }
        closeFloat(context);
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (FLOAT_WIDTH_DP * density),
                (int) (FLOAT_HEIGHT_DP * density), Gravity.END | Gravity.BOTTOM);
        VideoView player = new VideoView(activity);
        player.setVideoURI(Uri.parse(liveUrl));
        content.addView(player, params);
        player.start();
        floatView = player;
        this.liveId = liveId;
        onResult.call(true, null);
    }

    /** Stops and removes the float, if one shows. */
    public void closeFloat(Context context) {
        VideoView player = floatView;
        floatView = null;
        liveId = 0;
        if (player != null) {
            player.stopPlayback();
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
        }
    }

    public boolean isFloatShowing() {
        return floatView != null && floatView.getParent() != null && floatView.getVisibility() == View.VISIBLE;
    }

    /** The live room in the float, 0 when none shows. */
    public long getLiveId() {
        return isFloatShowing() ? liveId : 0;
    }
}
