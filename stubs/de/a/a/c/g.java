// Stand-in for greenDAO (query.WhereCondition): an SQL condition with one parameter.
package de.a.a.c;

public class g {
    final String sql;
    final Object value;

    public g(String sql, Object value) {
        this.sql = sql;
        this.value = value;
    }
}
