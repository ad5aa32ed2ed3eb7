/*
 * Stores transfer history, received files, received keys and recent devices in one database opened
 * on attach, and writes to it through a shared database executor. On attach it copies rows from up
 * to three legacy database files into the new tables and renames each file so it is not migrated
 * again. Save and remove calls build records on the caller's thread and queue the writes, while
 * saveReceivedItems and the table getters work synchronously. The component must be attached
 * before any table access, since every getter reads the holder created in onAttach.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.core.TaskManager;
import app.core.TransferTask;
import app.core.TransferHelper;
import app.store.db.DatabaseHolder;
import app.store.db.RecentDeviceTable;
import app.store.db.ReceivedBoxTable;
import app.store.db.ReceivedKeyTable;
import app.store.db.TransferHistoryTable;
import app.util.Logger;
import com.lanlazo.sdk.transfer.manager.a.ComponentBase;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class TransferManager extends ComponentBase {
    /**
     * Legacy rows store times as text in this pattern; parseDate turns them into epoch
     * milliseconds.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Device cache taken from the SDK instance; set in onAttach, which throws if it is missing,
     * and cleared in onDetach.
     */
    DeviceInfoCache profileManager;
    /**
     * Database pool executor obtained in onAttach; null until then.
     */
    private ExecutorService executor;
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write list, so notifyListeners iterates a snapshot and a listener added during
     * notification is not called for that event.
     */
    private List<TransferListener> listeners = new CopyOnWriteArrayList<>();

    public interface TransferListener {
        void onTransferChanged(TransferTask task);
    }

    public TransferManager() {
        super(true);
    }

    /**
     * Returns null for null input and for text that does not fit the pattern, after printing the
     * parse error; otherwise it returns the parsed time in milliseconds. The pattern carries no
     * zone, so the text is read in the device's default time zone.
     */
    protected static Long parseDate(String dateString) {
        if(dateString == null) return null;

        try {
            return dateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Calls every registered listener on the calling thread, in registration order.
     */
    final void notifyListeners(TransferTask item) {
        for(TransferListener e : listeners) {
            e.onTransferChanged(item);
        }
    }

    /**
     * Passes the task's session id, key and finish time to the recent-device table as the latest
     * transfer of the task's peer device.
     */
    final void saveTransferRecord(TransferTask item) {
        getRecentDeviceTable().updateTransfer(item.getPeerDeviceId(), item.getSessionId(), item.getKey(), item.getFinishTime());
    }

    /**
     * Each legacy file is migrated and then renamed with a trailing underscore, so exists() is
     * false on the next attach and its rows are not copied twice. The three blocks are
     * independent: a missing file skips only its own step.
     */
    private void migrateLegacyDatabases() {
        {
            File transferDbFile = context.getDatabasePath("transfer.db");
            if (transferDbFile.exists()) {
                migrateTransferTable();
                transferDbFile.renameTo(new File(transferDbFile.getAbsolutePath() + "_"));
            }
        }

        {
            File recentDevices = context.getDatabasePath("frd1.db");
            if (recentDevices.exists()) {
                migrateDeviceTable();
                recentDevices.renameTo(new File(recentDevices.getAbsolutePath() + "_"));
            }
        }

        {
            File receivedBoxFile = context.getDatabasePath("received_box.db");
            if (receivedBoxFile.exists()) {
                migrateReceivedBox();
                receivedBoxFile.renameTo(new File(receivedBoxFile.getAbsolutePath() + "_"));
            }
        }
    }

    /**
     * Copies every row of the legacy frd1 table into the recent-device table. Text dates go
     * through parseDate, integer flags become booleans by comparing with zero, and the legacy hide
     * column feeds is_hidden.
     */
    private void migrateDeviceTable() {
        SQLiteDatabase db = (new CacheDatabaseHelper(this, context, "frd1.db", null, 1)).getReadableDatabase();
        RecentDeviceTable table = getRecentDeviceTable();

        Cursor cursor = db.rawQuery("select * from frd1;", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // A failing row is logged inside the loop, so one bad row does not stop the
                    // rest.
                    try {
                        ContentValues values = new ContentValues();

                        values.put(RecentDeviceTable.RecentDeviceColumn.device_id.name(), cursor.getString(cursor.getColumnIndex("device_id")));
                        values.put(RecentDeviceTable.RecentDeviceColumn.profile_name.name(), cursor.getString(cursor.getColumnIndex("profile_name")));
                        values.put(RecentDeviceTable.RecentDeviceColumn.device_name.name(), cursor.getString(cursor.getColumnIndex("device_name")));
                        values.put(RecentDeviceTable.RecentDeviceColumn.os_type.name(), cursor.getString(cursor.getColumnIndex("os_type")));
                        values.put(RecentDeviceTable.RecentDeviceColumn.create_date.name(), parseDate(cursor.getString(cursor.getColumnIndex("create_date"))));
                        values.put(RecentDeviceTable.RecentDeviceColumn.modified_date.name(),parseDate(cursor.getString(cursor.getColumnIndex("modified_date"))));
                        values.put(RecentDeviceTable.RecentDeviceColumn.has_push_id.name(), cursor.getInt(cursor.getColumnIndex("has_push_id")) != 0);
                        values.put(RecentDeviceTable.RecentDeviceColumn.is_hidden.name(), cursor.getInt(cursor.getColumnIndex("hide")) != 0);
                        values.put(RecentDeviceTable.RecentDeviceColumn.is_my_Device.name(), cursor.getInt(cursor.getColumnIndex("is_my_device")) != 0);
                        values.put(RecentDeviceTable.RecentDeviceColumn.last_transfer_id.name(), cursor.getString(cursor.getColumnIndex("last_transfer_id")));
                        values.put(RecentDeviceTable.RecentDeviceColumn.last_transfer_time.name(), cursor.getLong(cursor.getColumnIndex("last_transfer_datetime")));
                        values.put(RecentDeviceTable.RecentDeviceColumn.last_transfer_message.name(), cursor.getString(cursor.getColumnIndex("last_transfer_message")));
                        values.put(RecentDeviceTable.RecentDeviceColumn.device_type.name(), cursor.getInt(cursor.getColumnIndex("device_type")));
                        values.put(RecentDeviceTable.RecentDeviceColumn.unread_count.name(), cursor.getInt(cursor.getColumnIndex("unread_count")));

                        table.insert(values);
                    } catch (Exception e) {
                        Logger.logException(this, e);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        db.close();
    }

    /**
     * Copies the legacy received_box rows into the received-box table, taking the columns named in
     * the puts below; a row that throws is logged and skipped.
     */
    private void migrateReceivedBox() {
        SQLiteDatabase db = (new HistoryDatabaseHelper(this, context, "received_box.db", null, 1)).getReadableDatabase();
        ReceivedBoxTable table = getReceivedBoxTable();

        Cursor cursor = db.rawQuery("select * from received_box;", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        ContentValues values = new ContentValues();

                        values.put(ReceivedBoxTable.ReceivedBoxColumn.transfer_id.name(), cursor.getString(cursor.getColumnIndex("TRANSFERRED_DATETIME")));
                        values.put(ReceivedBoxTable.ReceivedBoxColumn.path.name(), cursor.getString(cursor.getColumnIndex("FILE_PATH")));
                        values.put(ReceivedBoxTable.ReceivedBoxColumn.transfer_size.name(), cursor.getLong(cursor.getColumnIndex("transfer_size")));
                        values.put(ReceivedBoxTable.ReceivedBoxColumn.file_length.name(), cursor.getLong(cursor.getColumnIndex("FILE_LENGTH")));

                        table.insert(values);
                    } catch (Exception e) {
                        Logger.logException(this, e);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        db.close();
    }

    /**
     * Copies the legacy transfer rows into the transfer history table, converting the start,
     * finish and expiry text dates with parseDate and the cancel flag to a boolean.
     */
    private void migrateTransferTable() {
        SQLiteDatabase db = (new LegacyTransferDbHelper(this, context, "transfer.db", null, 1)).getReadableDatabase();
        TransferHistoryTable table = getTransferTable();

        Cursor cursor = db.rawQuery("select * from transfer;", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        ContentValues values = new ContentValues();

                        values.put(TransferHistoryTable.Column.transfer_id.name(), cursor.getString(cursor.getColumnIndex("transfer_id")));
                        values.put(TransferHistoryTable.Column.key.name(), cursor.getString(cursor.getColumnIndex("key")));
                        values.put(TransferHistoryTable.Column.link.name(), cursor.getString(cursor.getColumnIndex("link")));
                        values.put(TransferHistoryTable.Column.mode.name(), cursor.getString(cursor.getColumnIndex("mode")));
                        values.put(TransferHistoryTable.Column.transfer_type.name(), cursor.getString(cursor.getColumnIndex("transfer_type")));
                        values.put(TransferHistoryTable.Column.expire_time.name(), parseDate(cursor.getString(cursor.getColumnIndex("expires_datetime"))));
                        values.put(TransferHistoryTable.Column.state.name(), cursor.getString(cursor.getColumnIndex("state")));
                        values.put(TransferHistoryTable.Column.detailed_state.name(), cursor.getString(cursor.getColumnIndex("detailed_state")));
                        values.put(TransferHistoryTable.Column.error.name(), cursor.getString(cursor.getColumnIndex("error")));

                        // A peer id of web_uploader is stored as null; any other id, including
                        // null, is kept as it is.
                        String deviceId = cursor.getString(cursor.getColumnIndex("peer_device_id"));
                        if(deviceId != null && deviceId.equals("web_uploader")) {
                            deviceId = null;
                        }

                        values.put(TransferHistoryTable.Column.peer_device_id.name(), deviceId);
                        values.put(TransferHistoryTable.Column.cancel_by_opponent.name(), cursor.getInt(cursor.getColumnIndex("is_cancelled_by_other")) != 0);
                        values.put(TransferHistoryTable.Column.start_time.name(), parseDate(cursor.getString(cursor.getColumnIndex("start_datetime"))));
                        values.put(TransferHistoryTable.Column.finish_time.name(), parseDate(cursor.getString(cursor.getColumnIndex("finish_datetime"))));
                        // Legacy rows carry no peer state, so every migrated row starts at 0.
                        values.put(TransferHistoryTable.Column.peer_state.name(), 0);

                        table.insert(values);
                    } catch (Exception e) {
                        Logger.logException(this, e);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        db.close();
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        // Fails fast with IllegalStateException when the SDK has no profile manager, before any
        // database is opened.
        profileManager = TransferSdk.getInstance().getProfileManager();
        if(profileManager == null) throw new IllegalStateException();

        // The file name is the package of TransferHelper plus .db; with TransferHelper in
        // app.core, this gives app.core.db.
        String filename = String.format("%s.db", TransferHelper.class.getPackage().getName());
        databaseHolder = new DatabaseHolder(context, filename);
        executor = TaskManager.getInstance().getExecutor(TaskManager.PoolType.Database);

        // Runs last, because the migrate methods write through the table getters, which need
        // databaseHolder.
        migrateLegacyDatabases();
    }

    /**
     * Queues the cleanup of the received-key table on the database executor; removeBefore is
     * passed through unchanged as the cut-off.
     */
    public void removeOldTransfers(long removeBefore) {
        ReceivedKeyTable sessionTable = getReceivedKeyTable();
        executor.execute(new SafeLongRunnable(this, sessionTable, removeBefore));
    }

    public void addDevice(final RecentDeviceTable.RecentDevice item) {
        final RecentDeviceTable table = getRecentDeviceTable();
        // The cache is updated at once on the calling thread, so lookups see the device before the
        // queued table write runs.
        profileManager.cacheDeviceInfo(item);

        TaskManager.getInstance().getExecutor(TaskManager.PoolType.Database).execute(new SafeTaskRunnable(this, table, item));
    }

    /**
     * Inserts all received items built from the task on the calling thread, not the executor; an
     * insert failure is printed and not rethrown.
     */
    public void saveReceivedItems(TransferTask task) {
        java.util.List<ReceivedBoxTable.ReceivedItem> items = ReceivedBoxTable.ReceivedItem.fromTransfer(task);
        ReceivedBoxTable table = getReceivedBoxTable();

        try {
            table.insert(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveTransfer(TransferTask item, final boolean update) {
        TransferHistoryTable table = getTransferTable();
        TransferHistoryTable.TransferRecord record = TransferHistoryTable.TransferRecord.fromTransferItem(item);
        // The update flag becomes the record's temporary mark before the write is queued.
        record.setTemporary(update);

        executor.execute(new SafeUpdateRunnable(this, table, record));
    }

    /**
     * Queues deletion of the id's history and received-box rows and returns before they are
     * deleted.
     */
    public void removeTransfer(final String id) {
        TransferHistoryTable table = getTransferTable();
        ReceivedBoxTable receivedBoxTable = getReceivedBoxTable();
        executor.execute(new DeleteTransferTask(this, table, id, receivedBoxTable));
    }

    @Override
    protected void onDetach() {
        super.onDetach();

        // Closes the database and drops the cache reference; table access needs a new onAttach
        // after this.
        databaseHolder.close();
        profileManager = null;
    }

    public void saveTransferState(TransferTask task) {
        // A task whose result code is not 257 and that is not persistent has its rows deleted; any
        // other task is saved as final with update false. For example, a persistent task is saved
        // whatever its code. A history write is queued in both cases.
        if(task.getResultCode() != 257 && !task.isPersistent()) {
            removeTransfer(task.getSessionId());
        } else {
            saveTransfer(task, false);
        }

        executor.execute(new SaveHistoryRunnable(this, task));
    }

    /**
     * Created in onAttach and closed in onDetach; every table getter below reads it, so the
     * getters need the component attached.
     */
    private DatabaseHolder databaseHolder;

    @Override
    public RecentDeviceTable getRecentDeviceTable() {
        return databaseHolder.getRecentDeviceTable();
    }

    @Override
    public ReceivedKeyTable getReceivedKeyTable() {
        return databaseHolder.getReceivedKeyTable();
    }

    public TransferHistoryTable getTransferTable() {
        return databaseHolder.getTransferHistoryTable();
    }

    public ReceivedBoxTable getReceivedBoxTable() {
        return databaseHolder.getReceivedBoxTable();
    }
}
