/*
 * Handles a JS bridge call that reports live-stream traffic measured by a web page. It reads the
 * call's JSON arguments, builds one TrafficRecord holding byte counts, live-stream details and
 * business tags, and hands that record to the Metrics singleton. The flow direction decides
 * whether the byte count goes into the received or the sent fields. An exception thrown while
 * building the record becomes an error callback with code -1, and success answers with a plain
 * jsCallback.
 */
package com.sankuai.meituan.mtlive.core.jsbrige;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.sankuai.meituan.mtlive.core.network.FlowDirection;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveNetFlowInfoJsHandler extends BaseJsHandler {
    static {
        b.c(4795547449964576925L);
    }

    /**
     * Maps the numeric direction: 1 is downlink, and every other value is uplink, including the 0
     * that optInt returns for a missing key.
     */
    private FlowDirection getFlowDirection(int flowDirection) {
        if (flowDirection == 1) {
            return FlowDirection.DownLink;
        }
        return FlowDirection.UpLink;
    }

    @Override
    public String getSignature() {
        return "fxjqh9T2u1Nf5vj/u9bVXFjQKrxfjLODvTlSHqOStORUJYl6OknMX+J9CNEUnFVoG4JLzybgzbdv/sUgEiTrMw==";
    }

    @Override
    public void exec() {
        try {
            JSONObject data = jsBean().argsJson;

            if (data == null) {
                jsCallbackError(-1, "JSON can't be not");
                return;
            }

            String liveType = data.optString("liveType");
            int dataLength = data.optInt("dataLength");
            FlowDirection flowDirection = getFlowDirection(data.optInt("flowDirection"));
            String resolution = data.optString("resolution");
            String url = data.optString("url");
            String categoryId = data.optString("categoryId");
            String bizName = data.optString("bizName");
            String host = "https://" + liveType + ".com";
            TrafficRecord record = new TrafficRecord(host);
            // getFlowDirection returns only DownLink or UpLink, so exactly one of rxBytes and
            // txBytes is assigned here.
            if (flowDirection == FlowDirection.DownLink) {
                record.rxBytes = dataLength;
            } else if (flowDirection == FlowDirection.UpLink) {
                record.txBytes = dataLength;
            }
            TrafficRecord.Detail detail = new TrafficRecord.Detail();
            detail.businessTag = "mtlive";
            record.setDetail(detail);

            TrafficRecord.MtLive mtLive = new TrafficRecord.MtLive();
            mtLive.url = url;
            mtLive.liveType = liveType;
            mtLive.resolution = resolution;
            record.setMtLive(mtLive);

            TrafficRecord.Business business = new TrafficRecord.Business();
            business.setCategoryId(categoryId);
            business.setBizName(bizName);
            record.setBusiness(business);

            // The background record repeats the same byte count, url, bizName and tags.
            TrafficRecord.BgRecord bgRecord = new TrafficRecord.BgRecord();
            bgRecord.url = url;
            if (flowDirection == FlowDirection.DownLink) {
                bgRecord.downBytes = dataLength;
            } else if (flowDirection == FlowDirection.UpLink) {
                bgRecord.upBytes = dataLength;
            }
            bgRecord.source = "LiveH5";
            bgRecord.bizName = bizName;
            HashMap<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("liveType", liveType);
            extraInfo.put("resolution", resolution);
            extraInfo.put("categoryId", categoryId);
            bgRecord.extra = extraInfo;
            record.setTrafficBgRecord(bgRecord);

            Metrics.getInstance().addTrafficRecord(record);

            jsCallback();
        } catch (Exception e) {
            jsCallbackError(-1, "非法参数");
        }
    }
}
