// Stand-in for the React Native container's page lifecycle observer contract (the container is not in
// this build); its callbacks are optional, so the contract declares none.
package com.meituan.android.mrn.event.listeners;

public interface IMRNContainerLifecycleObserver {
}
