/*
 * Records, for each receive, one row per file with its path, bytes received and full length, keyed
 * by transfer id with an index on that column. fromTransfer turns a task into rows, insert writes
 * them, findFiles reads the lengths back and delete drops them by transfer id.
 */
package app.store.db;

import android.content.ContentValues;
import android.database.Cursor;

import app.core.TransferTask;

import java.util.ArrayList;
import java.util.List;

/** The files each receive wrote, by transfer id. */
public class ReceivedBoxTable extends DatabaseTable {

    public enum ReceivedBoxColumn {
        transfer_id, path, transfer_size, file_length
    }

    public ReceivedBoxTable(DatabaseHolder holder) {
        super(holder);
    }

    @Override
    public String getTableName() {
        return "received_box";
    }

    @Override
    public String getCreateTableSql() {
        return buildCreateTable(getTableName(), new ColumnDef[]{
                ColumnDef.of(ReceivedBoxColumn.transfer_id, "TEXT NOT NULL"),
                ColumnDef.of(ReceivedBoxColumn.path, "TEXT"),
                ColumnDef.of(ReceivedBoxColumn.transfer_size, "INTEGER DEFAULT 0"),
                ColumnDef.of(ReceivedBoxColumn.file_length, "INTEGER DEFAULT 0")}, new Object[]{ReceivedBoxColumn.transfer_id});
    }

    /**
     * Each item is its own insert with no surrounding transaction, so a failure midway leaves the
     * earlier rows in place.
     */
    public void insert(List<ReceivedItem> items) {
        for (ReceivedItem item : items) {
            ContentValues values = new ContentValues();
            values.put(ReceivedBoxColumn.transfer_id.name(), item.transferId);
            values.put(ReceivedBoxColumn.path.name(), item.path);
            values.put(ReceivedBoxColumn.transfer_size.name(), item.transferSize);
            values.put(ReceivedBoxColumn.file_length.name(), item.fileLength);
            insert(values);
        }
    }

    public void delete(String transferId) {
        // Removes every file row of that transfer; an id with no rows deletes nothing.
        delete(ReceivedBoxColumn.transfer_id.name() + "=?", new String[]{transferId});
    }

    /**
     * Reads only file_length, so each FileInfo's size is the file's full length, not the bytes
     * received; an unknown id gives an empty list.
     */
    public List<FileInfo> findFiles(String transferId) {
        List<FileInfo> files = new ArrayList<>();
        Cursor cursor = query(new String[]{ReceivedBoxColumn.file_length.name()}, ReceivedBoxColumn.transfer_id.name() + "=?",
                new String[]{transferId}, null, null, null, null);
        while (cursor.moveToNext()) files.add(new FileInfo(cursor.getLong(0)));
        cursor.close();
        return files;
    }

    public static final class FileInfo {
        private final long size;

        FileInfo(long size) {
            this.size = size;
        }

        public long getSize() {
            return size;
        }
    }

    public static final class ReceivedItem {
        final String transferId, path;
        final long transferSize, fileLength;

        ReceivedItem(String transferId, String path, long transferSize, long fileLength) {
            this.transferId = transferId;
            this.path = path;
            this.transferSize = transferSize;
            this.fileLength = fileLength;
        }

        /**
         * One item per file of the task: transferId is the task's session id, path the path part
         * of the file's Uri, transferSize the bytes received and fileLength the file's size.
         */
        public static List<ReceivedItem> fromTransfer(TransferTask task) {
            List<ReceivedItem> items = new ArrayList<>();
            for (app.transfer.TransferTask.FileEntry file : task.getFiles()) {
                items.add(new ReceivedItem(task.getSessionId(), file.getUri().getPath(), file.getBytesReceived(), file.getSize()));
            }
            return items;
        }
    }
}
