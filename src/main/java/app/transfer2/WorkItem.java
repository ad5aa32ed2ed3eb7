/*
 * Base for background work with a fixed lifecycle. start moves the state through Starting and
 * Processing and runs the subclass's execute while holding the instance lock. A run that gets past
 * Processing ends in Finished, passing through Error or Canceled first if anything in it threw.
 * Every state change is pushed to both listener lists and then dispatched to hooks that send
 * onStarting, onError and onFinish. Attributes hold per-run settings, and pause and resume save
 * and restore the cancel flag, last error and state in a Bundle under fixed keys.
 */
package app.transfer2;

import android.content.Context;
import android.os.Bundle;

import app.core.TaskCommand;
import app.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class WorkItem {
    public enum WorkState {
        NotYet, Starting, Processing, Error, Canceled, Finished
    }

    public interface StateListener {
        void onStarting(WorkItem task);
        void onStateChanged(WorkItem task, WorkState state);
        void onError(WorkItem task, String error);
        void onFinish(WorkItem task, boolean success);
    }

    /**
     * Keyed by strings such as include_web. getAttribute falls back to the caller's default when a
     * key is absent.
     */
    protected HashMap<String, Object> attributes = new HashMap<String, Object>();
    /**
     * Copy-on-write lists let a listener add or remove listeners during a callback without
     * breaking the iteration. tempListeners are cleared at the end of each start and each resume,
     * so they hear only one run.
     */
    protected List<StateListener> listeners = new CopyOnWriteArrayList<StateListener>();
    protected List<StateListener> tempListeners = new CopyOnWriteArrayList<StateListener>();

    protected abstract void execute(Context context) throws TaskCommand.ReuseException, TaskCommand.BusyException;

    private volatile WorkState state = WorkState.NotYet;
    private volatile boolean canceled;
    private String lastError;

    public WorkState getState() {
        return state;
    }

    protected abstract class Step {
        public abstract void execute(Context context) throws TaskCommand.ReuseException, TaskCommand.BusyException;
    }

    /**
     * Wraps execute in the instance lock, which pause and resume also take, so saving or restoring
     * state cannot interleave with execute. run already holds the same lock, and Java locks are
     * reentrant, so the nested acquire does not block.
     */
    private Step step = new Step() {
        @Override
        public void execute(Context context) throws TaskCommand.ReuseException, TaskCommand.BusyException {
            synchronized (WorkItem.this) {
                WorkItem.this.execute(context);
            }
        }
    };

    public Object getAttribute(String key, Object defaultValue) {
        return attributes.containsKey(key) ? attributes.get(key) : defaultValue;
    }

    /**
     * Prefixes a key with the class name. For example, TAG in DeviceListTask becomes
     * "app.transfer2.DeviceListTask_DeviceListTask".
     */
    protected String keyFor(String key) {
        return String.format("%s_%s", getTaskName(), key);
    }

    protected void restoreState(Bundle bundle) {
        canceled = bundle.getBoolean("content_model_is_canceled");
        lastError = bundle.getString("content_model_last_error_message");
        state = (WorkState) bundle.getSerializable("content_model_state");
    }

    public void addListener(StateListener listener) {
        if (listeners.indexOf(listener) == -1) listeners.add(listener);
    }

    /**
     * Listeners hear the new state before its hook runs, so onStateChanged(Finished) arrives
     * before onFinish. NotYet and Processing have no hook.
     */
    protected void onStateChanged(WorkState state, String errorMessage) {
        if(!listeners.isEmpty()) {
            for(StateListener listener : listeners)
                listener.onStateChanged(this, state);
        }

        if(!tempListeners.isEmpty()) {
            for(StateListener listener: tempListeners)
                listener.onStateChanged(this, state);
        }

        switch (state) {
            case Canceled:
                onCancel();
                break;
            case Starting:
                onStarting();
                break;
            case Finished:
                onFinished();
                break;
            case Error:
                notifyError(errorMessage);
                break;
        }
    }

    /**
     * Resets the cancel flag and the error first, so isFinished reflects only this run. Finished
     * is set even after a failure, but the cancel flag is then true, so isFinished and every
     * onFinish success flag report false. For example, if execute throws with message "x",
     * listeners get Error, then onError("x"), then Finished and onFinish(false).
     */
    protected void run(Context context, Step step) {
        canceled = false;
        lastError = null;

        try {
            setState(WorkState.Starting, null);
            setState(WorkState.Processing, null);

            synchronized (this) {
                this.step.execute(context);
            }
        } catch (Exception e) {
            canceled = true;
            // An interruption cancels the work; any other failure is reported as an error
            if (e instanceof InterruptedException) {
                setState(WorkState.Canceled, null);
            } else {
                setState(WorkState.Error, e.getMessage());
                Logger.logException(this, e);
            }
        }

        setState(WorkState.Finished, null);
    }

    /**
     * Logs anything run lets escape, such as a listener exception raised while Finished is being
     * set, which sits outside run's try. tempListeners are cleared either way.
     */
    public final void start(Context context) {
        try {
            run(context, step);
        } catch (Exception e) {
            Logger.logException(this, e);
        }

        tempListeners.clear();
    }

    protected void saveState(Bundle outState) {
        outState.putBoolean("content_model_is_canceled", canceled);
        outState.putString("content_model_last_error_message", lastError);
        outState.putSerializable("content_model_state", state);
    }

    public void removeListener(StateListener listener) {
        int index = listeners.indexOf(listener);
        if (index != -1) listeners.remove(index);
    }

    /**
     * The state is written before listeners are told, so a listener calling getState sees the new
     * value.
     */
    protected void setState(WorkState state, String errorMessage) {
        this.state = state;
        onStateChanged(state, errorMessage);
    }

    /**
     * Stores the message before notifying, so a saveState called from inside a listener already
     * includes it.
     */
    protected void notifyError(String errorMessage){
        lastError = errorMessage;
        if(!listeners.isEmpty()) {
            for (StateListener listener : listeners)
                listener.onError(this, errorMessage);
        }

        if(!tempListeners.isEmpty()) {
            for (StateListener listener : tempListeners)
                listener.onError(this, errorMessage);
        }
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /**
     * True only after a run has reached Finished with the cancel flag still clear.
     */
    public boolean isFinished() {
        return ! canceled && state == WorkState.Finished;
    }

    protected String getTaskName() {
        return getClass().getName();
    }

    /**
     * Announces Processing, restores the saved fields under the lock, then re-announces the
     * restored state. A task saved as Finished therefore sends onFinish again, using the restored
     * cancel flag as its success flag.
     */
    public void resume(Bundle savedInstanceState) {
        canceled = false;
        lastError = null;
        setState(WorkState.Processing, null);

        synchronized (this) {
            restoreState(savedInstanceState);
        }

        setState(state, null);
        tempListeners.clear();
    }

    protected void onCancel(){}

    public void pause(Bundle outState) {
        synchronized (this) {
            saveState(outState);
        }
    }

    /**
     * The success flag comes from isFinished(), so it is false when the run failed or was
     * canceled.
     */
    protected void onFinished(){
        if(!listeners.isEmpty()) {
            for(StateListener listener : listeners)
                listener.onFinish(this, isFinished());
        }

        if(!tempListeners.isEmpty()) {
            for (StateListener listener : tempListeners)
                listener.onFinish(this, isFinished());
        }
    }

    protected void onStarting() {
        if(!listeners.isEmpty()) {
            for(StateListener listener : listeners)
                listener.onStarting(this);
        }

        if(!tempListeners.isEmpty()) {
            for (StateListener listener : tempListeners)
                listener.onStarting(this);
        }
    }
}
