package com.sankuai.meituan.navigation.common;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The navigators of one controller, each under the name that its class gives in @Navigator.Name;
 * a graph resource names them by its element tags.
 */
public final class NavigatorProvider {
    private final HashMap<String, Navigator<? extends NavDestination>> navigators = new HashMap<>();

    public void addNavigator(@NonNull Navigator<? extends NavDestination> navigator) {
        Navigator.Name name = navigator.getClass().getAnnotation(Navigator.Name.class);
        if (name == null) {
            throw new IllegalArgumentException("navigator " + navigator.getClass().getName() + " has no @Navigator.Name");
        }
        this.navigators.put(name.value(), navigator);
    }

    @NonNull
    public Navigator<? extends NavDestination> getNavigator(@NonNull String name) {
        Navigator<? extends NavDestination> navigator = this.navigators.get(name);
        if (navigator == null) {
            throw new IllegalStateException("no navigator named \"" + name + "\" is registered");
        }
        return navigator;
    }

    @NonNull
    public Map<String, Navigator<? extends NavDestination>> getNavigators() {
        return this.navigators;
    }
}
