/*
 * Tests three channel filters, each answering accept() for a ShareChannel built only from an
 * integer id. QqAvailableFilter answers true for id 131072 only while the QQ package is absent and
 * false for 2048. TitleRequiredFilter answers true for 4096 on an untitled bean, false on a titled
 * one and false for 512. After a disabled_channels list is written to the share_config
 * preferences, the titled 4096 case and PosterConfigFilter's 8192 case both answer true.
 */
package com.sankuai.android.share.common.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareFiltersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a channel from its id, with zero and empty strings for the other fields.
     */
    private static ShareChannel channel(int id) {
        return new ShareChannel(id, 0, "", "");
    }

    @Test
    public void miniProgramChannelNeedsTheInstalledApp() {
        QqAvailableFilter filter = new QqAvailableFilter(app);
        assertTrue(filter.accept(channel(131072)));
        assertFalse(filter.accept(channel(2048)));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The same filter instance answers differently once the package is installed, so
        // installation is checked when accept() is called, not when the filter is built.
        shadowOf(app.getPackageManager()).installPackage(qq);
        assertFalse(filter.accept(channel(131072)));
    }

    @Test
    public void passwordChannelNeedsATitleAndOthersPass() {
        ShareBaseBean untitled = new ShareBaseBean(null, "Fresh fruit", "https://example.org/g/1", null);
        ShareBaseBean titled = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1", null);
        assertTrue(new TitleRequiredFilter(untitled).accept(channel(4096)));
        assertFalse(new TitleRequiredFilter(titled).accept(channel(4096)));
        assertFalse(new TitleRequiredFilter(untitled).accept(channel(512)));
    }

    @Test
    public void channelsTheShareConfigDisablesAreLeftOut() {
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1", null);
        assertFalse(new TitleRequiredFilter(bean).accept(channel(4096)));
        // commit() writes synchronously, so the filters created on the next lines see the new
        // config.
        app.getSharedPreferences("share_config", Context.MODE_PRIVATE).edit()
                .putString("share", "{\"disabled_channels\":[\"password\"]}").commit();
        assertTrue(new TitleRequiredFilter(bean).accept(channel(4096)));
        assertTrue(new PosterConfigFilter(bean).accept(channel(8192)));
    }
}
