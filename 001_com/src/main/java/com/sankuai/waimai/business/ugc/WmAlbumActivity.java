/*
 * Creator screen whose only customization is supplying a MixedPreviewAbility each time the base
 * class asks for its ability.
 */
package com.sankuai.waimai.business.ugc;

import com.sankuai.waimai.ugc.creator.ability.preview.mixed.MixedPreviewAbility;
import com.sankuai.waimai.ugc.creator.base.BaseCreatorActivity;
import com.sankuai.waimai.ugc.creator.framework.CreatorAbility;

public class WmAlbumActivity extends BaseCreatorActivity {
    static {
        com.meituan.android.paladin.b.c(2500567447376985170L);
    }
    @Override
    protected CreatorAbility createAbility() {
        return new MixedPreviewAbility();
    }
}
