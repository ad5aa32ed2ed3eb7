/*
 * Loads transfer history for display. The selected filters choose whether unread received keys are
 * loaded and which transfer modes are queried. Matching history records are fetched, and each gets
 * a file count and total byte size from the received-box table. Results sit in three fields read
 * by index, and the summary at index i belongs to the transfer at index i.
 */
package app.transfer2;

import android.content.Context;

import app.core.TransferMode;
import app.store.db.ReceivedBoxTable;
import app.store.db.ReceivedKeyTable;
import app.store.db.TransferHistoryTable;

import com.lanlazo.sdk.transfer.manager.TransferManager;
import com.lanlazo.sdk.transfer.manager.TransferSdk;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class TransferListTask extends WorkItem {
    public enum ListFilter {
        RECEIVED_KEY, SHARE, SEND, RECEIVE
    }

    /**
     * File count and summed size for one transfer. A transfer with no file list gets (0, 0).
     */
    public static class ItemSummary {
        public final int count;
        public final long totalSize;

        public ItemSummary(int count, long totalSize) {
            this.count = count;
            this.totalSize = totalSize;
        }
    }

    private TransferManager transferManager = TransferSdk.getInstance().getDatabaseManager();
    private List<ReceivedKeyTable.ReceivedKey> deviceList;
    private List<TransferHistoryTable.TransferRecord> transferList;
    private List<ItemSummary> summaries;
    /**
     * Starts empty. Filters only accumulate, since nothing in this class removes one.
     */
    private EnumSet<ListFilter> filters = EnumSet.noneOf(ListFilter.class);

    public void addFilter(ListFilter filter) {
        filters.add(filter);
    }

    @Override
    protected void execute(Context context) {
        // Without RECEIVED_KEY, the device list is empty rather than null.
        List<ReceivedKeyTable.ReceivedKey> deviceList = filters.contains(ListFilter.RECEIVED_KEY) ?
            transferManager.getReceivedKeyTable().getUnread() : new ArrayList<ReceivedKeyTable.ReceivedKey>();

        List<TransferHistoryTable.TransferRecord> transferList = null;
        List<ItemSummary> summaries = null;

        TransferHistoryTable table = transferManager.getTransferTable();

        // Maps filters to modes: RECEIVE to RECEIVE, SEND to both SEND_DIRECTLY and
        // UPLOAD_TO_DEVICE, and SHARE to UPLOAD_TO_SERVER. For example, SEND alone yields two
        // modes.
        EnumSet<TransferMode> modes = EnumSet.noneOf(TransferMode.class);
        if(filters.contains(ListFilter.RECEIVE)) {
            modes.add(TransferMode.RECEIVE);
        }

        if(filters.contains(ListFilter.SEND)) {
            modes.add(TransferMode.SEND_DIRECTLY);
            modes.add(TransferMode.UPLOAD_TO_DEVICE);
        }

        if(filters.contains(ListFilter.SHARE)) {
            modes.add(TransferMode.UPLOAD_TO_SERVER);
        }

        // With no mode filter, no query runs, and both the transfer list and the summaries stay
        // null; the getters report that as count 0.
        transferList = modes.isEmpty() ? null : table.findByModes(modes, true);

        if(transferList != null){
            summaries = new ArrayList<>(transferList.size());
            ReceivedBoxTable boxTable = transferManager.getReceivedBoxTable();
            for(TransferHistoryTable.TransferRecord tr : transferList){
                // One lookup per record, so n transfers cost n lookups. For example, files of 100
                // and 250 bytes give ItemSummary(2, 350).
                List<ReceivedBoxTable.FileInfo> fileList = boxTable.findFiles(tr.getTransferId());

                if(fileList != null){
                    long totalSize = 0;
                    for(ReceivedBoxTable.FileInfo fi : fileList){
                        totalSize += fi.getSize();
                    }

                    summaries.add(new ItemSummary(fileList.size(), totalSize));
                }else{
                    summaries.add(new ItemSummary(0, 0));
                }
            }
        }

        // All three fields are replaced together at the end, so an exception partway through
        // leaves the previous run's results in place.
        this.deviceList = deviceList;
        this.transferList = transferList;
        this.summaries = summaries;
    }

    /**
     * Returns null when the list is absent or when index is at or past its size.
     */
    public ReceivedKeyTable.ReceivedKey getDevice(int index) {
        return deviceList != null && deviceList.size() > index ? deviceList.get(index) : null;
    }

    public int getDeviceCount() {
        return deviceList != null ? deviceList.size() : 0;
    }

    public TransferHistoryTable.TransferRecord getTransfer(int index) {
        return transferList != null && transferList.size() > index ? transferList.get(index) : null;
    }

    public int getTransferCount() {
        return transferList != null ? transferList.size() : 0;
    }

    public ItemSummary getSummary(int index) {
        return summaries != null && summaries.size() > index ? summaries.get(index) : null;
    }
}
