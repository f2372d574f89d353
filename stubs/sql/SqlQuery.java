// Stand-in for a SQL query: its SQL and kind.
package sql;

public class SqlQuery {
    public final String sql;
    public final int kind;

    public SqlQuery(String sql, int kind) {
        this.sql = sql;
        this.kind = kind;
    }
}
