/*
 * Persists keys pushed to this device in the received_keys table and maps its rows to ReceivedKey
 * objects. insert copies a ReceivedKey into ContentValues and stores the generated row id back on
 * it, getUnread rebuilds objects through ReceivedKey.create, and broadcastInserted hands a
 * ReceivedKey to in-process listeners as a Parcelable extra. The schema, the projection and every
 * read or write take column names from the private ReceivedKeyColumn enum. Adding a column
 * therefore means touching the enum, the schema, the projection, insert, create and both Parcel
 * methods.
 */
package app.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReceivedKeyTable extends DatabaseTable {

    /**
     * Schema text for received_keys, built once at class load. key is not unique, so several rows
     * may share one key. file_count, file_size, sent_at, expire_at, device_id and read are NOT
     * NULL, so SQLite rejects an insert that leaves any of them null.
     */
    public static String createTableSql = DatabaseTable.buildCreateTable("received_keys"
            , new ColumnDef[]{
                    ColumnDef.of(ReceivedKeyColumn._id, "INTEGER PRIMARY KEY AUTOINCREMENT")
                    , ColumnDef.of(ReceivedKeyColumn.key, "TEXT")
                    , ColumnDef.of(ReceivedKeyColumn.file_count, "INTEGER NOT NULL")
                    , ColumnDef.of(ReceivedKeyColumn.file_size, "INTEGER NOT NULL")
                    , ColumnDef.of(ReceivedKeyColumn.comment, "TEXT")
                    , ColumnDef.of(ReceivedKeyColumn.thumbnail, "BLOB")
                    , ColumnDef.of(ReceivedKeyColumn.sent_at, "INTEGER NOT NULL")
                    , ColumnDef.of(ReceivedKeyColumn.expire_at, "INTEGER NOT NULL")
                    , ColumnDef.of(ReceivedKeyColumn.device_id, "TEXT NOT NULL")
                    , ColumnDef.of(ReceivedKeyColumn.device_name, "TEXT")
                    , ColumnDef.of(ReceivedKeyColumn.profile_name, "TEXT")
                    , ColumnDef.of(ReceivedKeyColumn.os_type, "TEXT")
                    , ColumnDef.of(ReceivedKeyColumn.read, "INTEGER NOT NULL")
            }
            , new Object[]{ReceivedKeyColumn.key, ReceivedKeyColumn.read, ReceivedKeyColumn.device_id, ReceivedKeyColumn.sent_at}
    );

    /**
     * Constant names double as SQL column names through name(). Renaming a constant renames the
     * column the code expects in existing databases.
     */
    private static enum ReceivedKeyColumn {
        _id, key, file_count, file_size, comment, thumbnail, sent_at, expire_at, device_id, device_name, profile_name, os_type, read
    }

    /**
     * Projection for getUnread. It lists every column, so each getColumnIndexOrThrow call finds
     * its column.
     */
    private static final String[] columns = new String[]{
            ReceivedKeyColumn._id.name(), ReceivedKeyColumn.key.name(), ReceivedKeyColumn.file_count.name(), ReceivedKeyColumn.file_size.name(), ReceivedKeyColumn.comment.name(), ReceivedKeyColumn.thumbnail.name()
            , ReceivedKeyColumn.sent_at.name(), ReceivedKeyColumn.expire_at.name(), ReceivedKeyColumn.device_id.name(), ReceivedKeyColumn.device_name.name(), ReceivedKeyColumn.profile_name.name()
            , ReceivedKeyColumn.os_type.name(), ReceivedKeyColumn.read.name()};


    public ReceivedKeyTable(DatabaseHolder dbHelper) {
        super(dbHelper);
    }

    /**
     * Sends through LocalBroadcastManager, so only receivers registered in this process hear it.
     * The key rides as the Parcelable extra named data.
     */
    public static void broadcastInserted(Context ctx, ReceivedKeyTable.ReceivedKey r) {
        Intent intent = new Intent("action.ACTION_RECEIVED_KEYS_TABLE_INSERTED");
        intent.putExtra("data", r);
        android.support.v4.content.LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    @Override
    public String getTableName() {
        return "received_keys";
    }


    /**
     * Deletes the single row whose auto-increment _id matches, calling SQLiteDatabase directly
     * instead of the inherited delete. An unknown id deletes nothing.
     */
    public void deleteById(long id) {
        SQLiteDatabase db = getDatabase();
        db.delete(getTableName(), ReceivedKeyColumn._id.name() + "=?", new String[]{String.valueOf(id)});
    }

    /** Removes the pushed key's rows. */
    public void deleteByKey(String key) {
        // Matches on the non-unique key column, so every row sharing that key goes in one call.
        delete(ReceivedKeyColumn.key.name() + "=?", new String[]{key});
    }

    /**
     * Copies every field except rowId, which the database assigns. read is put as a Boolean, which
     * Android binds as 1 or 0, the form getUnread filters and tests against.
     */
    public void insert(ReceivedKey receivedKey) {
        ContentValues cv = new ContentValues();
        cv.put(ReceivedKeyColumn.key.name(), receivedKey.key);
        cv.put(ReceivedKeyColumn.sent_at.name(), receivedKey.sentAt);
        cv.put(ReceivedKeyColumn.expire_at.name(), receivedKey.expireAt);
        cv.put(ReceivedKeyColumn.file_count.name(), receivedKey.fileCount);
        cv.put(ReceivedKeyColumn.file_size.name(), receivedKey.fileSize);
        cv.put(ReceivedKeyColumn.comment.name(), receivedKey.comment);
        cv.put(ReceivedKeyColumn.thumbnail.name(), receivedKey.thumbnail);
        cv.put(ReceivedKeyColumn.device_id.name(), receivedKey.deviceId);
        cv.put(ReceivedKeyColumn.device_name.name(), receivedKey.deviceName);
        cv.put(ReceivedKeyColumn.profile_name.name(), receivedKey.profileName);
        cv.put(ReceivedKeyColumn.os_type.name(), receivedKey.osType);
        cv.put(ReceivedKeyColumn.read.name(), receivedKey.read);
        // Stores the id returned by the inherited insert on the caller's object, so the same key
        // can later be passed to deleteById through getRowId.
        receivedKey.rowId = insert(cv);
    }

    @Override
    public String getCreateTableSql() {
        return createTableSql;
    }


    /**
     * Returns at most 100 unread keys, newest sent_at first. With no unread rows the list is
     * empty, never null. With 150 unread rows, only the 100 with the latest sent_at come back.
     */
    public List<ReceivedKey> getUnread() {
        List<ReceivedKey> result = new ArrayList<>();
        Cursor c = null;
        String where = ReceivedKeyColumn.read.name() + " = 0";
        String orderBy = ReceivedKeyColumn.sent_at + " DESC";
        try {
            c = query(columns, where, null, null, null, orderBy, "100");
            // moveToFirst is false on an empty result, which skips the loop.
            if (c.moveToFirst()) {
                do {
                    // Arguments follow create's parameter order, not the column order. sent_at and
                    // expire_at are read as int to match the int fields, and read becomes true
                    // only for the stored value 1.
                    ReceivedKey k = ReceivedKey.create(
                            c.getLong(c.getColumnIndexOrThrow(ReceivedKeyColumn._id.name())),
                            c.getString(c.getColumnIndexOrThrow(ReceivedKeyColumn.key.name())),
                            c.getInt(c.getColumnIndexOrThrow(ReceivedKeyColumn.sent_at.name())),
                            c.getInt(c.getColumnIndexOrThrow(ReceivedKeyColumn.expire_at.name())),
                            c.getInt(c.getColumnIndexOrThrow(ReceivedKeyColumn.file_count.name())),
                            c.getLong(c.getColumnIndexOrThrow(ReceivedKeyColumn.file_size.name())),
                            c.getString(c.getColumnIndexOrThrow(ReceivedKeyColumn.comment.name())),
                            c.getBlob(c.getColumnIndexOrThrow(ReceivedKeyColumn.thumbnail.name())),
                            c.getString(c.getColumnIndexOrThrow(ReceivedKeyColumn.device_id.name())),
                            c.getString(c.getColumnIndexOrThrow(ReceivedKeyColumn.device_name.name())),
                            c.getString(c.getColumnIndexOrThrow(ReceivedKeyColumn.profile_name.name())),
                            c.getString(c.getColumnIndexOrThrow(ReceivedKeyColumn.os_type.name())),
                            c.getInt(c.getColumnIndexOrThrow(ReceivedKeyColumn.read.name())) == 1
                    );
                    result.add(k);
                } while (c.moveToNext());
            }
        } finally {
            // Runs even when getColumnIndexOrThrow throws for a missing column, so the cursor is
            // closed on every path. c is still null only when query itself threw.
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Value object for one received_keys row. It comes from create when read from the table, from
     * ReceivedKeyBuilder when assembled by hand, or from the Parcel constructor when unparceled.
     * Only the builder can set its fields.
     */
    public static class ReceivedKey implements Parcelable {

        /**
         * Android looks this field up by name when unparceling, so it must stay public static and
         * named CREATOR.
         */
        public static final Creator<ReceivedKey> CREATOR = new ReceivedKeyCreator();
        /**
         * Stays 0 until insert stores the generated id, which is also the case for builder-made
         * keys.
         */
        private long rowId;
        private String key;
        private int sentAt;
        private int expireAt;
        private int fileCount;
        private long fileSize;
        private String comment;
        private byte[] thumbnail;
        private String deviceId;
        private String deviceName;
        private String profileName;
        private String osType;
        private boolean read;

        private ReceivedKey() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Parcel stores values by
         * position, so reordering one side alone shifts every later field.
         */
        protected ReceivedKey(Parcel in) {
            rowId = in.readLong();
            comment = in.readString();
            deviceId = in.readString();
            deviceName = in.readString();
            expireAt = in.readInt();
            fileCount = in.readInt();
            fileSize = in.readLong();
            // The boolean travels as one byte, and any nonzero byte reads as true.
            read = in.readByte() != 0;
            key = in.readString();
            osType = in.readString();
            profileName = in.readString();
            sentAt = in.readInt();
            // createByteArray gives null when a null array was written, so a missing thumbnail
            // stays null.
            thumbnail = in.createByteArray();
        }

        public static ReceivedKey create(
                long rowId, String key, int sentAt, int expireAt, int fileCount, long fileSize
                , String comment, byte[] thumbnail, String deviceId, String deviceName, String profileName, String osType, boolean read) {
            ReceivedKey k = new ReceivedKey();
            k.rowId = rowId;
            k.key = key;
            k.sentAt = sentAt;
            k.expireAt = expireAt;
            k.fileCount = fileCount;
            k.fileSize = fileSize;
            k.comment = comment;
            k.thumbnail = thumbnail;
            k.deviceId = deviceId;
            k.deviceName = deviceName;
            k.profileName = profileName;
            k.osType = osType;
            k.read = read;
            return k;
        }


        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getExpireAt() {
            return expireAt;
        }

        public int getFileCount() {
            return fileCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public long getFileSize() {
            return fileSize;
        }

        public long getRowId() {
            return rowId;
        }

        public String getKey() {
            return key;
        }

        public String getProfileName() {
            return profileName;
        }

        public int getSentAt() {
            return sentAt;
        }

        /**
         * This order is the contract the Parcel constructor reads back: rowId first, thumbnail
         * last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(rowId);
            dest.writeString(comment);
            dest.writeString(deviceId);
            dest.writeString(deviceName);
            dest.writeInt(expireAt);
            dest.writeInt(fileCount);
            dest.writeLong(fileSize);
            dest.writeByte((byte) (read ? 1 : 0));
            dest.writeString(key);
            dest.writeString(osType);
            dest.writeString(profileName);
            dest.writeInt(sentAt);
            dest.writeByteArray(thumbnail);
        }

        /**
         * Fluent builder over a single ReceivedKey instance. Unset fields keep Java defaults
         * (null, 0, false), and rowId is never set here. A key built without setDeviceId has a
         * null device_id, which the NOT NULL column refuses on insert.
         */
        public static class ReceivedKeyBuilder {

            ReceivedKey receivedKey = new ReceivedKey();

            public ReceivedKeyBuilder setExpireAt(int expireAt) {
                receivedKey.expireAt = expireAt;
                return this;
            }

            public ReceivedKeyBuilder setFileSize(long fileSize) {
                receivedKey.fileSize = fileSize;
                return this;
            }

            public ReceivedKeyBuilder setComment(String comment) {
                receivedKey.comment = comment;
                return this;
            }

            public ReceivedKeyBuilder setRead(boolean read) {
                receivedKey.read = read;
                return this;
            }

            public ReceivedKeyBuilder setThumbnail(byte[] thumbnail) {
                receivedKey.thumbnail = thumbnail;
                return this;
            }

            /**
             * Returns the builder's own instance, not a copy, so setters called after build still
             * change the returned key.
             */
            public ReceivedKey build() {
                return receivedKey;
            }

            public ReceivedKeyBuilder setFileCount(int fileCount) {
                receivedKey.fileCount = fileCount;
                return this;
            }

            public ReceivedKeyBuilder setDeviceId(String deviceId) {
                receivedKey.deviceId = deviceId;
                return this;
            }

            public ReceivedKeyBuilder setSentAt(int sentAt) {
                receivedKey.sentAt = sentAt;
                return this;
            }

            public ReceivedKeyBuilder setDeviceName(String deviceName) {
                receivedKey.deviceName = deviceName;
                return this;
            }

            public ReceivedKeyBuilder setKey(String key) {
                receivedKey.key = key;
                return this;
            }

            public ReceivedKeyBuilder setOsType(String osType) {
                receivedKey.osType = osType;
                return this;
            }

            public ReceivedKeyBuilder setProfileName(String profileName) {
                receivedKey.profileName = profileName;
                return this;
            }
        }

    }
}
