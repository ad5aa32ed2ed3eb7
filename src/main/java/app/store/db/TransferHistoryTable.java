/*
 * Stores transfer records in the SQLite table transfer_history and reads them back as
 * TransferRecord objects. A record is built from a live TransferTask by fromTransferItem or from a
 * query row by fromCursor. toContentValues flattens it for update, and it can be passed between
 * components as a Parcelable. findByModes lists rows for a set of transfer modes, newest finish
 * first. upgradeSchema adds the peer_state column to older tables, and clearTemporary deletes rows
 * flagged temporary. STATS_QUERIES holds fixed SQL that counts finished rows by mode, transfer
 * type, outcome and which side cancelled.
 */
package app.store.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.core.FileUploadTask;
import app.core.TransferMode;
import app.core.TransferType;
import app.core.TransferTask;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件传输记录表
 */
public class TransferHistoryTable extends DatabaseTable {

    /**
     * Each entry restricts to state FINISHED and then splits by mode, sometimes transfer_type, and
     * detailed_state; cancels are further split by cancel_by_opponent, 0 for cancelled on this
     * device and 1 for cancelled by the peer. The server-upload send and receive groups have no
     * peer-cancel entry. The finish_time entry returns one row per successful transfer rather than
     * a count. The last two entries count every finished row of their mode regardless of outcome.
     * The quoted mode values must match TransferMode.toString(), because that is what
     * toContentValues writes.
     */
    private static final String[] STATS_QUERIES = {
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'SEND_DIRECTLY' AND state = 'FINISHED' AND detailed_state = 'FINISHED_SUCCESS'",//"直接发送传输成功"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'SEND_DIRECTLY' AND state = 'FINISHED' AND detailed_state = 'FINISHED_ERROR'",//"直接发送传输失败"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'SEND_DIRECTLY' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 0",//"本机取消直接发送传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'SEND_DIRECTLY' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 1",//"远端取消直接发送传输"
            "SELECT count(*) as count FROM transfer_history WHERE  mode = 'RECEIVE' AND transfer_type='DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_SUCCESS'",//"直接接收传输成功"
            "SELECT count(*) as count FROM transfer_history WHERE  mode = 'RECEIVE' AND transfer_type='DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_ERROR'",//"直接接收传输失败"
            "SELECT count(*) as count FROM transfer_history WHERE  mode = 'RECEIVE' AND transfer_type='DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 0",//"本机取消直接接收传输"
            "SELECT count(*) as count FROM transfer_history WHERE  mode = 'RECEIVE' AND transfer_type='DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 1",//"远端取消直接接收传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'UPLOAD_TO_SERVER' AND transfer_type='UPLOAD' AND state = 'FINISHED' AND detailed_state = 'FINISHED_SUCCESS'",//"通过网盘发送传输成功"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'UPLOAD_TO_SERVER' AND transfer_type='UPLOAD' AND state = 'FINISHED' AND detailed_state = 'FINISHED_ERROR'",//"通过网盘发送传输失败"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'UPLOAD_TO_SERVER' AND transfer_type='UPLOAD' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 0",//"本机取消通过网盘发送传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVE' AND transfer_type='UPLOAD' AND state = 'FINISHED' AND detailed_state = 'FINISHED_SUCCESS'",//"通过网盘接收传输成功"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVE' AND transfer_type='UPLOAD' AND state = 'FINISHED' AND detailed_state = 'FINISHED_ERROR'",//"通过网盘接收传输失败"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVE' AND transfer_type='UPLOAD' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 0",//"本机取消通过网盘接收传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'UPLOAD_TO_DEVICE' AND transfer_type='HYBRID' AND state = 'FINISHED' AND detailed_state = 'FINISHED_SUCCESS'",//"自动选择网络发送传输成功"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'UPLOAD_TO_DEVICE' AND transfer_type='HYBRID' AND state = 'FINISHED' AND detailed_state = 'FINISHED_ERROR'",//"自动选择网络发送传输失败"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'UPLOAD_TO_DEVICE' AND transfer_type='HYBRID' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 0",//"本机取消自动选择网络发送传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'UPLOAD_TO_DEVICE' AND transfer_type='HYBRID' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 1",//"远端取消自动选择网络发送传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVED_PUSH_KEY' AND transfer_type='HYBRID' AND  state = 'FINISHED' AND detailed_state = 'FINISHED_SUCCESS'",//"自动选择网络接收传输成功"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVED_PUSH_KEY' AND transfer_type='HYBRID' AND state = 'FINISHED' AND detailed_state = 'FINISHED_ERROR'",//"自动选择网络接收传输失败"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVED_PUSH_KEY' AND transfer_type='HYBRID' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 0",//"本机取消自动选择网络接收传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVED_PUSH_KEY' AND transfer_type='HYBRID' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 1",//"远端取消自动选择网络接收传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'SEND_WIFI_DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_SUCCESS'",//"Wifi Direct发送方传输成功"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'SEND_WIFI_DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_ERROR'",//"Wifi Direct发送方传输失败"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'SEND_WIFI_DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 0",//"本机取消Wifi Direct发送传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'SEND_WIFI_DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 1",//"远端取消Wifi Direct发送传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVE_WIFI_DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_SUCCESS'",//"Wifi Direct接收方传输成功"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVE_WIFI_DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_ERROR'",//"Wifi Direct接收方传输失败"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVE_WIFI_DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 0",//"本机取消Wifi Direct接收传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'RECEIVE_WIFI_DIRECT' AND state = 'FINISHED' AND detailed_state = 'FINISHED_CANCEL' AND cancel_by_opponent = 1",//"远端取消Wifi Direct接收传输"
            "SELECT finish_time FROM transfer_history WHERE state = 'FINISHED' AND detailed_state = 'FINISHED_SUCCESS'",//"传输成功的完成时间"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'SEND_DIRECTLY' AND state = 'FINISHED'",//"直接发送传输"
            "SELECT count(*) as count FROM transfer_history WHERE mode = 'UPLOAD_TO_DEVICE' AND transfer_type='HYBRID' AND state = 'FINISHED'",//"自动选择网络发送传输"
    };

