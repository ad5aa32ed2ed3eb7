/*
 * Binds one WorkItem to its caller. The holder registers itself as the task's listener, starts the
 * task on an executor or inline, and turns the task's finish event into optional success callbacks
 * and a TaskCallback notification. The Future of the last submission blocks a second start until
 * that run is done, and it is cleared when finish handling completes. Bundle save and restore are
 * forwarded to the task's pause and resume.
 */
package app.transfer2;

import android.content.Context;
import android.os.Bundle;

import app.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class TaskHolder<T extends WorkItem> implements WorkItem.StateListener {
    /**
     * Null when idle or after finish handling. It is set only on executor submission, so inline
     * runs leave it null.
     */
    private Future future;
    protected Context context;
    protected T task;
    private Runnable startCallback;
    private Runnable finishCallback;
    protected TaskCallback callback;

    public TaskHolder(Context context, T task) {
        this.context = context;
        this.setTask(task);
    }

    /**
     * Logs any exception from the task instead of letting it propagate to start's caller or the
     * executor.
     */
    protected Runnable taskRunner = new Runnable() {
        @Override
        public void run() {
            try {
                if (task != null) task.start(context);
            } catch (Exception e) {
                Logger.logException(TaskHolder.this, e);
            }
        }
    };

    /**
     * The success argument is ignored; finishRunner reads isFinished from the task instead.
     */
    public void handleFinish(boolean success) {
        Logger.logProvider("%s : OnFinish", getClass().getSimpleName());
        finishRunner.run();
    }

    public T getTask(){
        return task;
    }

    public void restoreState(Bundle bundle) {
        if (getTask() != null) getTask().resume(bundle);
    }

    /**
     * Runs on whichever thread delivered the finish event, which for an executor start is the
     * worker thread. Each success callback runs in its own try, so one failure does not stop the
     * next callback or the TaskCallback, which is always told the result.
     */
    private Runnable finishRunner = new Runnable() {
        @Override
        public void run() {
            boolean isSuccess = getTask().isFinished();

            if(isSuccess){
                if(startCallback != null) {
                    try {
                        startCallback.run();
                    } catch (Exception e) {
                        Logger.logException(TaskHolder.this, e);
                    }
                }
                if(finishCallback != null){
                    try{
                        finishCallback.run();
                    }catch(Exception e){
                        Logger.logException(TaskHolder.this, e);
                    }
                }
            }

            if(callback != null) callback.onFinish(isSuccess);

            // Clearing the Future here lets start accept a new run even before the executor marks
            // this one done.
            future = null;
        }
    };

    protected void onStateChange(WorkItem.WorkState state){
        Logger.logProvider("%s : OnStateChange", getClass().getSimpleName());
    }

    @Override
    public void onStarting(WorkItem task) {
        runStartCallback();
    }

    @Override
    public void onStateChanged(WorkItem task, WorkItem.WorkState state) {
        onStateChange(state);
    }

    @Override
    public void onError(WorkItem task, String error) {
        handleError(error);
    }

    @Override
    public void onFinish(WorkItem task, boolean success) {
        handleFinish(success);
    }

    public void setCallback(TaskCallback callback){
        this.callback = callback;
    }

    public void setOnSuccess(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    public interface TaskCallback {
        void onError(String error);
        void onFinish(boolean success);
    }

    protected void handleError(String error) {
        Logger.logProvider("%s : OnError", getClass().getSimpleName());

        if(callback != null) callback.onError(error);
    }

    /**
     * Returns false without running when there is no task or the previous submission is still
     * running. With a null executor, the whole run, including every callback, happens on the
     * calling thread before this returns.
     */
    public boolean start(ExecutorService executor) {
        if(task != null && (future == null || future.isDone())){
            if(executor != null) {
                future = executor.submit(taskRunner);
            }else{
                taskRunner.run();
            }

            return true;
        }

        return false;
    }

    public void saveState(Bundle out) {
        if (getTask() != null) getTask().pause(out);
    }

    /**
     * Registers the holder as a listener; WorkItem.addListener ignores a holder that is already
     * present.
     */
    protected void setTask(T task) {
        this.task = task;
        if(this.task != null) this.task.addListener(this);
    }

    public boolean isFinished() {
        return task != null && task.isFinished();
    }

    public boolean isProcessing() {
        return task != null && task.getState() == WorkItem.WorkState.Processing;
    }

    protected void runStartCallback() {
        if(startCallback != null) startCallback.run();
    }

    /**
     * Unregisters from the task and drops it. Afterwards getTask returns null, start returns
     * false, and isFinished and isProcessing report false.
     */
    protected void detach() {
        if (task != null) {
            task.removeListener(this);
            task = null;
        }
    }

    @Override
    protected void finalize() {
        detach();
    }
}
