// Stand-in for the mercury download SDK's MSC adaptor (outside code, not served): hears how a mini
// program's package pre-download ended; the SDK finds its listeners through the service loader.
package com.meituan.android.mercury.msc.adaptor.core;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.met.mercury.load.core.DDResource;

public interface IMSCPreDownloadResultListener {
    /** The package was downloaded. */
    void a(MSCAppMetaInfo mscAppMetaInfo, DDResource ddResource);

    /** The download failed. */
    void b(MSCAppMetaInfo mscAppMetaInfo, Exception exception);
}
