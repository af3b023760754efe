/*
 * Plain data holder with public fields for a template node, a script map and nested expression
 * maps; @Keep stops code shrinking from removing or renaming it.
 */
package com.sankuai.waimai.mach;

import android.support.annotation.Keep;

import java.util.Map;

@Keep
public class ASTTemplate {
    static {
        com.meituan.android.paladin.b.c(6839181949396920034L);
    }

    public TemplateNode template;

    public Map<String, Object> script;

    public Map<String, Map<String, Object>> exprAst;
}
