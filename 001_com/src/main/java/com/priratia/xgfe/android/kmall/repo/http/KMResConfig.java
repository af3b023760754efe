/*
 * Response that adds to the KMResBase envelope a list of configuration entries and the latest
 * update time of the results. Each KMConfig is keyed by channel, page and component. Its content
 * and bizParam are kept as raw strings, and no code here parses them.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Date;

/**
 * 配置信息接口
 */
public class KMResConfig extends KMResBase {

    /**
     * 每个配置对象的元数据结构
     */
    public static class KMConfig {
        /**
         * This static patch hook is shared by all entries, and only setId checks it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This is a primitive, so an entry without an id reads 0.
         */
        public long id;
        public String channel;
        public String page;
        public String component;
        /**
         * Stored as the raw string that was sent; it is not parsed or validated here.
         */
        public String content;
        public String remark;
        public String bizParam;

        public long getId() {
            return id;
        }

        /**
         * With a patch registered, the assignment below is skipped.
         */
        public void setId(long id) {
            if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect,5906934)) {
                PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect,5906934);
                return;
            }
            this.id = id;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getComponent() {
            return component;
        }

        public void setComponent(String component) {
            this.component = component;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBizParam() {
            return bizParam;
        }

        public void setBizParam(String bizParam) {
            this.bizParam = bizParam;
        }
    }

    /**
     * 配置文件对象信息
     */
    public static class Data {
        // 本次请求最后一个更新的结果时间
        public Date latestUTime;

        /**
         * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. The
         * list is stored and returned as the same object, without a copy.
         */
        public ArrayList<KMConfig> configList;

        public ArrayList<KMConfig> getConfigList() {
            return configList;
        }

        public void setConfigList(ArrayList<KMConfig> list) {
            this.configList = list;
        }

        public Date getLatestUTime() {
            return latestUTime;
        }

        public void setLatestUTime(Date latestUTime) {
            this.latestUTime = latestUTime;
        }
    }


    /**
     * Stays null unless it is set or filled from the data key of the response.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
