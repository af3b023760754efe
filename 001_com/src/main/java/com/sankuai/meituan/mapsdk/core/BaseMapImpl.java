/*
 * Supplies the text-overlay entry point for map implementations, creating text labels through the
 * overlay manager.
 */
package com.sankuai.meituan.mapsdk.core;

import com.sankuai.meituan.mapsdk.core.interfaces.MapCore;
import com.sankuai.meituan.mapsdk.maps.AbsMTMap;
import com.sankuai.meituan.mapsdk.maps.model.Text;
import com.sankuai.meituan.mapsdk.maps.model.TextOptions;

public abstract class BaseMapImpl extends AbsMTMap implements MapCore {

    /**
     * 进行文本标注控件操作
     */
    @Override
    public Text addText(TextOptions textOptions) {
        // When getMapImpl reports true for "addText", null is returned and nothing is added.
        return getMapImpl("addText") ? null : new Text(getOverlayManager().addText(textOptions));
    }


}
