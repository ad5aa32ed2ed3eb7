/*
 * Pairs a column name, taken from an enum constant so SQL and code use the same spelling, with its
 * SQL type for DatabaseTable.buildCreateTable.
 */
package app.store.db;

/** One column of a CREATE TABLE statement: the column enum's name and its SQL type. */
public final class ColumnDef {
    final String name, type;

    private ColumnDef(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public static ColumnDef of(Enum<?> column, String sqlType) {
        return new ColumnDef(column.name(), sqlType);
    }
}
