/*
 * Bridges calls from a JavaScript context to the shared MultiVideoManager. The JS side calls the
 * module "MachMultiVideo" with a method name and JSON arguments. invoke parses these into an index
 * and a playerId, drops invalid calls, and forwards valid ones to the manager's in-rect or
 * out-rect handler. The callback and context are never used.
 */
package com.sankuai.waimai.media.components.mach.video;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sankuai.waimai.foundation.utils.log.Logger;
import com.sankuai.waimai.mach.js.JSInvokeNativeMethod;
import com.sankuai.waimai.mach.jsv8.JSContext;

@Keep
public class MultiVideoModule implements JSInvokeNativeMethod {

    private static final String MODULE_NAME = "MachMultiVideo";

    private static final String METHOD_VIDEO_IN_RECT = "videoInRect";
    private static final String METHOD_VIDEO_OUT_RECT = "videoOutRect";

    /**
     * One Gson instance is reused for every call on this module.
     */
    final private Gson gson = new Gson();

    @Nullable
    private Parameter parseArgs(@NonNull String args) {
        try {
            // Empty or malformed JSON yields null instead of throwing. For example, "{}" gives
            // index -1 and a null playerId, which invoke then rejects.
            return TextUtils.isEmpty(args) ? null : gson.fromJson(args, Parameter.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void videoInRect(@NonNull final Parameter args) {
        Logger.debug("MultiVideoManager->MultiVideoModule", "videoInRect() " + args.index);
        MultiVideoManager.getInstance().videoInRect(args.index, args.playerId);
    }

    private void videoOutRect(@NonNull final Parameter args) {
        Logger.debug("MultiVideoManager->MultiVideoModule", "videoOutRect() " + args.index);
        MultiVideoManager.getInstance().videoOutRect(args.index, args.playerId);
    }

    @Override
    public void invoke(String methodName, String args, String callbackMethod, JSContext context) {
        Parameter parameter = parseArgs(args);
        // Invalid calls return silently with nothing reported back: no arguments, a negative
        // index, an empty playerId or an empty method name.
        if (parameter == null || parameter.index < 0 || TextUtils.isEmpty(parameter.playerId) || TextUtils.isEmpty(methodName)) {
            return;
        }
        switch (methodName) {
            case METHOD_VIDEO_IN_RECT:
                videoInRect(parameter);
                break;
            case METHOD_VIDEO_OUT_RECT:
                videoOutRect(parameter);
                break;
            // Unknown method names are ignored.
            default:
        }
    }

    @Override
    public String[] methods() {
        // This list must match the names the switch in invoke handles.
        return new String[]{METHOD_VIDEO_IN_RECT, METHOD_VIDEO_OUT_RECT};
    }

    @Override
    public String module() {
        return MODULE_NAME;
    }

    @Keep
    private static final class Parameter {
        @SerializedName(value = "index")
        public int index = -1;
        @SerializedName(value = "playerId")
        public String playerId;
    }
}
