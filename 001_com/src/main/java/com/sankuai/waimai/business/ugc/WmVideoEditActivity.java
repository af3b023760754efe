/*
 * Creator screen that supplies a VideoFilterAbility as its ability and has no other behaviour of
 * its own.
 */
package com.sankuai.waimai.business.ugc;

import com.sankuai.waimai.ugc.creator.ability.videofilter.VideoFilterAbility;
import com.sankuai.waimai.ugc.creator.base.BaseCreatorActivity;
import com.sankuai.waimai.ugc.creator.framework.CreatorAbility;

public class WmVideoEditActivity extends BaseCreatorActivity {
    static {
        com.meituan.android.paladin.b.c(-6672354331882291349L);
    }

    @Override
    protected CreatorAbility createAbility() {
        return new VideoFilterAbility();
    }
}
