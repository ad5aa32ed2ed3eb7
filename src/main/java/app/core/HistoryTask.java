package app.core;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.NearbySearchTask;
import app.transfer.PeerDevice;

public class HistoryTask extends TaskCommand {

    /**
     * Throws NullPointerException if called before the task has been built.
     */
    public PeerDevice[] getHistoryItems() {
        return (PeerDevice[]) getTask().getResult(256);
    }

    @Override
    protected BaseTask buildTask() {
        return new NearbySearchTask(params, (String[]) getParam("history_ids"), false);
    }
}
