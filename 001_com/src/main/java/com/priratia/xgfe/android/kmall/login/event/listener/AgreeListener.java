/*
 * Callback run when the lead-in span from buildAgreementText is tapped.
 */
package com.priratia.xgfe.android.kmall.login.event.listener;

public interface AgreeListener {
	void onAgree();
}
