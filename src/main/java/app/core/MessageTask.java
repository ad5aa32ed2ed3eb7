/*
 * Runs a PublishNearbyTask as a command. execute and start share one path, and start returns this
 * as MessageTask so it can be chained after construction.
 */
package app.core;

import android.content.Context;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.PublishNearbyTask;

import java.util.concurrent.ExecutorService;

public class MessageTask extends TaskCommand {

    @Override
    public TaskCommand execute(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        return start(context, executorService);
    }

    public MessageTask start(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        super.execute(context, executorService);
        return this;
    }

    @Override
    protected BaseTask createTask() {
        return new PublishNearbyTask(context);
    }
}
