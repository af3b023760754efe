/*
 * Creator screen that keeps the MediaSelector it returns as its ability, so selectMedia can pass a
 * chosen index to that same object.
 */
package com.sankuai.waimai.business.ugc.media;

import com.sankuai.waimai.ugc.creator.base.BaseCreatorActivity;
import com.sankuai.waimai.ugc.creator.framework.CreatorAbility;

public class WmMediaActivity extends BaseCreatorActivity {
    static {
        com.meituan.android.paladin.b.c(-2584597534805431671L);
    }

    private MediaSelector mediaSelector;

    @Override
    protected CreatorAbility createAbility() {
        mediaSelector = new MediaSelector();
        return mediaSelector;
    }

    public void selectMedia(int index) {
        // mediaSelector stays null until createAbility has run.
        mediaSelector.select(index);
    }
}