    /**
     * transfer_id is the primary key, so each transfer session has at most one row. The time
     * columns default to the current epoch time in milliseconds: strftime('%s','now') yields
     * seconds, and multiplying by 1000 turns 1700 seconds into 1700000. The trailing peer_state
     * and peer_device_id list is the same one upgradeSchema passes to buildIndexSql. peer_state
     * must stay the last column, because upgradeSchema decides whether to migrate by checking the
     * name of the last column.
     */
    public static String CREATE_SQL = DatabaseTable.buildCreateSql(
            "transfer_history",
            new ColumnDef[]{
                    ColumnDef.of(Column.transfer_id, "TEXT PRIMARY KEY"),
                    ColumnDef.of(Column.key, "TEXT DEFAULT NULL"),
                    ColumnDef.of(Column.link, "TEXT DEFAULT NULL"),
                    ColumnDef.of(Column.mode, "TEXT DEFAULT NULL"),
                    ColumnDef.of(Column.transfer_type, "TEXT DEFAULT NULL"),
                    ColumnDef.of(Column.expire_time, "DATETIME DEFAULT (strftime('%s','now') * 1000)"),
                    ColumnDef.of(Column.state, "TEXT DEFAULT NULL"),
                    ColumnDef.of(Column.detailed_state, "TEXT DEFAULT NULL"),
                    ColumnDef.of(Column.error, "TEXT DEFAULT NULL"),
                    ColumnDef.of(Column.peer_device_id, "TEXT DEFAULT NULL"),
                    ColumnDef.of(Column.cancel_by_opponent, "BOOLEAN DEFAULT 0"),
                    ColumnDef.of(Column.start_time, "DATETIME DEFAULT (strftime('%s','now') * 1000)"),
                    ColumnDef.of(Column.finish_time, "DATETIME DEFAULT (strftime('%s','now') * 1000)"),
                    ColumnDef.of(Column.temporary, "BOOLEAN DEFAULT 0"),
                    ColumnDef.of(Column.peer_state, "INTEGER DEFAULT 0")
            },
            new Object[]{Column.peer_state, Column.peer_device_id}
    );

    /**
     * Hands the database holder to DatabaseTable, which the inherited query, insert, updateWhere
     * and delete calls go through.
     */
    public TransferHistoryTable(DatabaseHolder helper) {
        super(helper);
    }

    @Override
    public long insert(ContentValues values) {
        return super.insert(values);
    }

    /**
     * This literal is also written out inside CREATE_SQL, STATS_QUERIES and upgradeSchema, so all
     * of them must name the same table.
     */
    @Override
    public String getTableName() {
        return "transfer_history";
    }

