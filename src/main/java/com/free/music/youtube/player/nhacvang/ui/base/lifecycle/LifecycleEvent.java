/*
 * Five activity lifecycle steps; LifecycleDispatcher acts only on ON_DESTROY.
 */
package com.free.music.youtube.player.nhacvang.ui.base.lifecycle;

/**
 * Activity lifecycle steps forwarded by BaseActivity to its custom views.
 */
public enum LifecycleEvent {
    ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
