/*
 * Lists devices through DeviceListTask, created with false as its flag, and returns the PeerDevice
 * array from result slot 256, or null when there is none. start returns this as ListTask so the
 * call can be chained.
 */
package app.core;

import android.content.Context;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.DeviceListTask;
import app.transfer.PeerDevice;

import java.util.concurrent.ExecutorService;

public class ListTask extends TaskCommand {

    public PeerDevice[] getItems() {
        return (PeerDevice[]) getResultOr(256, null);
    }

    @Override
    public TaskCommand execute(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        return start(context, executorService);
    }

    public ListTask start(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        super.execute(context, executorService);
        return this;
    }

    @Override
    protected BaseTask createTask() {
        return new DeviceListTask(context, false);
    }
}
