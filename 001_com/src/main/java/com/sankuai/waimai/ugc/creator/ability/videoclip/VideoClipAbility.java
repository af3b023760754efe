package com.sankuai.waimai.ugc.creator.ability.videoclip;

import com.sankuai.waimai.ugc.creator.ability.preview.VideoPreviewAbility;

/**
 * The clip screen: plays the video; clipping needs the creator's codec engine, which is not part
 * of this program.
 */
public class VideoClipAbility extends VideoPreviewAbility {
}
