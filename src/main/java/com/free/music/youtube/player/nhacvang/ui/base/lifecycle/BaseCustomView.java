/*
 * A FrameLayout with its own lifecycle. It registers with its BaseActivity when built and runs
 * onCreate() on the first attach only. When the context is not a BaseActivity, nothing is
 * registered here.
 */
package com.free.music.youtube.player.nhacvang.ui.base.lifecycle;

import android.content.Context;
import android.widget.FrameLayout;

import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;

/**
 * A view with its own lifecycle: onCreate() runs once, when first attached (after the subclass's
 * fields are set); onDestroy() comes from the hosting BaseActivity; onDetach() only when the owner
 * calls it. Works in a Service too, where getBaseActivity() is null.
 */
public abstract class BaseCustomView extends FrameLayout {
    /**
     * Set on the first attach, so detaching and re-attaching the view never runs onCreate() again.
     */
    private boolean created;

    public BaseCustomView(Context context) {
        super(context);
        // Registration happens in the constructor. A context that only wraps an activity fails the
        // instanceof check, so such a view is never registered.
        if (getBaseActivity() != null) {
            getBaseActivity().addLifecycleComponent(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!created) {
            created = true;
            onCreate();
        }
    }

    public BaseActivity getBaseActivity() {
        // Returns null when the context is not itself a BaseActivity, such as a Service or a
        // wrapper context.
        return getContext() instanceof BaseActivity ? (BaseActivity) getContext() : null;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
