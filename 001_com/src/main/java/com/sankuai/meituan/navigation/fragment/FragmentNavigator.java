/*
 * Keeps a list of shown destinations alongside the fragment manager's own back stack: navigate
 * replaces the container's fragment and appends the destination, and popBackStack pops both. The
 * save and restore pair carries the list across recreation as parallel id and class-name arrays.
 * The list is one entry longer than the manager's back stack, because the first transaction is not
 * added to it.
 */
package com.sankuai.meituan.navigation.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

import com.sankuai.meituan.navigation.common.NavDestination;
import com.sankuai.meituan.navigation.common.NavOptions;
import com.sankuai.meituan.navigation.common.Navigator;

import java.util.ArrayList;

/**
 * Shows fragment destinations in one container of a fragment manager: each one replaces the last,
 * and each after the first goes on the manager's back stack.
 */
@Navigator.Name("fragment")
public class FragmentNavigator extends Navigator<FragmentNavigator.Destination> {
    /**
     * Keys of the two parallel arrays in the saved Bundle; entry i of each array describes the
     * same destination.
     */
    private static final String KEY_BACK_STACK_IDS = "android-support-nav:fragmentNavigator:backStackIds";
    private static final String KEY_BACK_STACK_CLASSES = "android-support-nav:fragmentNavigator:backStackClasses";
    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * The last entry is the destination on screen.
     */
    private final ArrayList<Destination> backStack = new ArrayList<>();

    public FragmentNavigator(@NonNull Context context, @NonNull FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @NonNull
    @Override
    public Destination getCurrentDestination() {
        if (this.backStack.isEmpty()) {
            throw new IllegalStateException("no fragment destination has been shown");
        }
        return this.backStack.get(this.backStack.size() - 1);
    }

    @NonNull
    @Override
    public Destination createDestination() {
        return new Destination(this);
    }

    @Override
    public void navigate(@NonNull Destination destination, @Nullable Bundle bundle, @Nullable NavOptions navOptions) {
        // The bundle becomes the new fragment's arguments, and the fragment class comes from the
        // destination's android:name.
        Fragment fragment = Fragment.instantiate(this.context, destination.getClassName(), bundle);
        FragmentTransaction transaction = this.fragmentManager.beginTransaction().replace(this.containerId, fragment);
        // The first fragment is left off the back stack so that back never empties the container;
        // later entries are named by the destination id as a string.
        if (!this.backStack.isEmpty()) {
            transaction.addToBackStack(String.valueOf(destination.getId()));
        }
        // commit runs the transaction later on the main thread, while the list below is updated at
        // once.
        transaction.commit();
        this.backStack.add(destination);
    }

    @Override
    public boolean popBackStack() {
        // With one destination only the first, unstacked fragment is shown, so there is nothing to
        // pop; after A, B, C the list is [A, B, C], the manager holds two entries, and one pop
        // leaves [A, B].
        if (this.backStack.size() <= 1) {
            return false;
        }
        this.fragmentManager.popBackStack();
        this.backStack.remove(this.backStack.size() - 1);
        return true;
    }

    @Nullable
    @Override
    public Bundle onSaveState() {
        if (this.backStack.isEmpty()) {
            return null;
        }
        int[] ids = new int[this.backStack.size()];
        String[] classNames = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = this.backStack.get(i).getId();
            classNames[i] = this.backStack.get(i).getClassName();
        }
        Bundle state = new Bundle();
        state.putIntArray(KEY_BACK_STACK_IDS, ids);
        state.putStringArray(KEY_BACK_STACK_CLASSES, classNames);
        return state;
    }

    /** The fragments themselves come back with the fragment manager's state; this restores the stack of their destinations. */
    @Override
    public void onRestoreState(@NonNull Bundle savedState) {
        int[] ids = savedState.getIntArray(KEY_BACK_STACK_IDS);
        String[] classNames = savedState.getStringArray(KEY_BACK_STACK_CLASSES);
        this.backStack.clear();
        // A bundle without the id array restores an empty list; classNames is read at the same
        // index, so both arrays must have the same length.
        for (int i = 0; ids != null && i < ids.length; i++) {
            Destination destination = createDestination();
            destination.setId(ids[i]);
            destination.setClassName(classNames[i]);
            this.backStack.add(destination);
        }
    }

    /** A fragment destination: the class (android:name) of the fragment that shows it. */
    public static class Destination extends NavDestination {
        private String className;

        public Destination(@NonNull Navigator<? extends Destination> navigator) {
            super(navigator);
        }

        @Override
        public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs) {
            super.onInflate(context, attrs);
            // Index 0 is android:name because it is the only attribute asked for, and recycle
            // comes only after the value is read.
            TypedArray array = context.getResources().obtainAttributes(attrs, new int[]{android.R.attr.name});
            this.className = array.getString(0);
            array.recycle();
        }

        public String getClassName() {
            return this.className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
