/*
 * FlexboxLayout whose flex settings come from CSS-like style strings on a ViewNode, plus an
 * optional aspect ratio applied while measuring. A static table built once at class load maps each
 * style name to its keyword strings and integer codes. setData looks up each style entry in that
 * table, ORs the codes of its space-separated keywords, and passes the result to the matching
 * FlexboxLayout setter. When the aspect-ratio style yields a nonzero ratio, onMeasure derives the
 * loose dimension from the exact one. The nested LayoutParams starts every child with a flex
 * shrink of zero.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.android.dynamiclayout.utils.StyleUtil;
import com.meituan.android.dynamiclayout.viewnode.ViewNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DynamicFlexboxLayout extends FlexboxLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps style name to keyword to integer code. It is filled by putStyleValue from the static
     * block and only read afterwards. The same keyword, such as center, has different codes under
     * different names, so lookups always go through the style name first.
     */
    private static Map<String, HashMap<String, Object>> styleValues;
    /**
     * Ratio of height to width, since measuring multiplies the width by it. A value of 0 means no
     * ratio is applied.
     */
    private float aspectRatio;

    static {
        // The patch check runs once, at class initialisation. If a patch handles it, the table is
        // not built here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0be122120479977381e1207e03c2301c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0be122120479977381e1207e03c2301c", new Class[0], Void.TYPE);
        } else {
            // Six style names are registered, matching the initial capacity. Each gets its own
            // inner map of keywords.
            styleValues = new HashMap(6);
            putStyleValue("flex-direction", "row", 0);
            putStyleValue("flex-direction", "row-reverse", 1);
            putStyleValue("flex-direction", "column", 2);
            // Both spellings of the reversed column direction map to 3, so either form in a style
            // string gives the same code.
            putStyleValue("flex-direction", "column_reverse", 3);
            putStyleValue("flex-direction", "column-reverse", 3);
            putStyleValue("flex-wrap", "nowrap", 0);
            putStyleValue("flex-wrap", "wrap", 1);
            putStyleValue("flex-wrap", "wrap-reverse", 2);
            putStyleValue("justify-content", "flex-start", 0);
            putStyleValue("justify-content", "flex-end", 1);
            putStyleValue("justify-content", "center", 2);
            putStyleValue("justify-content", "space-between", 3);
            putStyleValue("justify-content", "space-around", 4);
            putStyleValue("align-items", "flex-start", 0);
            putStyleValue("align-items", "flex-end", 1);
            putStyleValue("align-items", "center", 2);
            putStyleValue("align-items", "baseline", 3);
            putStyleValue("align-items", "stretch", 4);
            putStyleValue("align-content", "flex-start", 0);
            putStyleValue("align-content", "flex-end", 1);
            putStyleValue("align-content", "center", 2);
            putStyleValue("align-content", "space-between", 3);
            putStyleValue("align-content", "space-around", 4);
            putStyleValue("align-content", "stretch", 5);
            // auto maps to -1, the only negative code in the table.
            putStyleValue("align-self", "auto", -1);
            putStyleValue("align-self", "flex-start", 0);
            putStyleValue("align-self", "flex-end", 1);
            putStyleValue("align-self", "center", 2);
            putStyleValue("align-self", "baseline", 3);
            putStyleValue("align-self", "stretch", 4);
        }
    }

    /**
     * Adds one keyword under a style name and creates that name's inner map on first use.
     * Registering the same keyword again overwrites its earlier code.
     */
    private static void putStyleValue(String styleName, String keyword, Object value) {
        if (PatchProxy.isSupport(new Object[]{styleName, keyword, value}, null, changeQuickRedirect, true, "19e4e2d3c3d3550a62a16c74913f3c63", 4611686018427387904L, new Class[]{String.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{styleName, keyword, value}, null, changeQuickRedirect, true, "19e4e2d3c3d3550a62a16c74913f3c63", new Class[]{String.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        HashMap<String, Object> keywordValues = styleValues.get(styleName);
        if (keywordValues == null) {
            keywordValues = new HashMap<>();
            styleValues.put(styleName, keywordValues);
        }
        keywordValues.put(keyword, value);
    }

    /**
     * Applies a node's styles to this layout. It returns at once for a null node or a null style
     * map. For each entry with a non-null value under a known name, the value is split on single
     * spaces and the codes of recognised keywords are ORed. Unknown keywords add nothing, so
     * "center foo" under justify-content gives 2, and a value with no recognised keyword gives 0.
     * Entries with a null value change nothing.
     */
    private void setData(ViewNode viewNode) {
        if (PatchProxy.isSupport(new Object[]{viewNode}, this, changeQuickRedirect, false, "8b7db5b288d4ccd708a62d95c890b347", 4611686018427387904L, new Class[]{ViewNode.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewNode}, this, changeQuickRedirect, false, "8b7db5b288d4ccd708a62d95c890b347", new Class[]{ViewNode.class}, Void.TYPE);
            return;
        }
        int lastValue = 0;
        if (viewNode == null) {
            return;
        }
        Map<String, String> styles = viewNode.styles;
        if (styles == null) {
            return;
        }
        Iterator<Map.Entry<String, String>> it = styles.entrySet().iterator();
        while (true) {
            // styleValue starts from the previous entry's result but is always reassigned before
            // any setter sees it, so nothing carries over between entries.
            int styleValue = lastValue;
            if (!it.hasNext()) {
                return;
            }
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            HashMap<String, Object> keywordValues = styleValues.get(key);
            if (value != null) {
                // Only names in the table are split. For any other name, such as aspect-ratio, the
                // code becomes 0 and only the aspect-ratio branch below reads the raw string.
                String[] keywords = keywordValues != null ? value.split(" ") : null;
                if (keywords != null) {
                    int keywordBits = 0;
                    for (String keyword : keywords) {
                        Integer keywordValue = (Integer) keywordValues.get(keyword);
                        if (keywordValue != null) {
                            // Example: "row-reverse column" under flex-direction ORs 1 and 2 into
                            // 3, the same code as column-reverse. Combined keywords give the
                            // bitwise union rather than the last keyword.
                            keywordBits = keywordValue.intValue() | keywordBits;
                        }
                    }
                    styleValue = keywordBits;
                } else {
                    styleValue = 0;
                }
                // Each entry calls at most one setter. Names that match no branch are looked up
                // but change nothing.
                if ("flex-direction".equals(key)) {
                    setFlexDirection(styleValue);
                } else if ("flex-wrap".equals(key)) {
                    setFlexWrap(styleValue);
                } else if ("justify-content".equals(key)) {
                    setJustifyContent(styleValue);
                } else if ("align-items".equals(key)) {
                    setAlignItems(styleValue);
                } else if ("align-content".equals(key)) {
                    setAlignContent(styleValue);
                } else if ("aspect-ratio".equals(key)) {
                    // The string is parsed with 0.0f passed as the fallback, and a result of 0
                    // turns the ratio logic in onMeasure off. Example: "0.5" makes the height half
                    // the padded width.
                    this.aspectRatio = StyleUtil.parseFloat(styles.get("aspect-ratio"), 0.0f);
                }
            }
            lastValue = styleValue;
        }
    }

    /**
     * Returns the plain child count when no patch is active.
     */
    public int getChildViewCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96fb939f36ecbcc6840a6a4f288140e1", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96fb939f36ecbcc6840a6a4f288140e1", new Class[0], Integer.TYPE)).intValue() : getChildCount();
    }

    /**
     * When aspectRatio is nonzero, one measure spec may be rewritten before delegating. A ratio of
     * exactly 0 keeps FlexboxLayout's own measuring unchanged.
     */
    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "7ed9b2455eb0849baf551187e2216262", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "7ed9b2455eb0849baf551187e2216262", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.aspectRatio == 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            // The forced spec is built from the other side's content size only. The forced side's
            // own padding is not added, so that padding sits inside the forced size.
            int width = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int height = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            // The other side is forced only when exactly one
            // side is exact; when both or neither are exact, measuring is unchanged. Example:
            // exact width 400, padding 20 and 20, ratio 0.5 gives size 360 and a height spec of
            // EXACTLY 180.
            if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width * this.aspectRatio), View.MeasureSpec.EXACTLY);
            } else if (widthMode != View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                // Here the width is the padded height divided by the same ratio. The int cast
                // truncates, so 281 / 2.0 = 140.5 becomes 140.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (height / this.aspectRatio), View.MeasureSpec.EXACTLY);
            }
            // The possibly rewritten specs go to FlexboxLayout, so children are measured against
            // the forced size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Child layout params read from XML attributes. After FlexboxLayout has read its attributes,
     * flex shrink is set to 0, which overrides any shrink value given in XML. Children then do not
     * shrink when a line is too short.
     */
    public static class LayoutParams extends FlexboxLayout.LayoutParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "9682ef5462aa46b4446af5fec59be4ae", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "9682ef5462aa46b4446af5fec59be4ae", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            } else {
                initDefaults();
            }
        }

        private void initDefaults() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6237f8d533c6b9e412fb29ed731aca29", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6237f8d533c6b9e412fb29ed731aca29", new Class[0], Void.TYPE);
            } else {
                setFlexShrink(0.0f);
            }
        }
    }

    /**
     * Passes a null Context to FlexboxLayout. Being protected, it can be called only from this
     * package or from subclasses.
     */
    protected DynamicFlexboxLayout() {
        super(null);
    }
}
