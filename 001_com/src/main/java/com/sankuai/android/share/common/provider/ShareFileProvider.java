/*
 * A FileProvider subclass with only a static initializer added; all content serving comes from
 * FileProvider.
 */
package com.sankuai.android.share.common.provider;

import android.support.v4.content.FileProvider;

public class ShareFileProvider extends FileProvider {
    static {
        com.meituan.android.paladin.b.c(-2796435582243599827L);
    }
}
