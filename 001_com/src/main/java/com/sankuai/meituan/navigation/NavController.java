package com.sankuai.meituan.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.meituan.navigation.common.NavDestination;
import com.sankuai.meituan.navigation.common.NavGraph;
import com.sankuai.meituan.navigation.common.NavInflater;
import com.sankuai.meituan.navigation.common.Navigator;
import com.sankuai.meituan.navigation.common.NavigatorProvider;

import java.util.Map;

/**
 * Shows the destinations of one navigation graph through the navigators registered with it.
 */
public class NavController {
    private static final String KEY_GRAPH_ID = "android-support-nav:controller:graphId";
    private static final String KEY_NAVIGATOR_STATE = "android-support-nav:controller:navigatorState";
    private final Context context;
    private final NavigatorProvider navigatorProvider = new NavigatorProvider();
    @Nullable
    private NavGraph graph;
    private int graphId;

    public NavController(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public NavigatorProvider getNavigatorProvider() {
        return this.navigatorProvider;
    }

    /** Loads the graph resource and shows its start destination. */
    public void setGraph(int graphResId) {
        this.graph = new NavInflater(this.context, this.navigatorProvider).inflate(graphResId);
        this.graphId = graphResId;
        navigateToStart();
    }

    /**
     * The default graph is no graph: no resource, manifest entry or setting names one, so the
     * controller shows nothing until setGraph is called.
     */
    public void setDefaultGraph() {
        this.graph = null;
        this.graphId = 0;
    }

    /** The graph id and each navigator's state under its name; null when there is neither. */
    @Nullable
    public Bundle saveState() {
        Bundle navigatorStates = new Bundle();
        for (Map.Entry<String, Navigator<? extends NavDestination>> entry : this.navigatorProvider.getNavigators().entrySet()) {
            Bundle state = entry.getValue().onSaveState();
            if (state != null) {
                navigatorStates.putBundle(entry.getKey(), state);
            }
        }
        if (this.graphId == 0 && navigatorStates.isEmpty()) {
            return null;
        }
        Bundle state = new Bundle();
        state.putInt(KEY_GRAPH_ID, this.graphId);
        if (!navigatorStates.isEmpty()) {
            state.putBundle(KEY_NAVIGATOR_STATE, navigatorStates);
        }
        return state;
    }

    /**
     * Hands each navigator its saved state and reloads the graph; the start destination is shown
     * again only when no navigator had a state, since a navigator with one comes back on its own.
     */
    public void restoreState(@Nullable Bundle state) {
        if (state == null) {
            return;
        }
        Bundle navigatorStates = state.getBundle(KEY_NAVIGATOR_STATE);
        if (navigatorStates != null) {
            for (String name : navigatorStates.keySet()) {
                this.navigatorProvider.getNavigator(name).onRestoreState(navigatorStates.getBundle(name));
            }
        }
        this.graphId = state.getInt(KEY_GRAPH_ID);
        if (this.graphId != 0) {
            this.graph = new NavInflater(this.context, this.navigatorProvider).inflate(this.graphId);
            if (navigatorStates == null) {
                navigateToStart();
            }
        }
    }

    /** Follows start destinations through nested graphs and has the last one's navigator show it. */
    @SuppressWarnings("unchecked")
    private void navigateToStart() {
        NavDestination destination = this.graph;
        while (destination instanceof NavGraph) {
            NavGraph current = (NavGraph) destination;
            destination = current.findNode(current.getStartDestination());
            if (destination == null) {
                throw new IllegalStateException("graph " + this.context.getResources().getResourceName(this.graphId)
                        + " has no start destination among its destinations");
            }
        }
        Navigator navigator = destination.getNavigator();
        navigator.navigate(destination, null, null);
    }
}
