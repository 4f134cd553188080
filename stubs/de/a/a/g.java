// Stand-in for greenDAO (Property): a column, and the conditions on it (a(Object) = eq, a(String) = like).
package de.a.a;

public class g {
    /** columnName */
    public final String e_3;

    public g(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) { this.e_3 = columnName; }

    /** eq; a Boolean is stored as 1 or 0 */
    public de.a.a.c.g a(Object value) {
        return new de.a.a.c.g("\"" + e_3 + "\"=?", value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
    }

    /** like */
    public de.a.a.c.g a(String likeValue) { return new de.a.a.c.g("\"" + e_3 + "\" LIKE ?", likeValue); }
}
