// Stand-in for the pay SDK's base request service (outside code, not served).
package com.meituan.android.paybase.net;

import java.util.HashMap;

public interface PayBaseSerivce {
    Object uploadCardPic(HashMap<String, String> data, String token);
}
