// Stand-in for the dynamic layout engine's template node (outside code, not served; the layout engine is not
// rebuilt): a node of a layout template, with its style strings by name.
package com.meituan.android.dynamiclayout.viewnode;

import java.util.Map;

public class ViewNode {
    /** The node's styles, e.g. "flex-direction" to "row". */
    public Map<String, String> styles;
}
