/*
 * Calls each QQ SDK listener method once on QQShareListener and checks that the caller's
 * ShareCallback2 receives the matching status, tagged with the channel the listener was built for.
 * onComplete gives COMPLETE, onCancel CANCEL and onError FAILED, while onWarning adds no entry, so
 * four calls yield three results in order.
 */
package com.sankuai.android.share.keymodule.shareChannel.qq;

import static org.junit.Assert.assertEquals;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.tencent.tauth.UiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQShareListenerTest {

    @Test
    public void eachQqResultReachesTheCallerWithItsChannel() {
        final List<String> results = new ArrayList<>();
        ShareCallback2 callback = (channel, status) -> results.add(channel + ":" + status);
        QQShareListener listener = new QQShareListener(callback, RuntimeEnvironment.getApplication(),
                ShareTarget.ShareCallback.QZONE, new ShareBaseBean("Fruit box", "Fresh fruit"));
        // A null response still counts as completion.
        listener.onComplete(null);
        listener.onCancel();
        // An error with a code and message maps to FAILED whatever the code.
        listener.onError(new UiError(-6, "no network", null));
        listener.onWarning(1);
        assertEquals("[QZONE:COMPLETE, QZONE:CANCEL, QZONE:FAILED]", results.toString());
    }
}
