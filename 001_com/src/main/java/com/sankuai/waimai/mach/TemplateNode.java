/*
 * Holds one template element as Gson fills it from public fields, which @Keep keeps under the
 * names the JSON keys map to, and exposes its style through typed getters. Collection getters
 * replace missing parts with empty collections, so callers can iterate without null checks. Style
 * getters read by CSS property name and come in two kinds: text getters normalise whole numbers so
 * 10 and "10" match, and number getters accept numbers or numeric text. flex-basis alone splits
 * into a text getter and a number getter.
 */
package com.sankuai.waimai.mach;

import android.support.annotation.Keep;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One element of a parsed template: its tag, attributes, style (CSS property names) and events,
 * and its child elements. Style values are read as written: a number or a text.
 */
@Keep
public class TemplateNode {

    /**
     * Matched against Mach's component tags; null if the JSON has no tag.
     */
    public String tag;

    public Map<String, Object> attrs;

    public Map<String, Object> style;

    public Map<String, Object> events;

    /**
     * Null when the element has no children key; use getChildren instead.
     */
    public List<TemplateNode> children;

    public String getTag() {
        return tag;
    }

    /**
     * Never null; a missing map becomes the shared immutable empty map, so callers must not put
     * into the result.
     */
    public Map<String, Object> getAttrs() {
        return attrs != null ? attrs : Collections.<String, Object>emptyMap();
    }

    public Map<String, Object> getStyle() {
        return style != null ? style : Collections.<String, Object>emptyMap();
    }

    public Map<String, Object> getEvents() {
        return events != null ? events : Collections.<String, Object>emptyMap();
    }

    public List<TemplateNode> getChildren() {
        return children != null ? children : Collections.<TemplateNode>emptyList();
    }

    /** A style value as text: a whole number without its ".0", so "10" and 10 read alike. */
    private String styleText(String name) {
        // Examples: 10.0 gives "10", 1.5 gives "1.5", the text "10px" stays "10px", and a missing
        // property gives null.
        Object value = getStyle().get(name);
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            // Math.rint leaves a whole number unchanged, so equality marks it whole and the long
            // cast drops the decimal part.
            return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
        }
        return value != null ? value.toString() : null;
    }

    /**
     * Examples: 2 gives 2.0f and the text "2" gives 2.0f; "2px" fails to parse and gives null, as
     * does a missing or non-numeric value.
     */
    private Float styleNumber(String name) {
        Object value = getStyle().get(name);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * Each text getter returns null when the property is absent, and the raw text otherwise, units
     * included.
     */
    public String getPosition() { return styleText("position"); }
    public String getTop() { return styleText("top"); }
    public String getLeft() { return styleText("left"); }
    public String getRight() { return styleText("right"); }
    public String getBottom() { return styleText("bottom"); }
    public String getAlignItems() { return styleText("align-items"); }
    public String getAlignContent() { return styleText("align-content"); }
    public String getAlignSelf() { return styleText("align-self"); }
    public String getFlexShrink() { return styleText("flex-shrink"); }
    public String getFlexDirection() { return styleText("flex-direction"); }
    public String getFlexWrap() { return styleText("flex-wrap"); }
    /**
     * These three are read as numbers; a value that isn't numeric reads as null.
     */
    public Float getFlexGrow() { return styleNumber("flex-grow"); }
    public Float getAspectRatio() { return styleNumber("aspect-ratio"); }
    public Float getElevation() { return styleNumber("elevation"); }
    public String getJustifyContent() { return styleText("justify-content"); }
    public String getDirection() { return styleText("direction"); }

    /** flex-basis written as a text with a unit ("20dp", "50%"). */
    public String getFlexBasis() {
        // A number here returns null and is left to getFlexBasisNumber: 50 gives null here and
        // 50.0f there, and "50%" the reverse. The text "20" stays text.
        Object value = getStyle().get("flex-basis");
        return value instanceof String ? (String) value : null;
    }

    /** flex-basis written as a plain number. */
    public Float getFlexBasisNumber() {
        Object value = getStyle().get("flex-basis");
        return value instanceof Number ? ((Number) value).floatValue() : null;
    }

    /**
     * Shorthands such as margin and padding come back as one text, for example "4 8"; nothing here
     * splits them.
     */
    public String getMargin() { return styleText("margin"); }
    public String getMarginTop() { return styleText("margin-top"); }
    public String getMarginLeft() { return styleText("margin-left"); }
    public String getMarginRight() { return styleText("margin-right"); }
    public String getMarginBottom() { return styleText("margin-bottom"); }
    public String getPadding() { return styleText("padding"); }
    public String getPaddingTop() { return styleText("padding-top"); }
    public String getPaddingLeft() { return styleText("padding-left"); }
    public String getPaddingRight() { return styleText("padding-right"); }
    public String getPaddingBottom() { return styleText("padding-bottom"); }
    public String getMaxWidth() { return styleText("max-width"); }
    public String getMinWidth() { return styleText("min-width"); }
    public String getMaxHeight() { return styleText("max-height"); }
    public String getMinHeight() { return styleText("min-height"); }
    public String getWidth() { return styleText("width"); }
    public String getHeight() { return styleText("height"); }
    public String getBorder() { return styleText("border"); }
    public String getBorderRadius() { return styleText("border-radius"); }
    public String getBorderTopLeftRadius() { return styleText("border-top-left-radius"); }
    public String getBorderTopRightRadius() { return styleText("border-top-right-radius"); }
    public String getBorderBottomLeftRadius() { return styleText("border-bottom-left-radius"); }
    public String getBorderBottomRightRadius() { return styleText("border-bottom-right-radius"); }
    public String getBoxShadow() { return styleText("box-shadow"); }
    public String getBackground() { return styleText("background"); }
    /**
     * Opacity is read as text, unlike flex-grow, so 0.5 comes back as "0.5" and 1 as "1".
     */
    public String getOpacity() { return styleText("opacity"); }
    public String getOverflow() { return styleText("overflow"); }
    public String getTransformOrigin() { return styleText("transform-origin"); }
    /**
     * Active-state properties are plain style keys read the same way.
     */
    public String getActiveBackground() { return styleText("active-background"); }
    public String getActiveOpacity() { return styleText("active-opacity"); }
}
