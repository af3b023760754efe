/*
 * Manages a native React Native view that hosts content provided by BusCore for a given service
 * id. React calls createViewInstance first, which captures the context, and then applies the
 * serviceId and meta props. onAfterUpdateTransaction then runs for the view: it reads that view's
 * id from a per-view map and asks BusCore for a View, but only once per MRNView. If a View is
 * returned, it is installed as the content. If not, an ErrorEvent is dispatched to the JS onError
 * prop. Layout uses MRNShadowNode.
 */
package com.meituan.android.sakbus.mrn.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.mrn.param.MetaParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import java.util.Map;
import java.util.WeakHashMap;

@ReactModule(name = MRNBusComponentAdapter.MODULE_NAME)
public class MRNBusComponentAdapter extends ViewGroupManager<MRNView>
{

	/**
	 * This must match the component name that JavaScript requires.
	 */
	public static final String MODULE_NAME = "MrnBusComponentAdapter";
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Holds whichever serviceId was set most recently on any view this manager serves.
	 * onAfterUpdateTransaction ignores this field and reads viewServiceIds instead.
	 */
	public String         serviceId;
	/**
	 * Replaced on each non-null meta prop; a null prop leaves the earlier value in place.
	 */
	public MetaParam      meta;
	/**
	 * Set on every createViewInstance. onAfterUpdateTransaction uses it for the current Activity
	 * and the UIManagerModule, so a view must have been created before any transaction is handled.
	 */
	public ReactContext   mReactContext;
	public static final int COMPONENT_CONTEXT_ID = 1;
	/**
	 * Because the map holds its keys weakly, entries for views that are no longer referenced
	 * elsewhere can be dropped.
	 */
	private final Map<MRNView, String> viewServiceIds = new WeakHashMap<MRNView, String>();

	static {
		Paladin.record(-1521230678848080079L);
	}

	@NonNull
	@Override
	public String getName() {
		Object[] os = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = MRNBusComponentAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11353421)) {
			return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11353421);
		}
		return MODULE_NAME;
	}

	@ReactProp(name = "serviceId")
	public void setServiceId(MRNView view, String serviceId) {
		this.serviceId = serviceId;
		// Recording the id per view keeps several component instances from overwriting each
		// other's service id.
		viewServiceIds.put(view, serviceId);
	}

	@ReactProp(name = "meta")
	public void setMeta(MRNView view, ReadableMap metaMap) {
		Object[] os = {view, metaMap};
		ChangeQuickRedirect changeQuickRedirect = MRNBusComponentAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11216747)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11216747);
			return;
		}
		// A null meta map, for example when the prop is removed, is ignored and does not clear
		// meta.
		if (metaMap == null) {
			return;
		}
		meta = new MetaParam(metaMap);
	}

	@Override
    public LayoutShadowNode createShadowNodeInstance(){
		Object[] os = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = MRNBusComponentAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7299022)) {
			return (LayoutShadowNode) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7299022);
		}
		// Replaces the default shadow node so that Yoga measures this component as zero-sized
		// content.
		return new MRNShadowNode();
	}

	@NonNull
	@Override
	public MRNView createViewInstance(@NonNull ThemedReactContext reactContext) {
		Object[] os = {reactContext};
		ChangeQuickRedirect changeQuickRedirect = MRNBusComponentAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11005746)) {
			return (MRNView) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11005746);
		}
		mReactContext = reactContext;

		MRNView mrnView = new MRNView(mReactContext);
		// The host view is set to fill its parent.
		mrnView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return mrnView;
	}

	@Override
	public void onAfterUpdateTransaction(@NonNull MRNView view) {
		Object[] os = {view};
		ChangeQuickRedirect changeQuickRedirect = MRNBusComponentAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7726998)) {
			PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7726998);
			return;
		}
		super.onAfterUpdateTransaction(view);
		// A missing or empty id skips the lookup, so the view stays empty and no error is sent.
		String serviceId = viewServiceIds.get(view);
		if (TextUtils.isEmpty(serviceId)) {
			return;
		}

		// The tag is set only after a successful lookup. Later transactions therefore never
		// replace the content, even if serviceId changes.
		if (view.getTag(R.id.component_context_id) instanceof String) {
			return;
		}
		// The Activity may be null when none is attached; what getView does with null is decided
		// by BusCore.
		View contentView = BusCore.getInstance().getView(mReactContext.getCurrentActivity(), serviceId);

		if (contentView != null) {
			view.setTag(R.id.component_context_id, serviceId);
			view.setContentView(contentView);
		} else {
			UIManagerModule uiManagerModule = mReactContext.getNativeModule(UIManagerModule.class);
			// A null view is reported to JS with stage "router", code "404" and a fixed message,
			// targeted at this view's React tag.
			uiManagerModule.getEventDispatcher().dispatchEvent(new ErrorEvent(view.getId(), "router", "404", "service or component not found"));
		}
	}

	/**
	 * 错误回调事件
	 */
	public static class ErrorEvent extends Event<ErrorEvent> {
		/**
		 * The event carries the view id plus the stage, code and message that dispatch sends to
		 * JavaScript.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		public String stage;
		public String code;
		public String message;

		public ErrorEvent(int viewId, String stage, String code, String message) {
			super(viewId);
			Object[] os = {new Integer(viewId), stage, code, message};
			ChangeQuickRedirect changeQuickRedirect = ErrorEvent.changeQuickRedirect;
			if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7679573)) {
				PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7679573);
				return;
			}
			this.stage = stage;
			this.code = code;
			this.message = message;
		}

		@Override
		public String getEventName() {
			Object[] os = new Object[0];
			ChangeQuickRedirect changeQuickRedirect = ErrorEvent.changeQuickRedirect;
			if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9395247)) {
				return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9395247);
			}
			return "onError";
		}

		@Override
		public void dispatch(RCTEventEmitter rctEventEmitter) {
			Object[] os = {rctEventEmitter};
			ChangeQuickRedirect changeQuickRedirect = ErrorEvent.changeQuickRedirect;
			if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16487521)) {
				PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16487521);
				return;
			}
			// The JS handler receives a payload shaped as {error: {stage, code, message}},
			// delivered to the view tag under "onError".
			WritableMap eventData = Arguments.createMap();
			WritableMap error = Arguments.createMap();
			error.putString("stage", stage);
			error.putString("code", code);
			error.putString("message", message);
			eventData.putMap("error", error);
			rctEventEmitter.receiveEvent(getViewTag(), "onError", eventData);
		}
	}

	@Nullable
	@Override
	public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
		Object[] os = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = MRNBusComponentAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7643024)) {
			return (Map<String, Object>) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7643024);
		}
		// Maps each native event name to the JS prop that receives it. ErrorEvent relies on the
		// "onError" entry to reach the component's onError handler.
		return MapBuilder.<String, Object>builder()
				.put("onRenderFinish", MapBuilder.of("registrationName", "onRenderFinish"))
				.put("onError", MapBuilder.of("registrationName", "onError"))
				.build();
	}
}
