// Stand-in for the launcher-badge SDK's host information (outside code, not served).
package com.meituan.android.common.badge;

import java.util.List;

public interface BadgeProducer {
    String cityId();

    String accountPhone();

    String appHash();

    String channel();

    List<CustomizedProvider> customizedInfo();

    String dpId();

    String dxId();

    String oneId();

    String posSN();

    String pushToken();

    String unionId();

    String userId();

    String uuId();
}
