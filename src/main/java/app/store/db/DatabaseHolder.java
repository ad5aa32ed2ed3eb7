/*
 * Opens the SDK's database file at version 1 and owns one instance of each table, each bound to
 * this holder. On first creation every table's create SQL runs; on every open each table gets
 * upgradeSchema and then clearTemporary. The getters hand out these same table objects, whose
 * queries reach the database back through this holder.
 */
package app.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's database: creates and upgrades its four tables. */
public class DatabaseHolder extends SQLiteOpenHelper {
    private final RecentDeviceTable recentDeviceTable = new RecentDeviceTable(this);
    private final ReceivedKeyTable receivedKeyTable = new ReceivedKeyTable(this);
    private final TransferHistoryTable transferHistoryTable = new TransferHistoryTable(this);
    private final ReceivedBoxTable receivedBoxTable = new ReceivedBoxTable(this);

    public DatabaseHolder(Context context, String fileName) {
        super(context, fileName, null, 1);
    }

    /**
     * One fixed order for create, upgrade and clearing: recent devices, received keys, history,
     * then received box.
     */
    private DatabaseTable[] tables() {
        return new DatabaseTable[]{recentDeviceTable, receivedKeyTable, transferHistoryTable, receivedBoxTable};
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DatabaseTable table : tables()) {
            // execSQL runs a single statement, and the create SQL joins CREATE TABLE and CREATE
            // INDEX with ';', so it is split and blank pieces, such as the text after the last
            // ';', are skipped.
            for (String sql : table.getCreateTableSql().split(";")) {
                if (!sql.trim().isEmpty()) db.execSQL(sql);
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        for (DatabaseTable table : tables()) {
            table.upgradeSchema(db);
            table.clearTemporary(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public RecentDeviceTable getRecentDeviceTable() {
        return recentDeviceTable;
    }

    public ReceivedKeyTable getReceivedKeyTable() {
        return receivedKeyTable;
    }

    public TransferHistoryTable getTransferHistoryTable() {
        return transferHistoryTable;
    }

    public ReceivedBoxTable getReceivedBoxTable() {
        return receivedBoxTable;
    }
}
