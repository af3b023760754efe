package com.sankuai.waimai.mach.model;

import com.sankuai.waimai.mach.TemplateNode;

/**
 * Takes the layout and style of a template element.
 */
public interface TemplateBinder {
    void onBind(TemplateNode node);
}
