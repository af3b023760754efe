/*
 * Checks that ChannelInitAdapter.init, for a debug build with a default channel, writes that
 * channel and an empty apk hash into the registry's build entry, and that resolveChannel falls
 * back to a built-in channel when the default is empty.
 */
package com.talmetia.android.wrapper.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelInitAdapterTest {

    @Test
    public void debugBuildsTakeTheDefaultChannelIntoTheBuildEntry() {
        Context context = RuntimeEnvironment.getApplication();
        // true marks a debug build; the channel passed here is what the build entry is expected to
        // hold.
        ChannelInitAdapter.init(context, true, "kmall-debug", null);

        // The build entry is read back from the shared registry after init.
        RegistryEntry build = Registry.instance.getEntry("build");
        assertEquals("kmall-debug", build.get("channel", ""));
        // no channel block in the package: an empty hash, not null
        assertEquals("", build.get("apkHash", "x"));
        // no default given: the built-in fallback
        assertEquals("meituan", ChannelInitAdapter.resolveChannel(context, true, ""));
    }
}
