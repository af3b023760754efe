/*
 * The constructor keeps the tag and events as given and binds attrs and style into new maps, each
 * String value going through bind, then evaluate, then resolve. Values that are not Strings, such
 * as nested maps, lists and numbers, are kept as given and not bound. The report getters read the
 * bound attrs and give null when the key is missing or holds another type.
 */
package com.sankuai.waimai.mach.node;

import com.sankuai.waimai.mach.TemplateNode;
import com.sankuai.waimai.mach.exception.ExpressionException;
import com.sankuai.waimai.mach.expression.exception.ResolveException;
import com.sankuai.waimai.mach.expression.exception.TokenException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A template element bound to the render data: each attribute and style value written as
 * "{{ path }}" is replaced by the data at that path ("shop.name", "items.0.title"), keeping its
 * type; text with "{{ path }}" pieces in it gets them filled in (nothing for a missing value).
 * An expression that is no path raises an ExpressionException.
 */
public class VirtualNode {
    /**
     * One "{{ ... }}" holding no brace, so nested braces never match as a whole.
     */
    private static final Pattern EXPRESSION = Pattern.compile("\\{\\{([^{}]*)\\}\\}");
    /**
     * A name, then dot-separated keys that may begin with a digit, so list indexes such as
     * "items.0.title" pass; spaces, operators and brackets fail.
     */
    private static final Pattern PATH = Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z0-9_$]+)*");

    private final TemplateNode boundNode = new TemplateNode();

    public VirtualNode(TemplateNode node, Map<String, Object> data) {
        boundNode.tag = node.getTag();
        boundNode.attrs = bind(node.getAttrs(), data);
        boundNode.style = bind(node.getStyle(), data);
        boundNode.events = node.getEvents();
    }

    /** The element with its values bound, as the render node takes its layout and style. */
    public TemplateNode getBoundNode() {
        return boundNode;
    }

    public Map<String, Object> getAttrs() {
        return boundNode.getAttrs();
    }

    public Map<String, Object> getStyle() {
        return boundNode.getStyle();
    }

    public Map<String, Object> getEvents() {
        return boundNode.getEvents();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getMachExpose() {
        Object expose = getAttrs().get("mach-expose");
        return expose instanceof Map ? (Map<String, Object>) expose : null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getViewLxReport() {
        Object report = getAttrs().get("view-lx-report");
        return report instanceof Map ? (Map<String, Object>) report : null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getViewShReport() {
        Object report = getAttrs().get("view-sh-report");
        return report instanceof Map ? (Map<String, Object>) report : null;
    }

    public String getViewLxReportScript() {
        Object script = getAttrs().get("view-lx-report-script");
        return script != null ? script.toString() : null;
    }

    public String getViewShReportScript() {
        Object script = getAttrs().get("view-sh-report-script");
        return script != null ? script.toString() : null;
    }

    private static Map<String, Object> bind(Map<String, Object> values, Map<String, Object> data) {
        Map<String, Object> bound = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                try {
                    value = evaluate((String) value, data);
                } catch (RuntimeException e) {
                    throw new ExpressionException("bad expression in " + entry.getKey() + ": " + value, e);
                }
            }
            bound.put(entry.getKey(), value);
        }
        return bound;
    }

    private static Object evaluate(String text, Map<String, Object> data) {
        Matcher matcher = EXPRESSION.matcher(text);
        // A value that is exactly one expression keeps the data's own type: "{{ count }}" with
        // count 3.0 gives the Double 3.0, not text.
        if (matcher.matches()) {
            return resolve(matcher.group(1).trim(), data);
        }
        // Otherwise each piece is replaced in place: "Hi {{ name }}!" with name "Ann" gives "Hi
        // Ann!"; quoteReplacement keeps a $ or \ in the data from being read as a group reference.
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            Object value = resolve(matcher.group(1).trim(), data);
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : textOf(value)));
        }
        matcher.appendTail(result);
        // Braces left over after every complete piece is replaced mean an unclosed expression: "a
        // {{ b" finds no match and throws here.
        if (result.indexOf("{{") >= 0 || result.indexOf("}}") >= 0) {
            throw new TokenException("unclosed expression: " + text);
        }
        return result.toString();
    }

    private static String textOf(Object value) {
        // A whole Double prints without ".0": 5.0 gives "5", while 2.5 stays "2.5".
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value.toString();
    }

    private static Object resolve(String path, Map<String, Object> data) {
        if (!PATH.matcher(path).matches()) {
            throw new TokenException("not a data path: \"" + path + "\"");
        }
        Object current = data;
        // Each key steps into a Map by name or into a List by index; a missing key gives null, and
        // a step from null or from any other value ends in null: "shop.name.x" with name "Ann"
        // gives null.
        for (String key : path.split("\\.")) {
            if (current instanceof Map) {
                current = ((Map<?, ?>) current).get(key);
            } else if (current instanceof List) {
                List<?> list = (List<?>) current;
                int index;
                try {
                    index = Integer.parseInt(key);
                } catch (NumberFormatException e) {
                    throw new ResolveException("list index expected in " + path + ": " + key);
                }
                // An index past the end gives null; a negative index cannot arrive, since PATH
                // allows no minus sign.
                current = index < list.size() ? list.get(index) : null;
            } else {
                return null;
            }
        }
        return current;
    }
}
