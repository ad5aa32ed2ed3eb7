/*
 * Runs a NearbyCloseTask as a command. execute delegates to start, which runs the base execute and
 * returns this as SimpleTask for chaining.
 */
package app.core;

import android.content.Context;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.NearbyCloseTask;

import java.util.concurrent.ExecutorService;

public class SimpleTask extends TaskCommand {

    @Override
    public TaskCommand execute(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        return start(context, executorService);
    }

    public SimpleTask start(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        super.execute(context, executorService);
        return this;
    }

    @Override
    protected BaseTask createTask() {
        return new NearbyCloseTask(context);
    }
}
