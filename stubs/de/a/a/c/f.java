// Stand-in for greenDAO (query.QueryBuilder): where / whereOr conditions with parameters, and list().
package de.a.a.c;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f<T> {
    private final de.a.a.a_2 dao;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public f(de.a.a.a_2 dao) { this.dao = dao; }

    /** where: every condition must hold */
    public f<T> a(g cond, g... more) { return add(" AND ", cond, Arrays.asList(more)); }

    /** whereOr: one of the conditions must hold */
    public f<T> a(g cond1, g cond2, g... more) {
        List<g> rest = new ArrayList<g>(Arrays.asList(more));
        rest.add(0, cond2);
        return add(" OR ", cond1, rest);
    }

    private f<T> add(String op, g first, List<g> rest) {
        where.append(where.length() > 0 ? " AND (" : "(").append(first.sql);
        args.add(String.valueOf(first.value));
        for (g c : rest) {
            where.append(op).append(c.sql);
            args.add(String.valueOf(c.value));
        }
        where.append(')');
        return this;
    }

    /** list */
    @SuppressWarnings("unchecked")
    public List<T> b() {
        String sql = "SELECT * FROM \"" + dao.config.tablename + "\"" + (where.length() > 0 ? " WHERE " + where : "");
        List<T> list = new ArrayList<T>();
        try (Cursor c = dao.config.db.rawQuery(sql, args.toArray(new String[0]))) {
            while (c.moveToNext()) list.add((T) dao.d(c, 0));
        }
        return list;
    }
}
