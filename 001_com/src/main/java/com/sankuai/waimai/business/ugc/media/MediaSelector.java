package com.sankuai.waimai.business.ugc.media;

import com.sankuai.waimai.ugc.creator.ability.preview.mixed.MixedPreviewAbility;

/**
 * The media screen's ability: the album, whose entries the screen selects by index.
 */
public class MediaSelector extends MixedPreviewAbility {
}
