/*
 * Exposes VideoPlayerView to React Native as the native component named by REACT_VIDEO. React
 * creates one VideoPlayerView per instance and feeds the videoUrl and playerStyle props into it
 * through the @ReactProp setters. Commands are routed through ViewManagerCommands, which receives
 * this manager as its ViewManagerInterface and so reaches the play, setup, pause and stop
 * overrides at the bottom. Each method first asks PatchProxy whether a patch is installed through
 * changeQuickRedirect; if so, the patch runs in place of the body, which is skipped. A view is
 * paused when React drops it.
 */
package com.priratia.xgfe.android.kmall.mrn.videoplayer;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.video.VideoPlayerView;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RCTVideoPlayerPlayManager extends SimpleViewManager<VideoPlayerView> implements ViewManagerCommands.ViewManagerInterface<VideoPlayerView> {
    /**
     * Component name returned by getName; the JavaScript side must refer to the native component
     * by this exact string.
     */
    public static final String REACT_VIDEO = "kmall-video-player";
    /**
     * Patch hook passed to every PatchProxy check in this class; when a check reports support, the
     * patched code runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nonnull
    @Override
    public String getName() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e1e4218939a051c75f65d36c3a3f252", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e1e4218939a051c75f65d36c3a3f252");
        }

        return REACT_VIDEO;
    }

    @Nonnull
    @Override
    public VideoPlayerView createViewInstance(@Nonnull ThemedReactContext ksoHomeThemedReactContext) {

        if (PatchProxy.isSupport(new Object[]{ksoHomeThemedReactContext}, this, changeQuickRedirect, false, "2f66d6113e9344f02803f25b68a76f43", 4611686018427387904L)) {
            return (VideoPlayerView) PatchProxy.accessDispatch(new Object[]{ksoHomeThemedReactContext}, this, changeQuickRedirect, false, "2f66d6113e9344f02803f25b68a76f43");
        }

        // Nothing is cached here, so each React instance gets a separate view built on its own
        // themed context.
        return new VideoPlayerView(ksoHomeThemedReactContext);
    }

    @Override
    public void onDropViewInstance(@Nonnull VideoPlayerView view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ec51a490b1f0ac8bbeb5e5d557e0a70a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ec51a490b1f0ac8bbeb5e5d557e0a70a");
            return;
        }

        // Pause is called before the base class handles the drop, while this manager still holds
        // the view.
        view.pause();

        super.onDropViewInstance(view);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d02ad5b89ceadc228953f931adb2ded1", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d02ad5b89ceadc228953f931adb2ded1");
        }

        // Every VideoEventType becomes a direct event whose registrationName equals its event
        // name, so a JavaScript prop with that same name receives it; for an event named "onA" the
        // result holds "onA" mapped to {registrationName: "onA"}.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (VideoEventType event : VideoEventType.values()) {
            String eventName = event.getEventName();
            builder.put(eventName, MapBuilder.of("registrationName", eventName));
        }

        return builder.build();
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b579aa36bcdab09027a8f67b449ec8dc", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b579aa36bcdab09027a8f67b449ec8dc");
        }

        // Command names and ids come from ViewManagerCommands, the same class receiveCommand hands
        // ids to, so both sides read one table.
        return ViewManagerCommands.getCommandsMap();
    }

    @Override
    public void receiveCommand(@Nonnull VideoPlayerView view, int commandType, @Nullable ReadableArray args) {

        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(commandType), args}, this, changeQuickRedirect, false, "96c189d82d6da1f54b0e589ea0712de4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(commandType), args}, this, changeQuickRedirect, false, "96c189d82d6da1f54b0e589ea0712de4");
            return;
        }

        // Dispatch by id is left to ViewManagerCommands, which gets this manager as the
        // ViewManagerInterface implementation together with the target view.
        ViewManagerCommands.receiveCommand(this, view, commandType, null);
    }

    @ReactProp(name = "videoUrl")
    public void setVideoUrl(VideoPlayerView view, String videoUrl) {

        if (PatchProxy.isSupport(new Object[]{view, videoUrl}, this, changeQuickRedirect, false, "c30063ba842cd3a60ccf2b422aa3b358", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, videoUrl}, this, changeQuickRedirect, false, "c30063ba842cd3a60ccf2b422aa3b358");
            return;
        }

        // A null view, or a null or empty URL, is ignored, so clearing the prop from JavaScript
        // leaves the last URL on the view.
        if (view != null && !TextUtils.isEmpty(videoUrl)) {
            view.setVideoUrl(videoUrl);
        }
    }

    @ReactProp(name = "playerStyle")
    public void setPlayerStyle(VideoPlayerView view, String stryle) {
        if (PatchProxy.isSupport(new Object[]{view, stryle}, this, changeQuickRedirect, false, "f3ec50aed2bb1496297d0defc583da45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, stryle}, this, changeQuickRedirect, false, "f3ec50aed2bb1496297d0defc583da45");
            return;
        }
        // Unlike videoUrl, a null or empty style value is passed through to the view unchanged.
        if (view != null) {
            view.setPlayerStyle(stryle);
        }
    }

    @Override
    public void play(VideoPlayerView view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "877dbc069e5a521ff83fcb207f2ea81e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "877dbc069e5a521ff83fcb207f2ea81e");
            return;
        }

        // play, setup, pause and stop forward straight to the view; the view must not be null
        // here, since unlike the prop setters these methods have no null check.
        view.play();
    }

    @Override
    public void setup(VideoPlayerView view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9c57c4e22881cb5690cdc7480970015b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9c57c4e22881cb5690cdc7480970015b");
            return;
        }

        view.setup();
    }

    @Override
    public void pause(VideoPlayerView view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7a02714de2dfe69edebbd728f34ba731", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7a02714de2dfe69edebbd728f34ba731");
            return;
        }

        view.pause();
    }

    @Override
    public void stop(VideoPlayerView view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "37549d30c0b3e7b7b05ca8cf65724598", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "37549d30c0b3e7b7b05ca8cf65724598");
            return;
        }

        view.stop();
    }

}
