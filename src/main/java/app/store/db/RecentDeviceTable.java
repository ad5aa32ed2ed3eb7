/*
 * Keeps one record per device in the recent_device table, keyed by device_id, covering names, OS
 * type, flags, last transfer and unread count, and maps rows to RecentDevice objects. Three
 * built-in devices live only in memory: their ids sit in deviceIds and their objects sit in
 * defaultDevices at the same index. findByDeviceId answers them without a query. Writes build
 * ContentValues, either through toContentValues or by hand, and pass them to updateByDeviceId,
 * which calls the inherited insertOrUpdate keyed on device_id. Reads rebuild objects with
 * fromCursor.
 */
package app.store.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.store.core.OsType;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RecentDeviceTable extends DatabaseTable {

    // Indexed by DeviceKind ordinal.
    public static final List<String> deviceIds;
    /**
     * Built-in devices in the same order as deviceIds, so the index indexOf finds for an id picks
     * its object. Both lists are fixed-size and filled in the static block.
     */
    public static final List<RecentDevice> defaultDevices;
    /**
     * Timestamp defaults multiply SQLite's seconds by 1000 to get milliseconds, so 5 seconds
     * becomes 5000. SQLite applies these defaults only when an insert omits the column.
     * toContentValues always supplies create_date, modified_date and last_transfer_time, so a
     * fresh RecentDevice saved through save stores 0 in them.
     */
    public static String createTableSql = DatabaseTable.buildCreateTable(
            "recent_device"
            , new ColumnDef[]{
                    ColumnDef.of(RecentDeviceColumn.device_id, "TEXT PRIMARY KEY")
                    , ColumnDef.of(RecentDeviceColumn.profile_name, "TEXT DEFAULT NULL")
                    , ColumnDef.of(RecentDeviceColumn.device_name, "TEXT DEFAULT NULL")
                    , ColumnDef.of(RecentDeviceColumn.os_type, "TEXT DEFAULT NULL")
                    , ColumnDef.of(RecentDeviceColumn.create_date, "DATETIME DEFAULT (strftime('%s','now') * 1000)")
                    , ColumnDef.of(RecentDeviceColumn.modified_date, "DATETIME DEFAULT (strftime('%s','now') * 1000)")
                    , ColumnDef.of(RecentDeviceColumn.has_push_id, "BOOLEAN DEFAULT 0")
                    , ColumnDef.of(RecentDeviceColumn.is_hidden, "BOOLEAN DEFAULT 0")
                    , ColumnDef.of(RecentDeviceColumn.is_my_Device, "BOOLEAN DEFAULT 0")
                    , ColumnDef.of(RecentDeviceColumn.is_trusted, "BOOLEAN DEFAULT 0")
                    , ColumnDef.of(RecentDeviceColumn.last_transfer_id, "TEXT DEFAULT NULL")
                    , ColumnDef.of(RecentDeviceColumn.last_transfer_time, "DATETIME DEFAULT (strftime('%s','now') * 1000)")
                    , ColumnDef.of(RecentDeviceColumn.last_transfer_message, "TEXT DEFAULT NULL")
                    , ColumnDef.of(RecentDeviceColumn.device_type, "INTEGER DEFAULT 0")
                    , ColumnDef.of(RecentDeviceColumn.unread_count, "INTEGER DEFAULT 0")
            }
            , new RecentDeviceColumn[]{RecentDeviceColumn.device_id}
    );

    public RecentDeviceTable(DatabaseHolder dbHelper) {
        super(dbHelper);
    }


    /**
     * True only for the three ids in deviceIds. The match uses equals, so case matters and null
     * gives false.
     */
    public static boolean isBuiltInId(String deviceId) {
        return deviceIds.contains(deviceId);
    }

    @Override
    public long insert(ContentValues contentValues) {
        return super.insert(contentValues);
    }

    /**
     * Built-in ids resolve from defaultDevices without touching the database, and the caller gets
     * the shared instance, so changing it changes later lookups too. For wifi_direct, indexOf
     * gives 2 and the WifiDirect object comes back. Other ids are queried and the first row is
     * mapped. No row, or a null cursor, yields null.
     */
    public RecentDevice findByDeviceId(String deviceId) {
        RecentDevice result = null;
        int idi = deviceIds.indexOf(deviceId);
        if (idi == -1) {
            Cursor c =
                    query(null, RecentDeviceColumn.device_id + "=?", new String[]{deviceId}, null, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    result = RecentDevice.fromCursor(c);
                }
                c.close();
            }

        } else {
            RecentDevice recentDevice = defaultDevices.get(idi);
            result = recentDevice;
        }

        return result;
    }

    @Override
    public String getTableName() {
        return "recent_device";
    }

    /**
     * Writes every persisted field as one upsert keyed on the device id. tag and myDevice are not
     * carried over.
     */
    public void save(RecentDevice recentDevice) {
        ContentValues cv = toContentValues(recentDevice);
        updateByDeviceId(cv);

    }

    /**
     * Puts only the device id, the last-transfer columns and is_hidden false, so a hidden device
     * shows again after any transfer.
     */
    public void updateTransfer(String deviceId, String transferId, String transferMessage, long transferTime) {
        ContentValues cv = new ContentValues();
        cv.put(RecentDeviceColumn.device_id.toString(), deviceId);
        cv.put(RecentDeviceColumn.last_transfer_id.toString(), transferId);
        cv.put(RecentDeviceColumn.last_transfer_message.toString(), transferMessage);
        cv.put(RecentDeviceColumn.last_transfer_time.toString(), transferTime);
        cv.put(RecentDeviceColumn.is_hidden.toString(), false);
        updateByDeviceId(cv);
    }

    /**
     * os_type is left out when osType is null rather than written as null. is_my_Device is always
     * written false, whatever myDevice holds. Booleans go in as Boolean objects, which Android
     * stores as 1 or 0.
     */
    protected ContentValues toContentValues(RecentDevice recentDevice) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(RecentDeviceColumn.device_id.toString(), recentDevice.getDeviceId());
        contentValues.put(RecentDeviceColumn.profile_name.toString(), recentDevice.getProfileName());
        contentValues.put(RecentDeviceColumn.device_name.toString(), recentDevice.getDeviceName());
        if (recentDevice.getOsType() != null) {
            contentValues.put(RecentDeviceColumn.os_type.toString(), recentDevice.getOsType().toString());
        }
        contentValues.put(RecentDeviceColumn.create_date.toString(), recentDevice.getCreatedAt());
        contentValues.put(RecentDeviceColumn.modified_date.toString(), recentDevice.getModifiedAt());
        contentValues.put(RecentDeviceColumn.has_push_id.toString(), recentDevice.hasPushId());
        contentValues.put(RecentDeviceColumn.is_hidden.toString(), recentDevice.isHidden());
        contentValues.put(RecentDeviceColumn.is_my_Device.toString(), false);
        contentValues.put(RecentDeviceColumn.is_trusted.toString(), recentDevice.isTrusted());
        contentValues.put(RecentDeviceColumn.last_transfer_id.toString(), recentDevice.getLastTransferId());
        contentValues.put(RecentDeviceColumn.last_transfer_time.toString(), recentDevice.getLastTransferTime());
        contentValues.put(RecentDeviceColumn.last_transfer_message.toString(), recentDevice.getLastTransferMessage());
        contentValues.put(RecentDeviceColumn.device_type.toString(), recentDevice.getDeviceType());
        contentValues.put(RecentDeviceColumn.unread_count.toString(), recentDevice.getUnreadCount());
        return contentValues;
    }

    @Override
    public String getCreateTableSql() {
        return createTableSql;
    }

    /**
     * Does nothing when cv has no device_id key. Otherwise the value under that key selects the
     * row for insertOrUpdate. A key present with a null value still passes this check.
     */
    public void updateByDeviceId(ContentValues cv) {
        if (cv.containsKey(RecentDeviceColumn.device_id.toString())) {
            super.insertOrUpdate(cv, RecentDeviceColumn.device_id.toString(), cv.getAsString(RecentDeviceColumn.device_id.toString()));
        }

    }

    /**
     * Returns every stored row, in whatever order the query yields, as a LinkedList that is empty
     * for an empty table. Built-in devices appear only if rows with their ids were stored.
     */
    public List<RecentDevice> getAll() {
        LinkedList<RecentDevice> result = new LinkedList();
        Cursor c = query(null, null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                RecentDevice recentDevice = RecentDevice.fromCursor(c);
                if (recentDevice != null) {
                    result.add(recentDevice);
                }
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    static {
        // deviceIds must be assigned first, because the three factories call deviceIds.get; with
        // the lines swapped, class initialization would fail on a null list. Order in both lists
        // must follow DeviceKind.
        deviceIds = Arrays.asList(new String[]{"id_server", "external_link", "wifi_direct"});
        defaultDevices = Arrays.asList(RecentDevice.serverDevice(), RecentDevice.externalLinkDevice(), RecentDevice.wifiDirectDevice());
    }

    /**
     * Constant names are the column names. The code reads them through toString, which for these
     * constants returns the same text as name().
     */
    public enum RecentDeviceColumn {
        device_id, profile_name, device_name, os_type, create_date, modified_date, has_push_id, is_hidden, is_my_Device, is_trusted, last_transfer_id, last_transfer_time, last_transfer_message, device_type, unread_count
    }

    /**
     * Mutable holder for one recent_device row plus an in-memory tag. Its fields must move in step
     * through fromCursor, toContentValues and both Parcel methods.
     */
    public static class RecentDevice implements Parcelable {
        public static final Creator<RecentDevice> CREATOR = new RecentDeviceCreator();
        long createdAt;
        String deviceId;
        String deviceName;
        int deviceType;
        boolean hasPushId;
        boolean hidden;
        boolean myDevice;
        String lastTransferId;
        String lastTransferMessage;
        long lastTransferTime;
        long modifiedAt;
        String profileName;
        int unreadCount;
        boolean trusted;
        OsType osType;
        /**
         * Free slot set through setTag. It is neither saved nor parceled.
         */
        Object tag;

        public RecentDevice() {
        }

        /**
         * Must read in the order writeToParcel writes. osType comes back through Java
         * serialization.
         */
        protected RecentDevice(Parcel in) {
            createdAt = in.readLong();
            deviceId = in.readString();
            deviceName = in.readString();
            deviceType = in.readInt();
            hasPushId = in.readByte() != 0;
            hidden = in.readByte() != 0;
            myDevice = in.readByte() != 0;
            trusted=in.readByte()!=0;
            lastTransferId = in.readString();
            lastTransferMessage = in.readString();
            lastTransferTime = in.readLong();
            modifiedAt = in.readLong();
            profileName = in.readString();
            unreadCount = in.readInt();
            osType = (OsType) in.readSerializable();
        }

        /**
         * getColumnIndex gives -1 for an absent column, and reading at -1 fails, so the cursor
         * must carry every column. Integer flags count as true for any nonzero value, and the
         * result is never null.
         */
        protected static RecentDevice fromCursor(Cursor cursor) {
            RecentDevice recentDevice = new RecentDevice();
            recentDevice.deviceId = cursor.getString(cursor.getColumnIndex(RecentDeviceColumn.device_id.toString()));
            recentDevice.profileName = cursor.getString(cursor.getColumnIndex(RecentDeviceColumn.profile_name.toString()));
            recentDevice.deviceName = cursor.getString(cursor.getColumnIndex(RecentDeviceColumn.device_name.toString()));
            recentDevice.osType = OsType.fromString(cursor.getString(cursor.getColumnIndex(RecentDeviceColumn.os_type.toString())));
            recentDevice.createdAt = cursor.getLong(cursor.getColumnIndex(RecentDeviceColumn.create_date.toString()));
            recentDevice.modifiedAt = cursor.getLong(cursor.getColumnIndex(RecentDeviceColumn.modified_date.toString()));
            recentDevice.hasPushId = cursor.getInt(cursor.getColumnIndex(RecentDeviceColumn.has_push_id.toString())) != 0;
            recentDevice.hidden = cursor.getInt(cursor.getColumnIndex(RecentDeviceColumn.is_hidden.toString())) != 0;
            recentDevice.myDevice = cursor.getInt(cursor.getColumnIndex(RecentDeviceColumn.is_my_Device.toString())) != 0;
            recentDevice.trusted = cursor.getInt(cursor.getColumnIndex(RecentDeviceColumn.is_trusted.toString())) != 0;
            recentDevice.lastTransferId = cursor.getString(cursor.getColumnIndex(RecentDeviceColumn.last_transfer_id.toString()));
            recentDevice.lastTransferTime = cursor.getLong(cursor.getColumnIndex(RecentDeviceColumn.last_transfer_time.toString()));
            recentDevice.lastTransferMessage = cursor.getString(cursor.getColumnIndex(RecentDeviceColumn.last_transfer_message.toString()));
            recentDevice.deviceType = cursor.getInt(cursor.getColumnIndex(RecentDeviceColumn.device_type.toString()));
            recentDevice.unreadCount = cursor.getInt(cursor.getColumnIndex(RecentDeviceColumn.unread_count.toString()));
            return recentDevice;
        }

        /**
         * Built-in entry at DeviceKind.ExternalLink's index, 1, giving the id external_link. Like
         * the other two, it starts hidden and untrusted, with zero timestamps and no last
         * transfer.
         */
        protected static RecentDevice externalLinkDevice() {
            RecentDevice recentDevice = new RecentDevice();
            recentDevice.deviceId = RecentDeviceTable.deviceIds.get(DeviceKind.ExternalLink.ordinal());
            recentDevice.profileName = "External Link";
            recentDevice.deviceName = "Web";
            recentDevice.osType = OsType.ExternalLink;
            recentDevice.createdAt = 0L;
            recentDevice.modifiedAt = 0L;
            recentDevice.hasPushId = false;
            recentDevice.hidden = true;
            recentDevice.myDevice = false;
            recentDevice.trusted = false;
            recentDevice.lastTransferId = null;
            recentDevice.lastTransferTime = 0L;
            recentDevice.lastTransferMessage = null;
            recentDevice.deviceType = 0;
            recentDevice.unreadCount = 0;
            return recentDevice;
        }

        /**
         * Built-in entry at DeviceKind.Server's index, 0, giving the id id_server.
         */
        static RecentDevice serverDevice() {
            RecentDevice recentDevice = new RecentDevice();
            recentDevice.deviceId = RecentDeviceTable.deviceIds.get(DeviceKind.Server.ordinal());
            recentDevice.profileName = "Server";
            recentDevice.deviceName = "Server";
            recentDevice.osType = OsType.Share24Server;
            recentDevice.createdAt = 0L;
            recentDevice.modifiedAt = 0L;
            recentDevice.hasPushId = false;
            recentDevice.hidden = true;
            recentDevice.myDevice = false;
            recentDevice.trusted = false;
            recentDevice.lastTransferId = null;
            recentDevice.lastTransferTime = 0L;
            recentDevice.lastTransferMessage = null;
            recentDevice.deviceType = 0;
            recentDevice.unreadCount = 0;
            return recentDevice;
        }

        /**
         * Built-in entry at DeviceKind.WifiDirect's index, 2, giving the id wifi_direct.
         */
        static RecentDevice wifiDirectDevice() {
            RecentDevice recentDevice = new RecentDevice();
            recentDevice.deviceId = RecentDeviceTable.deviceIds.get(DeviceKind.WifiDirect.ordinal());
            recentDevice.profileName = "Unknown";
            recentDevice.deviceName = "WIFI-Direct";
            recentDevice.osType = OsType.Android;
            recentDevice.createdAt = 0L;
            recentDevice.modifiedAt = 0L;
            recentDevice.hasPushId = false;
            recentDevice.hidden = true;
            recentDevice.myDevice = false;
            recentDevice.trusted = false;
            recentDevice.lastTransferId = null;
            recentDevice.lastTransferTime = 0L;
            recentDevice.lastTransferMessage = null;
            recentDevice.deviceType = 0;
            recentDevice.unreadCount = 0;
            return recentDevice;
        }


        public long getCreatedAt() {
            return createdAt;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setTrusted(boolean trusted) {
            this.trusted = trusted;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setHasPushId(boolean hasPushId) {
            this.hasPushId = hasPushId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        /**
         * Takes text and stores the OsType that OsType.fromString parses from it, the same path
         * fromCursor uses for os_type.
         */
        public void setOsType(String osType) {
            this.osType = OsType.fromString(osType);
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setProfileName(String profileName) {
            this.profileName = profileName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getLastTransferId() {
            return lastTransferId;
        }

        public String getLastTransferMessage() {
            return lastTransferMessage;
        }

        public long getLastTransferTime() {
            return lastTransferTime;
        }

        public long getModifiedAt() {
            return modifiedAt;
        }

        public OsType getOsType() {
            return osType;
        }

        public String getProfileName() {
            return profileName;
        }

        /**
         * Falls back to deviceName only when profileName is null, so an empty profile name is
         * returned as is. The Wi-Fi Direct entry shows Unknown.
         */
        public String getDisplayName() {
            return profileName == null ? deviceName : profileName;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public boolean hasPushId() {
            return hasPushId;
        }

        public boolean isHidden() {
            return hidden;
        }


        public boolean isTrusted() {
            return trusted;
        }

        /**
         * This order is the contract for the Parcel constructor: the four flag bytes go in the
         * order hasPushId, hidden, myDevice, trusted, and osType goes last as a Serializable.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(createdAt);
            dest.writeString(deviceId);
            dest.writeString(deviceName);
            dest.writeInt(deviceType);
            dest.writeByte((byte) (hasPushId ? 1 : 0));
            dest.writeByte((byte) (hidden ? 1 : 0));
            dest.writeByte((byte) (myDevice ? 1 : 0));
            dest.writeByte((byte) (trusted ? 1 : 0));
            dest.writeString(lastTransferId);
            dest.writeString(lastTransferMessage);
            dest.writeLong(lastTransferTime);
            dest.writeLong(modifiedAt);
            dest.writeString(profileName);
            dest.writeInt(unreadCount);
            dest.writeSerializable(osType);
        }
    }

    /**
     * Ordinals 0, 1 and 2 index deviceIds and defaultDevices, so reordering or inserting constants
     * changes which id and object each kind maps to.
     */
    public static enum DeviceKind {
        Server, ExternalLink, WifiDirect
    }

}
