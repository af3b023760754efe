package com.priratia.xgfe.android.kmall.mrn.videoplayer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/** Makes the events that carry a video player's state change to its JS component. */
public final class VideoPlayerEvents {

    private VideoPlayerEvents() {
    }

    /**
     * An event for the view with the given id: JS receives {state, payload} under
     * VideoEventType.PLAYER_STATE_CHANGE; a null payload is left out.
     */
    public static Event createEvent(int viewId, VideoPlayerEventType type, WritableMap payload) {
        return new PlayerStateEvent(viewId, type, payload);
    }

    private static final class PlayerStateEvent extends Event<PlayerStateEvent> {
        private final VideoPlayerEventType type;
        private final WritableMap payload;

        PlayerStateEvent(int viewId, VideoPlayerEventType type, WritableMap payload) {
            super(viewId);
            this.type = type;
            this.payload = payload;
        }

        @Override
        public String getEventName() {
            return VideoEventType.PLAYER_STATE_CHANGE.getEventName();
        }

        @Override
        public boolean canCoalesce() {
            return false;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap data = Arguments.createMap();
            data.putString("state", type.getState());
            if (payload != null) {
                data.putMap("payload", payload);
            }
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
        }
    }
}
