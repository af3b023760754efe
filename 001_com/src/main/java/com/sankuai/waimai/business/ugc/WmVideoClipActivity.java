/*
 * Creator screen that supplies a VideoClipAbility as its ability and has no other behaviour of its
 * own.
 */
package com.sankuai.waimai.business.ugc;

import com.sankuai.waimai.ugc.creator.ability.videoclip.VideoClipAbility;
import com.sankuai.waimai.ugc.creator.base.BaseCreatorActivity;
import com.sankuai.waimai.ugc.creator.framework.CreatorAbility;

public class WmVideoClipActivity extends BaseCreatorActivity {
    static {
        com.meituan.android.paladin.b.c(-4764957976449087032L);
    }
    @Override
    protected CreatorAbility createAbility() {
        return new VideoClipAbility();
    }
}
