/*
 * Gson model for a response carrying a list of flexbox layout configs, each with an id, template
 * name, layout URL and group name, exposed through plain getters and setters over public fields.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

public class KMMtFlexboxConfig extends KMResBase{

    /**
     * getData and setData read and replace this same list reference without copying it.
     */
    public List<Config> data;

    public List<Config> getData() {
        return data;
    }

    public void setData(List<Config> data) {
        this.data = data;
    }

    /**
     * One layout config entry; its id is a primitive int, so it reads 0 when never set.
     */
    public static class Config {
        public int id;
        public String templateName;
        public String layoutUrl;
        public String groupName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getLayoutUrl() {
            return layoutUrl;
        }

        public void setLayoutUrl(String layoutUrl) {
            this.layoutUrl = layoutUrl;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

    }
}
