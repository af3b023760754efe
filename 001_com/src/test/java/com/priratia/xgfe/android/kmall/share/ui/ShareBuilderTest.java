/*
 * Checks that ShareBuilder copies title, link and mini-program fields into a ShareBaseBean, with
 * the description becoming the mini-program id and the source tag its path. A missing image URL is
 * filled with a non-empty default, while a given URL is kept as it is.
 */
package com.priratia.xgfe.android.kmall.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sankuai.android.share.bean.ShareBaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareBuilderTest {

    @Test
    public void aShareWithoutImageTakesTheDefaultOneAndCarriesTheMiniProgram() {
        ShareBaseBean bean = new ShareBuilder().withTitle("t").withContent("c").withLink("https://x/1")
                .withDescription("gh_mini").withSourceTag("/pages/detail?id=1").build();

        assertEquals("t", bean.getTitle());
        assertEquals("https://x/1", bean.getUrl());
        assertNotEquals("", bean.getImgUrl());
        assertEquals("gh_mini", bean.getMiniProgramId());
        assertEquals("/pages/detail?id=1", bean.getMiniProgramPath());

        ShareBaseBean withImage = new ShareBuilder().withImageUrl("https://x/a.png").build();
        assertEquals("https://x/a.png", withImage.getImgUrl());
    }
}
