// Stand-in for the live SDK's floating player model (outside code, not served): what a floating live player
// plays (play or push info), where a tap leads, and its styles, handed to MLiveFloatPlayerService.
package com.dianping.live.live.livefloat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MLiveFloatPlayerModel implements Serializable {
    public HashMap<String, Object> playInfo;
    public HashMap<String, Object> pushInfo;
    public String jumpUrl;
    public HashMap<String, Object> style;
    public HashMap<String, Object> closeIconStyle;
    public HashMap<String, Object> borderStyle;
    public ArrayList<Object> picsInfo;

    public void a(HashMap<String, Object> playInfo) {
        this.playInfo = playInfo;
    }

    public void b(HashMap<String, Object> pushInfo) {
        this.pushInfo = pushInfo;
    }

    public void a(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void c(HashMap<String, Object> style) {
        this.style = style;
    }

    public void d(HashMap<String, Object> closeIconStyle) {
        this.closeIconStyle = closeIconStyle;
    }

    public void e(HashMap<String, Object> borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void a(ArrayList<Object> picsInfo) {
        this.picsInfo = picsInfo;
    }
}
