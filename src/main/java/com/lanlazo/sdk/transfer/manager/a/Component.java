/*
 * Process-wide registry of lifecycle components, held through weak references so that registering
 * does not keep them alive. attachAll gives every live registered component the context, then
 * starts them all, then calls onReady on each, so onReady runs only after every component is
 * attached and started. detachAll detaches each component and empties the registry, and finalize
 * also drops a collected instance's entry. Subclasses override the on* hooks, and findInstance
 * looks up a registered component by class.
 */
package com.lanlazo.sdk.transfer.manager.a;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Component {
    /**
     * CopyOnWriteArrayList lets loops iterate over a snapshot while finalize or detachAll changes
     * the list.
     */
    private static List<WeakReference<Component>> instances = new CopyOnWriteArrayList<>();
    /**
     * The same reference object is added and later removed, so remove can find it by identity.
     */
    private WeakReference<Component> selfReference = new WeakReference<>(this);
    public Context context;

    protected Component(boolean registerToInstances) {
        if (registerToInstances) {
            instances.add(selfReference);
        }
    }

    /**
     * Returns the first live match in registration order, which may be a subclass of clazz;
     * returns null when none is registered or all matches were collected.
     */
    public static Component findInstance(Class<?> clazz) {
        for (WeakReference<Component> weakReference: instances) {
            if (weakReference.get() != null) {
                if (clazz.isInstance(weakReference.get())) {
                    return weakReference.get();
                }
            }
        }

        return null;
    }

    public static void attachAll(Context context) {
        for (WeakReference<Component> weakReference: instances) {
            if (weakReference.get() != null) {
                weakReference.get().attach(context);
            }
        }

        startAll();

        for (WeakReference<Component> weakReference: instances) {
            if (weakReference.get() != null) {
                weakReference.get().onReady();
            }
        }
    }

    public static void detachAll() {
        for (WeakReference<Component> weakReference: instances) {
            if (weakReference.get() != null) {
                weakReference.get().detach();
            }
        }
        // Detached components leave the registry, so a later attachAll starts only the new SDK's ones.
        instances.clear();
    }

    public static void startAll() {
        for (WeakReference<Component> weakReference: instances) {
            if (weakReference.get() != null) {
                weakReference.get().start();
            }
        }
    }

    protected void onAttach() { }
    public void attach(Context context) {
        // The context is set before onAttach, so the hook can use it.
        this.context = context;
        onAttach();
    }

    protected void onDetach() { }
    public void detach() {
        onDetach();
        // Cleared after onDetach, so the hook can still reach the context.
        context = null;
    }

    protected void onStart() { }
    public void start() {
        onStart();
    }

    protected void onReady() { }

    @Override
    protected void finalize() throws Throwable {
        instances.remove(selfReference);
        super.finalize();
    }
}
