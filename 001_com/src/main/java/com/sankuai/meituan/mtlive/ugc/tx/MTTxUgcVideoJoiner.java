/*
 * Creates a TXVideoJoiner for the given context at construction and keeps it in a private field.
 */
package com.sankuai.meituan.mtlive.ugc.tx;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.tencent.ugc.TXVideoJoiner;

public class MTTxUgcVideoJoiner {
	static {
		b.c(5291477519459987741L);
	}

	public MTTxUgcVideoJoiner(Context context) {
		joiner = new TXVideoJoiner(context);
	}

	private TXVideoJoiner joiner;
}
