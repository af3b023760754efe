/*
 * Adapts the Tencent TXUGCPartsManager to the app's PartsManager interface; deleteAllParts
 * forwards to the instance passed in at construction.
 */
package com.sankuai.meituan.mtlive.ugc.tx;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.mtlive.ugc.library.interfaces.PartsManager;
import com.tencent.ugc.TXUGCPartsManager;

public class MTTxUgcPartsManager implements PartsManager {
	static {
		b.c(7834935429274636539L);
	}

	public MTTxUgcPartsManager(TXUGCPartsManager txPartsManager) {
		partsManager = txPartsManager;
	}

	private TXUGCPartsManager partsManager;

	@Override
	public void deleteAllParts() {
		partsManager.deleteAllParts();
	}
}
