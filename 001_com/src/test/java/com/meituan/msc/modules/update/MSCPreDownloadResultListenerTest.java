/*
 * Loads IMSCPreDownloadResultListener implementations through ServiceLoaderManager, expects
 * exactly one, and feeds its callbacks a and b. Only a result with both a meta and a resource
 * should leave a pre-downloaded package for the mini program. A null resource, a null meta or a
 * failure through b should leave none.
 */
package com.meituan.msc.modules.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.android.mercury.msc.adaptor.core.IMSCPreDownloadResultListener;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.msc.modules.update.pkg.PackageUpdateManager;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/** The download SDK's pre-download results, heard through the listener the service loader names. */
@RunWith(RobolectricTestRunner.class)
public class MSCPreDownloadResultListenerTest {

    @Test
    public void aPreDownloadedPackageIsKeptForItsMiniProgramAndOnlyAWholeResultCounts() {
        ServiceLoaderManager.init(RuntimeEnvironment.getApplication(), null);
        List<IMSCPreDownloadResultListener> listeners =
                ServiceLoaderManager.loadAll(IMSCPreDownloadResultListener.class, null);
        // Exactly one registration is expected, so a second listener fails the test.
        assertEquals(1, listeners.size());
        IMSCPreDownloadResultListener listener = listeners.get(0);

        DDResource resource = new DDResource("mall_app", "1.2.0", "/data/msc/mall_app_1.2.0");
        // a() with both values stores the package, and the same DDResource instance is expected
        // back.
        listener.a(new MSCAppMetaInfo("mall_app"), resource);
        assertSame(resource, PackageUpdateManager.getPreDownloadedPackage("mall_app").getDDResource());

        // A null resource, a null meta and a failure reported through b() are all expected to
        // store nothing.
        listener.a(new MSCAppMetaInfo("half_app"), null);
        listener.a(null, resource);
        listener.b(new MSCAppMetaInfo("fail_app"), new IOException("offline"));
        assertNull(PackageUpdateManager.getPreDownloadedPackage("half_app"));
        assertNull(PackageUpdateManager.getPreDownloadedPackage("fail_app"));
        assertTrue(listener instanceof MSCPreDownloadResultListener);
    }
}
