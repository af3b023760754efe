/*
 * Hosts a NavController inside a fragment and gives it a FragmentNavigator that places child
 * fragments in this fragment's own container. The graph id comes from the navGraph attribute or
 * from setGraph. It is held in the arguments until onCreate builds the controller, and it is used
 * only when there is no saved controller state. A default host makes itself its manager's primary
 * navigation fragment. That flag and the controller state are saved with the instance.
 */
package com.sankuai.meituan.navigation.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.navigation.NavController;
import com.sankuai.meituan.navigation.NavViewUtils;
import com.sankuai.meituan.navigation.common.Navigator;
import com.priratia.xgfe.android.kmall.R;

public class NavHostFragment extends Fragment {
    /**
     * KEY_GRAPH_ID lives in the arguments; the other two keys live in the saved instance state.
     */
    private static final String KEY_DEFAULT_NAV_HOST = "android-support-nav:fragment:defaultHost";
    private static final String KEY_GRAPH_ID = "android-support-nav:fragment:graphId";
    private static final String KEY_NAV_CONTROLLER_STATE = "android-support-nav:fragment:navControllerState";
    /**
     * Set from the defaultNavHost attribute or from saved state; never reset to false once set.
     */
    private boolean defaultHost;
    private NavController navController;

    static {
        b.c(-2107719216548056101L);
    }

    public void setGraph(int graphResId) {
        // Before onCreate there is no controller, so the id waits in the arguments; afterwards the
        // controller switches graph at once.
        if (this.navController == null) {
            Bundle b = getArguments();
            if (b == null) {
                b = new Bundle();
            }
            b.putInt(KEY_GRAPH_ID, graphResId);
            setArguments(b);
            return;
        }
        this.navController.setGraph(graphResId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.defaultHost) {
            getRequiredFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.navController = new NavController(getRequiredContext());
        this.navController.getNavigatorProvider().addNavigator(createNavigator());
        Bundle navState = null;
        if (savedInstanceState != null) {
            navState = savedInstanceState.getBundle(KEY_NAV_CONTROLLER_STATE);
            // The saved flag restores defaultHost and reapplies primary navigation status after
            // recreation.
            if (savedInstanceState.getBoolean(KEY_DEFAULT_NAV_HOST, false)) {
                this.defaultHost = true;
                getRequiredFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
            }
        }
        // Saved controller state takes precedence, and the graph id in the arguments is then not
        // read.
        if (navState != null) {
            this.navController.restoreState(navState);
            return;
        }
        int graphId = 0;
        Bundle args = getArguments();
        if (args != null) {
            graphId = args.getInt(KEY_GRAPH_ID);
        }
        // A missing or 0 graph id falls back to the controller's default graph.
        if (graphId != 0) {
            this.navController.setGraph(graphId);
        } else {
            this.navController.setDefaultGraph();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout containerView = new FrameLayout(inflater.getContext());
        // This fragment's id is also the container id given to FragmentNavigator in
        // createNavigator, so child fragments land in this view.
        containerView.setId(getId());
        return containerView;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.defaultNavHost, R.attr.navGraph});
        // Indices follow the order of the attribute array: 0 is defaultNavHost and 1 is navGraph.
        int graphId = array.getResourceId(1, 0);
        boolean defaultHost = array.getBoolean(0, false);
        if (graphId != 0) {
            setGraph(graphId);
        }
        if (defaultHost) {
            this.defaultHost = true;
        }
        array.recycle();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // When saveState returns null, nothing is written, and onCreate then falls back to the
        // graph id.
        Bundle navState = this.navController.saveState();
        if (navState != null) {
            outState.putBundle(KEY_NAV_CONTROLLER_STATE, navState);
        }
        if (this.defaultHost) {
            outState.putBoolean(KEY_DEFAULT_NAV_HOST, true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            // The controller goes to the container's parent when there is one, otherwise to the
            // container itself.
            if (view.getParent() != null) {
                view = (View) view.getParent();
            }
            NavViewUtils.setViewNavController(view, this.navController);
            return;
        }
        // Reached only if onCreateView is overridden to return something other than a ViewGroup.
        throw new IllegalStateException("created host view " + view + " is not a ViewGroup");
    }

    @NonNull
    protected Navigator<? extends FragmentNavigator.Destination> createNavigator() {
        // Subclasses may override this to supply a different navigator.
        return new FragmentNavigator(getRequiredContext(), getChildFragmentManager(), getId());
    }

    @NonNull
    public final Context getRequiredContext() {
        Context context = getContext();
        if (context != null) {
            return context;
        }
        throw new IllegalStateException("Fragment " + this + " not attached to a context.");
    }

    @NonNull
    public final FragmentManager getRequiredFragmentManager() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            return fragmentManager;
        }
        throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
    }
}
