/*
 * Adapts a network-library timing model to the retrofit TimingStats type by forwarding each phase
 * getter (DNS, connect, SSL, send, wait, receive, total) to the wrapped model. The model is fixed
 * at construction and must not be null. NvResponse builds one and hands it to the current request
 * context as its metrics.
 */
package com.sankuai.meituan.retrofit2.utils_nvnetwork;

import android.support.annotation.NonNull;

import com.dianping.nvnetwork.FullLinkIntervalModel;
import com.sankuai.meituan.retrofit2.ext.TimingStats;

class FullLinkModelAdapter extends TimingStats {

    private FullLinkIntervalModel model;

    FullLinkModelAdapter(@NonNull FullLinkIntervalModel originModel) {
        // The annotation does not stop a null at runtime, so this check makes a bad argument fail
        // here and not later in a getter.
        if (originModel == null) {
            throw new NullPointerException("originModel=null");
        }
        this.model = originModel;
    }

    @Override
    public double getDnsTime() {
        return model.getDnsTime();
    }

    @Override
    public double getConnectTime() {
        return model.getConnectTime();
    }

    @Override
    public double getSslTime() {
        return model.getSslTime();
    }

    @Override
    public double getSendTime() {
        return model.getSendTime();
    }

    @Override
    public double getWaitTime() {
        return model.getWaitTime();
    }

    @Override
    public double getReceiveTime() {
        return model.getReceiveTime();
    }

    @Override
    public double getTotalTime() {
        return model.getTotalTime();
    }

}
