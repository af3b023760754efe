/*
 * Fetches a TXVideoInfoReader through the SDK's getInstance for the given context and keeps it in
 * a private field.
 */
package com.sankuai.meituan.mtlive.ugc.tx;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.tencent.ugc.TXVideoInfoReader;

public class MTTxUgcVideoInfoReader {
	static {
		b.c(4269274562949182931L);
	}

	public MTTxUgcVideoInfoReader(Context context) {
		reader = TXVideoInfoReader.getInstance(context);
	}

	private TXVideoInfoReader reader;
}
