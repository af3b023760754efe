/*
 * Reports the on-screen layout of React Native views to JS as a flat map keyed by view ID. Both
 * bridge methods start from the current activity's decor view and pick a starting view: either the
 * first ReactRootView found depth-first, or a view looked up by ID. They then walk its subtree
 * with travelTreeNode. For each visited view, handleView stores position and size converted from
 * pixels to dp, plus the IDs of its direct children, so JS can rebuild the tree by following child
 * IDs from key to key. With no current activity, both calls resolve with null.
 */
package com.meituan.android.mrn.debug.module;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

/**
 * 将 MRN 优化相关的原生层数据返回给 JS 层
 */
@ReactModule(name = MRNObtainOptimizerNodeModule.MODULE_NAME)
public class MRNObtainOptimizerNodeModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNObtainOptimizerNodeModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public MRNObtainOptimizerNodeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect,
            12736239)) {
            PatchProxy.accessDispatch(
                new Object[]{reactContext}, this, changeQuickRedirect, 12736239);
            return;
        }
    }

    /**
     * 遍历原生组件树，查找第一个 ReactRootView
     */
    private View findFirstReactRootView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this,
            changeQuickRedirect, 14467001)) {
            return (View) PatchProxy.accessDispatch(
                new Object[]{root}, this, changeQuickRedirect, 14467001);
        }
        // Depth-first with children in index order; returns the first match, so with several React
        // roots only the earliest in that order is used, and returns null when there is none.
        if (root instanceof ReactRootView) {
            return root;
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View result = findFirstReactRootView(((ViewGroup) root).getChildAt(i));
                // A null result means the subtree has no root, so the search moves on to the next
                // sibling.
                if (result instanceof ReactRootView) {
                    return result;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static int px2dip(Context context, float px) {
        if (PatchProxy.isSupport(new Object[]{context, px}, (Object)null, changeQuickRedirect, 5208263)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{context, px}, (Object)null, changeQuickRedirect, 5208263);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest dp for non-negative values: 45 px
            // at density 2.0 gives 22.5 + 0.5 = 23.
            return (int)(px / density + 0.5F);
        }
    }

    /**
     * 以视图 ID 为 key 记录视图的位置、尺寸（dp）及其子视图 ID
     */
    private WritableMap handleView(WritableMap response, View root) {
        if (PatchProxy.isSupport(new Object[]{response, root}, this,
            changeQuickRedirect, 6289695)) {
            return (WritableMap) PatchProxy.accessDispatch(
                new Object[]{response, root}, this, changeQuickRedirect, 6289695);
        }
        if (root != null) {
            // getLeft and getTop are relative to the parent view, so x and y are offsets within
            // the parent rather than screen coordinates; all four values are rounded to whole dp.
            int width = px2dip(root.getContext(), root.getWidth());
            int height = px2dip(root.getContext(), root.getHeight());

            int x = px2dip(root.getContext(), root.getLeft());
            int y = px2dip(root.getContext(), root.getTop());

            WritableMap frameMap = Arguments.createMap();
            frameMap.putInt("x", x);
            frameMap.putInt("y", y);
            frameMap.putInt("height", height);
            frameMap.putInt("width", width);
            WritableArray children = Arguments.createArray();
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    View v = ((ViewGroup) root).getChildAt(i);
                    if (v != null) {
                        // Child IDs are recorded as-is; a child without an ID reports View.NO_ID,
                        // which is -1.
                        children.pushInt(v.getId());
                    }
                }
            }

            frameMap.putArray("children", children);
            // Keyed by the view's own ID as a string; a later view with the same ID replaces the
            // earlier entry.
            response.putMap(String.valueOf(root.getId()), frameMap);
        }
        return response;
    }

    /**
     * 递归记录视图树中各节点的信息
     */
    private void travelTreeNode(WritableMap response, View root) {
        if (PatchProxy.isSupport(new Object[]{response, root}, this,
            changeQuickRedirect, 2887099)) {
            PatchProxy.accessDispatch(
                new Object[]{response, root}, this, changeQuickRedirect, 2887099);
            return;
        }
        // A null or non-ViewGroup input adds nothing, so a lone leaf has to be recorded by the
        // caller, as obtainOptimizerNodeById does.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = ((ViewGroup) root).getChildAt(i);
                // Records the parent itself; repeating this for each child rewrites the same key,
                // leaving one entry for it.
                response = handleView(response, root);
                // Groups with children recurse and are recorded inside that call; leaves and empty
                // groups are recorded here, so every visited view gets one key.
                if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
                    travelTreeNode(response, v);
                } else {
                    response = handleView(response, v);
                }
            }
        }
    }


    @ReactMethod
    public void obtainOptimizerNode(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 9857470)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 9857470);
            return;
        }
        // Without an activity there is no window to inspect, so JS gets null rather than an error.
        if (getCurrentActivity() == null) {
            promise.resolve(null);
            return;
        }
        try {
            View rootView = this.getCurrentActivity().getWindow().getDecorView();
            WritableMap response = Arguments.createMap();
            // If no ReactRootView exists, root is null and travelTreeNode records nothing, so JS
            // receives an empty map.
            View root = findFirstReactRootView(rootView);
            travelTreeNode(response, root);
            promise.resolve(response);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 获取 ID 对应视图的节点信息，如果 ID 对应的视图不存在，则使用第一个 ReactRootView
     */
    @ReactMethod
    public void obtainOptimizerNodeById(@Nullable int id, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(id), promise}, this, changeQuickRedirect, 4934757)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(id), promise}, this, changeQuickRedirect, 4934757);
            return;
        }
        if (getCurrentActivity() == null) {
            promise.resolve(null);
            return;
        }
        try {
            View rootView = this.getCurrentActivity().getWindow().getDecorView();
            WritableMap response = Arguments.createMap();
            // An ID of 0 skips the lookup and falls back to the first ReactRootView; findViewById
            // searches the decor view and all its descendants, so any view in the window can be
            // chosen.
            View realRootView = (id != 0 && this.getCurrentActivity().getWindow() != null && this.getCurrentActivity().getWindow().getDecorView() != null) ?
                    this.getCurrentActivity().getWindow().getDecorView().findViewById(id) : null;

            if (realRootView == null) {
                realRootView = findFirstReactRootView(rootView);
            } else if (!(realRootView instanceof ViewGroup)) {
                handleView(response, realRootView);
            }
            travelTreeNode(response, realRootView);

            promise.resolve(response);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @Override
    @Nonnull
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
            13091396)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                changeQuickRedirect, 13091396);
        }
        return MODULE_NAME;
    }
}
