/*
 * Gives each table builders for its schema SQL and thin insert, query, update and delete wrappers
 * that run on the holder's writable database under getTableName(). Subclasses supply the name and
 * create SQL and may override the two hooks the holder calls on every open.
 */
package app.store.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Base of the SDK's tables: builds the create statements and runs the queries on the holder's database. */
public abstract class DatabaseTable {
    private final DatabaseHolder holder;

    public DatabaseTable(DatabaseHolder holder) {
        this.holder = holder;
    }

    /** CREATE TABLE for the columns, then a CREATE INDEX over indexColumns when any are given. */
    public static String buildCreateTable(String name, ColumnDef[] columns, Object[] indexColumns) {
        // Example: table t with columns a TEXT and b INTEGER and index column a gives "CREATE
        // TABLE IF NOT EXISTS t (a TEXT, b INTEGER);CREATE INDEX IF NOT EXISTS t_index ON t (a);".
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(columns[i].name).append(' ').append(columns[i].type);
        }
        sql.append(");");
        if (indexColumns != null && indexColumns.length > 0) sql.append(buildIndexSql(name, indexColumns));
        return sql.toString();
    }

    public static String buildCreateSql(String name, ColumnDef[] columns, Object[] indexColumns) {
        return buildCreateTable(name, columns, indexColumns);
    }

    public static String buildIndexSql(String name, Object[] columns) {
        // The index name is the table name plus _index, so a table gets at most one index; columns
        // are appended through toString, which for an enum constant is its name.
        StringBuilder sql = new StringBuilder("CREATE INDEX IF NOT EXISTS ").append(name).append("_index ON ").append(name).append(" (");
        for (int i = 0; i < columns.length; i++) sql.append(i == 0 ? "" : ", ").append(columns[i]);
        return sql.append(");").toString();
    }

    public abstract String getTableName();

    public abstract String getCreateTableSql();

    protected void upgradeSchema(SQLiteDatabase db) {
    }

    protected void clearTemporary(SQLiteDatabase db) {
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper keeps the opened database, so repeated calls reuse it; the first call
        // creates or opens the file and runs the holder's onCreate or onOpen.
        return holder.getWritableDatabase();
    }

    public long insert(ContentValues values) {
        return getDatabase().insert(getTableName(), null, values);
    }

    public Cursor query(String[] columns, String selection, String[] args, String groupBy, String having, String orderBy, String limit) {
        return getDatabase().query(getTableName(), columns, selection, args, groupBy, having, orderBy, limit);
    }

    /** Updates the rows where column = value, and inserts the values when there is none. */
    public void updateWhere(ContentValues values, String column, String value) {
        // update returns the number of rows changed and only 0 leads to an insert; the new row
        // holds just the given values, so column is set only if values includes it.
        if (getDatabase().update(getTableName(), values, column + "=?", new String[]{value}) == 0) insert(values);
    }

    public void insertOrUpdate(ContentValues values, String column, String value) {
        updateWhere(values, column, value);
    }

    public int delete(String where, String[] args) {
        return getDatabase().delete(getTableName(), where, args);
    }
}
