/*
 * Runs a NearbySearchTask over the ids in "history_ids" and returns the PeerDevice array it stores
 * in result slot 256.
 */
package app.core;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.NearbySearchTask;
import app.transfer.PeerDevice;

public class HistoryTask extends TaskCommand {

    public PeerDevice[] getHistoryItems() {
        return (PeerDevice[]) getCurrentTask().getResult(256);
    }

    @Override
    protected BaseTask createTask() {
        return new NearbySearchTask(context, (String[]) getParam("history_ids"), false);
    }
}