    /**
     * Builds a parenthesised OR of mode placeholders, one per requested mode. For example, two
     * modes give "(mode=? or mode=?)" with both mode names as arguments. Null or empty modes throw
     * IllegalArgumentException before any query runs. When temporary is true, the clause "and
     * temporary=?" is appended with argument "0", so rows flagged temporary are left out. When it
     * is false, no temporary filter is added and temporary rows are returned too. Rows come back
     * ordered by finish_time descending, converted one by one with TransferRecord.fromCursor.
     */
    public List<TransferRecord> findByModes(EnumSet<TransferMode> modes, Boolean temporary) {
        if (modes == null
                || modes.isEmpty()) {
            throw new IllegalArgumentException();
        }

        List<TransferRecord> result = new LinkedList<>();
        StringBuilder selection = new StringBuilder();
        selection.append("(");

        ArrayList<String> selectionArgs = new ArrayList<>();
        for (TransferMode mode : modes) {
            // selectionArgs is empty only before the first mode is added, so " or " goes between
            // placeholders and never before the first one.
            if (!selectionArgs.isEmpty()) {
                selection.append(" or ");
            }
            selection.append(Column.mode);
            selection.append("=?");
            selectionArgs.add(mode.toString());
        }
        selection.append(")");

        // The Boolean is unboxed here, so passing null throws NullPointerException after the mode
        // clause has been built.
        if (temporary) {
            selection.append(" and ");
            selection.append(Column.temporary);
            selection.append("=?");
            selectionArgs.add("0");
        }

        // The argument array lines up positionally with the "?" marks: the mode values come first,
        // then the optional "0" for temporary.
        Cursor cursor = query(
                null,
                selection.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]),
                null,
                null,
                String.format("%s DESC", Column.finish_time),
                null);
        // A null cursor or an empty result skips the loop, so the caller gets an empty list rather
        // than null.
        if (cursor != null
                && cursor.moveToFirst()) {
            do {
                result.add(TransferRecord.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        // The cursor is closed on both the empty and the filled path. An exception thrown inside
        // fromCursor would skip this close.
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * The base upgrade runs first, then peer_state is added only when the table does not already
     * end with that column.
     */
    @Override
    protected void upgradeSchema(SQLiteDatabase db) {
        super.upgradeSchema(db);

        // the peer_state column is missing when it is not the table's last column
        boolean needUpgrade = false;
        String sql = String.format("pragma table_info(%s);", "transfer_history");
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            // Only the last row is read. A table created from the current CREATE_SQL ends with
            // peer_state, so it is left alone, while an older table ending with temporary gets the
            // new column.
            if (cursor.moveToLast()) {
                String lastColumn = cursor.getString(cursor.getColumnIndex("name"));
                needUpgrade = !lastColumn.equals(Column.peer_state.toString());
            }
            cursor.close();
        }

        if (needUpgrade) {
            try {
                // The added column uses the same INTEGER DEFAULT 0 definition as CREATE_SQL, so
                // existing rows read peer_state 0, just like fresh inserts.
                sql = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
                        "transfer_history", Column.peer_state.toString());
                db.execSQL(sql);

                // The same column list CREATE_SQL uses is passed here, so a migrated table gets
                // the same index definition as a freshly created one.
                sql = DatabaseTable.buildIndexSql("transfer_history", new Object[]{Column.peer_state, Column.peer_device_id});
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();

                // If the ALTER or the index creation fails, the table is dropped and recreated
                // from CREATE_SQL. This discards every stored history row but leaves a table with
                // the current schema. Failures here are only printed.
                try {
                    sql = String.format("DROP TABLE IF EXISTS %s;", "transfer_history");
                    db.execSQL(sql);

                    db.execSQL(CREATE_SQL);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites every column of the row whose transfer_id equals the record's id, including
     * writing nulls for unset fields. If no row has that id, nothing is inserted.
     */
    public void update(TransferRecord item) {
        ContentValues values = toContentValues(item);
        updateWhere(values, Column.transfer_id.toString(), item.getTransferId());
    }

    /**
     * A null or empty id is ignored without any query, so a blank id can never match or delete a
     * row.
     */
    public void delete(String transferId) {
        if (!TextUtils.isEmpty(transferId)) {
            delete(Column.transfer_id.toString() + "=?", new String[]{transferId});
        }
    }

    /**
     * Builds one value per column from the record's fields. mode and transferType must be
     * non-null, because toString() is called on them. The strings written here are what
     * findByModes and STATS_QUERIES compare against. The boolean fields are read back by
     * fromCursor as integers, nonzero meaning true.
     */
    protected ContentValues toContentValues(TransferRecord item) {
        ContentValues values = new ContentValues();
        values.put(Column.transfer_id.toString(), item.getTransferId());
        values.put(Column.key.toString(), item.getKey());
        values.put(Column.link.toString(), item.getLink());
        values.put(Column.mode.toString(), item.getMode().toString());
        values.put(Column.transfer_type.toString(), item.getTransferType().toString());
        values.put(Column.expire_time.toString(), item.getExpireTime());
        values.put(Column.state.toString(), item.getState());
        values.put(Column.detailed_state.toString(), item.getDetailedState());
        values.put(Column.error.toString(), item.getError());
        values.put(Column.peer_device_id.toString(), item.getPeerDeviceId());
        values.put(Column.cancel_by_opponent.toString(), item.isCancelByOpponent());
        values.put(Column.start_time.toString(), item.getStartTime());
        values.put(Column.finish_time.toString(), item.getFinishTime());
        values.put(Column.temporary.toString(), item.isTemporary());
        values.put(Column.peer_state.toString(), item.getPeerState());
        return values;
    }

    @Override
    public String getCreateTableSql() {
        return CREATE_SQL;
    }

    /**
     * Deletes every row with temporary=1 inside a transaction. If the delete throws, the exception
     * is swallowed and setTransactionSuccessful is skipped, so endTransaction rolls the delete
     * back and leaves the table unchanged.
     */
    @Override
    protected void clearTemporary(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            String whereClause = Column.temporary + "=?";
            String[] whereArgs = {String.valueOf(1)};
            db.delete(getTableName(), whereClause, whereArgs);
            db.setTransactionSuccessful();
        } catch (Exception ignored) {

        }
        db.endTransaction();
    }

    /**
     * Each constant's name is used through toString() as the SQL column name. Renaming a constant
     * therefore renames the column it reads and writes, and it would no longer match the string
     * literals in STATS_QUERIES.
     */
    public enum Column {
        transfer_id,
        key,
        link,
        mode,
        transfer_type,
        expire_time,
        state,
        detailed_state,
        error,
        peer_device_id,
        cancel_by_opponent,
        start_time,
        finish_time,
        temporary,
        peer_state
    }

    /**
     * In-memory form of one transfer_history row. Its fields map one-to-one to Column, except that
     * mode and transferType are held as enums instead of their stored names.
     */
    public static class TransferRecord implements Parcelable {
        public static final Creator<TransferRecord> CREATOR = new KeyInfoCreator();
        private String detailedState;
        private boolean cancelByOpponent;
        private String error;
        private long finishTime;
        private boolean temporary;
        private String key;
        private String link;
        private String peerDeviceId;
        private String state;
        private String transferId;
        private TransferMode mode;
        private TransferType transferType;
        private long startTime;
        private long expireTime;
        /**
         * peerState and temporary start at 0 and false, matching the column defaults.
         * fromTransferItem sets neither of them, so records built from a task keep these values
         * unless they are set later.
         */
        private int peerState = 0;

        /**
         * Reads fields in exactly the order writeToParcel writes them. Reordering, adding or
         * removing a field on one side without the other shifts every later value.
         */
        protected TransferRecord(Parcel in) {
            cancelByOpponent = in.readByte() != 0;
            detailedState = in.readString();
            error = in.readString();
            expireTime = in.readLong();
            finishTime = in.readLong();
            temporary = in.readByte() != 0;
            key = in.readString();
            link = in.readString();
            peerDeviceId = in.readString();
            startTime = in.readLong();
            state = in.readString();
            transferId = in.readString();
            mode = (TransferMode) in.readSerializable();
            transferType = (TransferType) in.readSerializable();
            peerState = in.readInt();
        }

        public TransferRecord() {
        }

        /**
         * Looks up each column by name, so the cursor must include every Column; the projection
         * passed to query in findByModes is null. mode and transfer_type strings are turned back
         * into enums through fromName. cancel_by_opponent and temporary are treated as true
         * whenever the stored integer is nonzero.
         */
        public static TransferRecord fromCursor(Cursor cursor) {
            TransferRecord result = new TransferRecord();
            result.transferId = cursor.getString(cursor.getColumnIndex(Column.transfer_id.toString()));
            result.key = cursor.getString(cursor.getColumnIndex(Column.key.toString()));
            result.link = cursor.getString(cursor.getColumnIndex(Column.link.toString()));
            result.mode = TransferMode.fromName(cursor.getString(cursor.getColumnIndex(Column.mode.toString())));
            result.transferType = TransferType.fromName(cursor.getString(cursor.getColumnIndex(Column.transfer_type.toString())));
            result.expireTime = cursor.getLong(cursor.getColumnIndex(Column.expire_time.toString()));
            result.state = cursor.getString(cursor.getColumnIndex(Column.state.toString()));
            result.detailedState = cursor.getString(cursor.getColumnIndex(Column.detailed_state.toString()));
            result.error = cursor.getString(cursor.getColumnIndex(Column.error.toString()));
            result.peerDeviceId = cursor.getString(cursor.getColumnIndex(Column.peer_device_id.toString()));
            result.cancelByOpponent = cursor.getInt(cursor.getColumnIndex(Column.cancel_by_opponent.toString())) != 0;
            result.startTime = cursor.getLong(cursor.getColumnIndex(Column.start_time.toString()));
            result.finishTime = cursor.getLong(cursor.getColumnIndex(Column.finish_time.toString()));
            result.temporary = cursor.getInt(cursor.getColumnIndex(Column.temporary.toString())) != 0;
            result.peerState = cursor.getInt(cursor.getColumnIndex(Column.peer_state.toString()));
            return result;
        }

        /**
         * Copies a running task's status into a new record, using the task's session id as
         * transferId, which is the row key. link is filled only when the task is a FileUploadTask
         * and stays null otherwise. error, state and detailedState are taken from the task's name
         * strings.
         */
        public static TransferRecord fromTransferItem(TransferTask transfer) {
            TransferRecord result = new TransferRecord();
            result.setCancelByOpponent(transfer.isCancelByOpponent());
            result.setKey(transfer.getKey());
            result.setError(transfer.getLastErrorName());
            result.setDetailedState(transfer.getDetailedStateName());
            result.setState(transfer.getStateName());
            result.setMode(transfer.getTransferMode());
            result.setFinishTime(transfer.getFinishTime());
            result.setStartTime(transfer.getStartTime());
            if (transfer instanceof FileUploadTask) {
                result.setLink(((FileUploadTask) transfer).getLink());
            }
            result.setTransferType(transfer.getTransferType());
            result.setTransferId(transfer.getSessionId());
            result.setPeerDeviceId(transfer.getPeerDeviceId());
            result.setExpireTime(transfer.getExpireTime());
            return result;
        }

        public String getDetailedState() {
            return detailedState;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setMode(TransferMode mode) {
            this.mode = mode;
        }

        public void setTransferType(TransferType transferType) {
            this.transferType = transferType;
        }

        public void setDetailedState(String detailedState) {
            this.detailedState = detailedState;
        }

        public void setCancelByOpponent(boolean cancelByOpponent) {
            this.cancelByOpponent = cancelByOpponent;
        }

        public String getError() {
            return error;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setTemporary(boolean temporary) {
            this.temporary = temporary;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * Returns 0 because the parcel carries only primitives, strings and serializable enums,
         * with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public String getKey() {
            return key;
        }

        public void setPeerDeviceId(String peerDeviceId) {
            this.peerDeviceId = peerDeviceId;
        }

        public String getLink() {
            return link;
        }

        public void setState(String state) {
            this.state = state;
        }

        public TransferMode getMode() {
            return mode;
        }

        public void setTransferId(String transferId) {
            this.transferId = transferId;
        }

        public String getPeerDeviceId() {
            return peerDeviceId;
        }

        public int getPeerState() {
            return peerState;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getState() {
            return state;
        }

        public String getTransferId() {
            return transferId;
        }

        public TransferType getTransferType() {
            return transferType;
        }

        public boolean isCancelByOpponent() {
            return cancelByOpponent;
        }

        /**
         * Protected rather than public, and read by toContentValues when the row is written.
         */
        protected boolean isTemporary() {
            return temporary;
        }

        /**
         * Writes fields in the order the Parcel constructor reads them. Booleans are written as a
         * 0/1 byte, and mode and transferType are written with writeSerializable, which the
         * constructor casts back to their enum types.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (cancelByOpponent ? 1 : 0));
            dest.writeString(detailedState);
            dest.writeString(error);
            dest.writeLong(expireTime);
            dest.writeLong(finishTime);
            dest.writeByte((byte) (temporary ? 1 : 0));
            dest.writeString(key);
            dest.writeString(link);
            dest.writeString(peerDeviceId);
            dest.writeLong(startTime);
            dest.writeString(state);
            dest.writeString(transferId);
            dest.writeSerializable(mode);
            dest.writeSerializable(transferType);
            dest.writeInt(peerState);
        }
    }
}
