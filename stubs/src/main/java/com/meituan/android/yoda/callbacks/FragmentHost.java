// Stand-in for the Yoda verification SDK's page host (outside code, not served): an activity that
// hands the region page's choice to the pages that registered for it.
package com.meituan.android.yoda.callbacks;

import com.meituan.android.yoda.interfaces.ActivityEventListener;
import com.meituan.android.yoda.interfaces.CountryCodeMessenger;

public interface FragmentHost {
    void addMessenger(CountryCodeMessenger messenger);

    void removeMessenger(CountryCodeMessenger messenger);

    /** A page that wants the host's back presses and results. */
    default void add(ActivityEventListener listener) {
    }
}
