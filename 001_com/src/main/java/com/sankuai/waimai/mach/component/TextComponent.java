/*
 * Builds a TextView straight from a text node's maps: the content comes from the attributes, and
 * the colour, size and typeface come from the styles. A missing colour or size leaves the TextView
 * default. Missing content becomes empty text. The typeface is set in every case from whatever
 * font-style and font-weight are present, passing null for an absent one.
 */
package com.sankuai.waimai.mach.component;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.sankuai.waimai.mach.component.base.MachComponent;
import com.sankuai.waimai.mach.model.value.FontTypeface;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.utils.UiUtil;

import java.util.Map;

/**
 * The "text" tag: its "content" attribute in a TextView, with the style's color, font-size (design
 * units) and font-style/font-weight.
 */
public class TextComponent extends MachComponent<TextView> {
    @Override
    public TextView createView(Context context, RenderNode<TextView> node) {
        TextView textView = new TextView(context);
        Map<String, Object> attrs = node.getAttrsMap();
        Map<String, Object> style = node.getStylesMap();
        Object content = attrs.get("content");
        // toString lets a non-string content value, such as a number, show as text.
        textView.setText(content != null ? content.toString() : "");
        Object color = style.get("color");
        if (color != null) {
            textView.setTextColor(UiUtil.parseColor(color.toString()));
        }
        Object fontSize = style.get("font-size");
        if (fontSize != null) {
            // Pixel units mean the parsed size is used as is, unscaled by screen density or the
            // user's font-scale setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtil.parseDimensionOrZero(fontSize.toString()));
        }
        Object fontStyle = style.get("font-style");
        Object fontWeight = style.get("font-weight");
        textView.setTypeface(FontTypeface.fromValue(fontStyle != null ? fontStyle.toString() : null,
                fontWeight != null ? fontWeight.toString() : null));
        return textView;
    }
}
