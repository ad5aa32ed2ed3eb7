/*
 * Both public methods go through add and then commit, so fragments stack up in the container
 * instead of replacing each other.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts a fragment into a container on top of what it holds, which stays under it (and keeps its view)
 * until the fragment is popped.
 */
public class FragmentNavigator {

    public static void addFragment(Fragment fragment, boolean addToBackStack, String tag, FragmentManager manager, int containerId) {
        commit(manager.beginTransaction().add(containerId, fragment, tag), addToBackStack, tag);
    }

    /** Shows the fragment over what the container holds, as addFragment does. */
    public static void showFragment(Fragment fragment, boolean addToBackStack, String tag, FragmentManager manager, int containerId) {
        addFragment(fragment, addToBackStack, tag, manager, containerId);
    }

    /**
     * The back-stack entry is named by the tag, so popping by that tag returns to what was under
     * the fragment.
     */
    private static void commit(FragmentTransaction transaction, boolean addToBackStack, String tag) {
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets the commit run even after state was saved. The cost is that
        // the change can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
