// Stand-in for the pay SDK's fingerprint check request (not in the first commit): the pay step
// (process) and scene asking, and the texts the check screen shows.
package com.meituan.android.paybase.fingerprint.bean;

import java.io.Serializable;

public class VerifyFingerprintParam implements Serializable {
    private final int process;
    private final String scene;
    private final String title;
    private final String subTip;
    private final String tip;

    public VerifyFingerprintParam(int process, String scene, String title, String subTip, String tip) {
        this.process = process;
        this.scene = scene;
        this.title = title;
        this.subTip = subTip;
        this.tip = tip;
    }

    public int getProcess() {
        return process;
    }

    public String getScene() {
        return scene;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTip() {
        return subTip;
    }

    public String getTip() {
        return tip;
    }
}
