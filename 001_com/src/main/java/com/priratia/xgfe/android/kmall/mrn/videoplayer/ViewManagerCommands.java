package com.priratia.xgfe.android.kmall.mrn.videoplayer;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

import javax.annotation.Nullable;

/** The commands JS sends to the MRN video player, by name and number, and who carries them out. */
public final class ViewManagerCommands {
    public static final int COMMAND_PLAY = 1;
    public static final int COMMAND_SETUP = 2;
    public static final int COMMAND_PAUSE = 3;
    public static final int COMMAND_STOP = 4;

    /** The view manager's side of the commands. */
    public interface ViewManagerInterface<T extends View> {
        void play(T view);

        void setup(T view);

        void pause(T view);

        void stop(T view);
    }

    private ViewManagerCommands() {
    }

    public static Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("play", COMMAND_PLAY, "setup", COMMAND_SETUP, "pause", COMMAND_PAUSE,
                "stop", COMMAND_STOP);
    }

    /** Hands a command to the manager's method for it; an unknown number does nothing. */
    public static <T extends View> void receiveCommand(ViewManagerInterface<T> manager, T view, int commandType,
                                                       @Nullable ReadableArray args) {
        switch (commandType) {
            case COMMAND_PLAY:
                manager.play(view);
                break;
            case COMMAND_SETUP:
                manager.setup(view);
                break;
            case COMMAND_PAUSE:
                manager.pause(view);
                break;
            case COMMAND_STOP:
                manager.stop(view);
                break;
            default:
                break;
        }
    }
}
