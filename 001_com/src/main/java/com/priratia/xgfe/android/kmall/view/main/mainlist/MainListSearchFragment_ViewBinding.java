/*
 * Connects the search title fragment's fields to the views of its layout and later disconnects
 * them. The constructor looks up each view by id in the given root and writes it into the matching
 * field of the fragment. unbind then sets all those fields back to null. ButterKnife.bind in the
 * fragment's onViewCreated creates this binding.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainListSearchFragment_ViewBinding implements Unbinder{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Held until unbind; null afterwards marks the binding as cleared.
	 */
	private MainListSearchFragment target;

	public MainListSearchFragment_ViewBinding(final MainListSearchFragment target, View source) {
		if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "cff3a1b37ffacf87e92efd8a61dd7b17", 4611686018427387904L, new Class[]{MainListSearchFragment.class, View.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "cff3a1b37ffacf87e92efd8a61dd7b17", new Class[]{MainListSearchFragment.class, View.class}, Void.TYPE);
			return;
		}
		this.target = target;

		// findRequiredView throws when source does not contain the id; the quoted text names the
		// field in that error.
		target.searchRootView = Utils.findRequiredView(source, R.id.search_title_view_layout, "field 'searchRootView'");
		target.vTitleSearchView = Utils.findRequiredView(source, R.id.title_search_view, "field 'vTitleSearchView'");
		target.vHelpButton = Utils.findRequiredView(source, R.id.search_title_help_button, "field 'vHelpButton'");
		target.vLocationButton = Utils.findRequiredView(source, R.id.search_title_position_button, "field 'vLocationButton'");
		// The AsType variant also checks the view's class, so a layout that changes the widget
		// type fails here instead of at first use.
		target.imageView = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'imageView'", ImageView.class);
		target.tvCityName = Utils.findRequiredViewAsType(source, R.id.fragment_main_cityName, "field 'tvCityName'", TextView.class);
		target.skinIconLocation = Utils.findRequiredViewAsType(source, R.id.search_title_location_icon, "field 'skinIconLocation'", ImageView.class);
		target.skinIconHelp = Utils.findRequiredViewAsType(source, R.id.search_title_help_icon, "field 'skinIconHelp'", ImageView.class);
	}

	public void unbind(){
		MainListSearchFragment target = this.target;
		// A second unbind fails loudly instead of doing nothing.
		if (target == null){
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// With these fields null, the fragment's updateCityName finds tvCityName null and skips
		// its work.
		target.searchRootView = null;
		target.vTitleSearchView = null;
		target.vHelpButton = null;
		target.vLocationButton = null;
		target.imageView = null;
		target.tvCityName = null;
		target.skinIconLocation = null;
		target.skinIconHelp = null;
	}
}
