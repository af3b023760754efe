// Stand-in for the consumer sign-in SDK's click action of its buttons (outside code).
package com.meituan.passport.clickaction;

import android.view.View;

public interface ClickAction {
    void onClick(View view);
}
