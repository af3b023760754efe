package com.sankuai.waimai.ugc.creator.ability.videofilter;

import com.sankuai.waimai.ugc.creator.ability.preview.VideoPreviewAbility;

/**
 * The filter screen: plays the video; filters need the creator's codec engine, which is not part
 * of this program.
 */
public class VideoFilterAbility extends VideoPreviewAbility {
}
