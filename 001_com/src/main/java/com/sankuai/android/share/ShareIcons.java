/*
 * Holds one public static array with the WebP icon file names for share targets and share actions,
 * set up once when the class loads.
 */
package com.sankuai.android.share;

import com.meituan.android.paladin.b;

public class ShareIcons {

    static {
        b.c(3851609477333648837L);
    }

    /**
     * Thirteen names, each ending in .webp; every caller reads this same array instance.
     */
    public static final String[] iconFileNames = {
            "share_ic_base_share_weixin_b.webp",
            "share_ic_base_share_weixin_circle_b.webp",
            "share_ic_base_weixin_mini_program_b.webp",
            "share_ic_base_share_qq_b.webp",
            "share_ic_base_share_qzone_b.webp",
            "share_ic_base_generate_poster.webp",
            "share_ic_base_save_poster.webp",
            "share_ic_base_share_copy.webp",
            "share_ic_base_share_feedback.webp",
            "share_ic_base_share_micar.webp",
            "share_ic_base_share_more.webp",
            "share_ic_base_share_password.webp",
            "share_ic_base_share_report.webp"
    };
}
