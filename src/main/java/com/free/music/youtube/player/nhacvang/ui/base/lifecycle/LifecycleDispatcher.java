/*
 * Keeps a list of custom views without duplicates and acts on ON_DESTROY only: it calls each
 * view's onDestroy() and then empties the list. All other events are ignored.
 */
package com.free.music.youtube.player.nhacvang.ui.base.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards the activity's lifecycle to the registered custom views; on destroy they get
 * onDestroy() and are dropped.
 */
public class LifecycleDispatcher {
    private final List<BaseCustomView> observers = new ArrayList<>();

    public void addObserver(BaseCustomView view) {
        // Registering the same view twice still gives a single onDestroy() call.
        if (!observers.contains(view)) {
            observers.add(view);
        }
    }

    public void dispatch(LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            // Iterating over a copy lets onDestroy() change the list without a
            // ConcurrentModificationException.
            for (BaseCustomView view : new ArrayList<>(observers)) {
                view.onDestroy();
            }
            observers.clear();
        }
    }
}
