package com.sankuai.waimai.mach;

/**
 * A template bundle as a Mach renders it: the id of its template and the folder it was unpacked
 * to (its assets lie under that folder).
 */
public class MachBundle {
    private final String templateId;
    private final String bundlePath;

    public MachBundle(String templateId, String bundlePath) {
        this.templateId = templateId;
        this.bundlePath = bundlePath;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getBundlePath() {
        return bundlePath;
    }
}
