/*
 * Wraps a new TransferListTask and forwards filters and indexed reads to it. The task reads its
 * filters only when execute runs, so a filter added after a run takes effect on the next run. The
 * getters return null or zero until a run has filled the lists.
 */
package app.transfer2;

import android.content.Context;

import app.store.db.ReceivedKeyTable;
import app.store.db.TransferHistoryTable;

public class TransferListHolder extends TaskHolder<TransferListTask> {
    public TransferListHolder(Context context) {
        super(context, new TransferListTask());
    }

    public ReceivedKeyTable.ReceivedKey getDevice(int index) {
        return getTask().getDevice(index);
    }

    public int getDeviceCount() {
        return getTask().getDeviceCount();
    }
    public void addFilter(TransferListTask.ListFilter filter) {
        getTask().addFilter(filter);
    }

    public TransferHistoryTable.TransferRecord getTransfer(int index) {
        return getTask().getTransfer(index);
    }

    public int getTransferCount() {
        return getTask().getTransferCount();
    }

    public TransferListTask.ItemSummary getSummary(int index) {
        return getTask().getSummary(index);
    }
}
