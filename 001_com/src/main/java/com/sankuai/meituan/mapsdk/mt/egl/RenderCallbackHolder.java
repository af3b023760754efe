package com.sankuai.meituan.mapsdk.mt.egl;

import android.os.Bundle;
import android.os.Message;

import com.sankuai.meituan.mapsdk.maps.interfaces.RenderListener;
import com.sankuai.meituan.mapsdk.mt.MTMapController;
import com.sankuai.meituan.mapsdk.mt.model.FirstFrameTimeRecord;

import java.lang.ref.WeakReference;

/**
 * What the render thread calls back for each frame: the engine draws it and the app's render
 * listener is told; the first frame after the surface is ready goes to the controller's main
 * handler (1000, with its time record and the host that showed it).
 */
public class RenderCallbackHolder {
    private final MTMapController controller;
    private final FirstFrameTimeRecord record = new FirstFrameTimeRecord();
    private RenderListener renderListener;
    private boolean firstFrameSent;

    public RenderCallbackHolder(MTMapController controller) {
        this.controller = controller;
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    void onDrawFrame() {
        if (controller.isMapDestroyed()) {
            return;
        }
        controller.getNativeEngine().renderFrame();
        if (renderListener != null) {
            renderListener.onDrawFrame();
        }
        if (!firstFrameSent && controller.getMapHost() != null) {
            firstFrameSent = true;
            Message message = controller.getMainHandler().obtainMessage(1000,
                    new WeakReference<Object>(controller.getMapHost()));
            Bundle data = new Bundle();
            data.putParcelable("first_frame_time_record", record);
            data.putLong("switch_threads_start_time", System.currentTimeMillis());
            message.setData(data);
            message.sendToTarget();
        }
    }

    /** The surface is ready: the host's reuse callback hears of it (1001). */
    void onSurfaceReady() {
        firstFrameSent = false;
        if (controller.getMapHost() != null) {
            controller.getMainHandler().obtainMessage(1001, new WeakReference<Object>(controller.getMapHost())).sendToTarget();
        }
    }
}
