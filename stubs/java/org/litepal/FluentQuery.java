/*
 * Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not on Maven Central): a query built
 * from LitePal.where(clause, args...), optionally ordered and paged, then run for a class.
 */
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String orderBy;
    private Integer limit;
    private Integer offset;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String page = null;
        if (limit != null || offset != null) {
            page = (limit != null ? limit : -1) + (offset != null ? " OFFSET " + offset : "");
        }
        List<T> result = new ArrayList<>();
        synchronized (LitePal.class) {
            try (Cursor cursor = LitePal.database().query(LitePal.table(modelClass), null,
                    LitePal.clause(conditions), LitePal.args(conditions), null, null, orderBy, page)) {
                while (cursor.moveToNext()) {
                    result.add(LitePal.read(modelClass, cursor));
                }
            }
        }
        return result;
    }

    /** The first match, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        Integer keep = limit;
        limit = 1;
        List<T> found = find(modelClass);
        limit = keep;
        return found.isEmpty() ? null : found.get(0);
    }
}
