package com.sankuai.waimai.mach;

/**
 * Told when a render of a Mach's template has put its views in the container, or failed; the
 * error code is one of Mach's RENDER_ERROR_ values.
 */
public interface RenderListener {
    void onRenderSuccess();

    void onRenderFailed(int errorCode, Throwable e);
}
