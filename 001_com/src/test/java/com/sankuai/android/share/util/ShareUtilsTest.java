package com.sankuai.android.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sankuai.android.share.ShareManager;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.interfaces.ShareTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    private void config(String json) {
        activity.getApplicationContext().getSharedPreferences("share_config", Context.MODE_PRIVATE).edit()
                .putString("share", json).commit();
    }

    private static List<Integer> ids(List<ShareChannel> channels) {
        List<Integer> ids = new ArrayList<>();
        for (ShareChannel channel : channels) {
            ids.add(channel.getChannelId());
        }
        return ids;
    }

    @Test
    public void customChannelsOfTheShareDataJoinThePanelWithThePlatformBubbles() {
        config("{\"pt_cids\":[\"c_1\"],\"pt_bubbles\":{\"c_1\":{\"gift\":\"New\",\"card\":\"Hot\"}}}");
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");
        bean.parseExtra("{\"cid\":\"c_1\",\"customConfig\":{\"id\":\"gift,card\",\"channels\":{\"gift\":"
                + "{\"channel\":\"gift_card\",\"title\":\"Gift card\",\"iconUrl\":\"https://example.org/gift.png\"}}}}");
        ShareUtils.initCustomConfig(bean);
        // "card" has no description in the share data: it is dropped, but its bubble is kept.
        assertEquals("[gift]", bean.getChannelNames().toString());
        assertEquals("Gift card", bean.getChannelTitle("gift"));
        assertEquals("New", bean.getBubbleMap().get("gift"));
        assertEquals("Hot", bean.getBubbleMap().get("card"));

        List<ShareChannel> panel = new ArrayList<>();
        ShareUtils.addDefaultChannels(activity, panel, true, false, bean);
        assertEquals("[128, 131072, 256, 512, 2, 32768, 262144, 8192, 4096, 2048, 16384, 65536, 1024]",
                ids(panel).toString());
        List<ShareChannel> miniProgramPanel = new ArrayList<>();
        ShareUtils.addDefaultChannels(activity, miniProgramPanel, false, true, bean);
        assertEquals("[128, 131072, 256]", ids(miniProgramPanel).toString());

        ShareBaseBean single = new ShareBaseBean("Fruit box", "Fresh fruit");
        single.parseExtra("{\"customConfig\":{\"id\":\"gift\",\"channels\":{\"gift\":{\"title\":\"Gift card\"}}}}");
        ShareUtils.initCustomConfig(single);
        assertEquals("Gift card", single.getDefaultChannelTitle());
        assertNull(single.getChannelNames());
    }

    @Test
    public void configuredChannelsComeInPanelOrderAndReportOnlyWhereAllowed() {
        config("{\"channel_list\":{\"act_1\":[\"report\",\"more\",\"feedback\",\"copy\",\"wx\"]}}");
        assertEquals("[128, 2048, 16384, 1024]", ids(ShareUtils.buildChannelsFromConfig(activity, "act_1", false)).toString());
        assertEquals("[128, 2048, 16384, 1024, 65536]",
                ids(ShareUtils.buildChannelsFromConfig(activity, "act_1", true)).toString());
        assertTrue(ShareUtils.buildChannelsFromConfig(activity, "act_2", true).isEmpty());
        assertTrue(ShareUtils.buildChannelsFromConfig(null, "act_1", true).isEmpty());
    }

    @Test
    public void sessionInfoSetsOnlyValidMediumsAndPosterImages() {
        ShareUtils.updateShareInfo("s_1", "{\"customWXMediumMap\":{\"title\":\"Fruit\",\"imageUrl\":\"ftp://example.org/a.png\","
                + "\"count\":5},\"posterConfig\":{\"posterImageString\":\"https://example.org/poster.png\"}}");
        ShareUtils.updateShareInfo("s_1", "");
        Map<String, String> mediums = new HashMap<>();
        ShareUtils.applyCustomMediums("s_1", mediums, ShareTarget.ShareCallback.WEIXIN_FRIEDN);
        assertEquals("{title=Fruit}", mediums.toString());
        Map<String, String> qqMediums = new HashMap<>();
        ShareUtils.applyCustomMediums("s_1", qqMediums, ShareTarget.ShareCallback.QQ);
        assertTrue(qqMediums.isEmpty());

        PosterConfig poster = new PosterConfig();
        ShareUtils.applyPosterConfig("s_1", poster);
        assertEquals("https://example.org/poster.png", poster.getPosterImageUrl());
        PosterConfig other = new PosterConfig();
        ShareUtils.applyPosterConfig("s_2", other);
        assertNull(other.getPosterImageUrl());
    }

    @Test
    public void missingClientsStopTheShareWithAToast() {
        ShareChannel qq = new ShareChannel(512, 0, "QQ", "qq");
        assertTrue(ShareUtils.checkClientInstalled(activity, qq, 512));
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(ShareUtils.checkClientInstalled(activity, qq, 2048));
        assertTrue(ShareUtils.checkClientInstalled(null, qq, 2048));
    }

    @Test
    public void passwordShareShowsTheChannelsTextThenReleasesTheCache() {
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");
        ShareUtils.shareWithPassword(activity, ShareTarget.ShareCallback.COPY, bean,
                (channel, status) -> results.add(channel + ":" + status));
        assertEquals("[COPY:COMPLETE]", results.toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        assertEquals("", ShareManager.getCachedText(activity));
        assertEquals(ShareTarget.ShareCallback.COPY, bean.getShareChannel());
    }

    @Test
    public void weiboIsAnsweredAtOnceWithoutAStatusOrRecord() {
        ShareBaseBean bean = new ShareBaseBean("Fruit box", "Fresh fruit", "https://example.org/g/1");
        ShareUtils.dispatchShare(activity, ShareTarget.ShareCallback.SINA_WEIBO, bean,
                (channel, status) -> results.add(channel + ":" + status));
        assertEquals("[SINA_WEIBO:null]", results.toString());
        assertNull(bean.getShareChannel());
    }
}
