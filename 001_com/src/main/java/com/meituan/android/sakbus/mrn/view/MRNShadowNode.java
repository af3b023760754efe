/*
 * A Yoga layout node that reports no intrinsic content size. The constructor installs a measure
 * function, and that function always returns a width and height of 0. The node's on-screen size
 * therefore has to come from the layout styles applied to it.
 */
package com.meituan.android.sakbus.mrn.view;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNShadowNode extends LayoutShadowNode {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		Paladin.record(861579272028431306L);
	}

	public MRNShadowNode() {
		super();
		Object[] os = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = MRNShadowNode.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 857113)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 857113);
			return;
		}
		// The lambda passes every argument through to the static measureContent, which ignores all
		// of them.
		setMeasureFunction((node, width, widthMode, height, heightMode) -> {
			return measureContent(node, width, widthMode, height, heightMode);
		});
	}

	// Reports a zero measured size for the node.
	private static long measureContent(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
		Object[] os = {node, new Float(width), widthMode, new Float(height), heightMode};
		ChangeQuickRedirect changeQuickRedirect = MRNShadowNode.changeQuickRedirect;
		// measureContent is static, so null stands in for the instance in the redirect check.
		if (PatchProxy.isSupport(os, null, changeQuickRedirect, 5742212)) {
			return (Long) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 5742212);
		}
		// YogaMeasureOutput.make packs the width and height, both 0 here, into the single long
		// that Yoga expects.
		return YogaMeasureOutput.make(0, 0);
	}
}
