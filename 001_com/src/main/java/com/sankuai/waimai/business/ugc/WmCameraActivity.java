/*
 * Creator screen that picks its ability from the action of the launching intent: image preview,
 * video preview, or a plain CreatorAbility for any other action.
 */
package com.sankuai.waimai.business.ugc;

import android.content.Intent;

import com.sankuai.waimai.ugc.creator.ability.preview.ImagePreviewAbility;
import com.sankuai.waimai.ugc.creator.ability.preview.VideoPreviewAbility;
import com.sankuai.waimai.ugc.creator.base.BaseCreatorActivity;
import com.sankuai.waimai.ugc.creator.framework.CreatorAbility;

public class WmCameraActivity extends BaseCreatorActivity {
    static {
        com.meituan.android.paladin.b.c(8699364027644048350L);
    }
    @Override
    protected CreatorAbility createAbility() {
        Intent intent = getIntent();
        // A null action matches neither string, because equals is called on the constant, and so
        // it falls through to the plain ability.
        String action = intent.getAction();
        if ("com.sankuai.waimai.ugc.creator.IMAGE_PREVIEW".equals(action)) {
            return new ImagePreviewAbility();
        }  else if ("com.sankuai.waimai.ugc.creator.VIDEO_PREVIEW".equals(action)) {
            return new VideoPreviewAbility();
        }
        return new CreatorAbility();
    }
}
