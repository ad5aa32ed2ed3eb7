/*
 * Wraps a VersionCheckTask as a command and adds a readiness callback on top of the inherited
 * state dispatch. execute and start share one path, and start returns this typed as CallbackTask
 * so calls can be chained.
 */
package app.core;

import android.content.Context;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.VersionCheckTask;

import java.util.concurrent.ExecutorService;

public class CallbackTask extends TaskCommand {

    public static class CallbackListener extends StateListener {
        void onReady(CallbackTask task) {}
    }

    @Override
    public TaskCommand execute(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        return start(context, executorService);
    }

    public CallbackTask start(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        super.execute(context, executorService);
        return this;
    }

    @Override
    protected void dispatchState(int tag, int state, Object data) {
        super.dispatchState(tag, state, data);

        // State 522 is the only one handled here, and every registered CallbackListener gets
        // onReady after the base class has dispatched the same state.
        if (state == 522) {
            for (StateListener stateListener : stateListeners) {
                if (stateListener instanceof CallbackListener) {
                    ((CallbackListener) stateListener).onReady(this);
                }
            }
        }
    }

    @Override
    protected BaseTask createTask() {
        return new VersionCheckTask(context);
    }
}
