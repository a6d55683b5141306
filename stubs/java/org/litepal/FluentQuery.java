// Stand-in for LitePal (org.litepal, not served): LitePal.where(...).order(...).limit(...).offset(...).find(...).
package org.litepal;

import java.util.List;

public class FluentQuery {
    String[] conditions;
    private String order;
    private int limit = -1;
    private int offset = -1;

    FluentQuery() {
    }

    public FluentQuery order(String column) {
        this.order = column;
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
        String lim = null;
        if (limit >= 0) lim = offset >= 0 ? offset + "," + limit : String.valueOf(limit);
        else if (offset >= 0) lim = offset + "," + Integer.MAX_VALUE;
        return LitePal.query(modelClass, conditions, order, lim);
    }

    /** The first row in the given order, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        int keep = limit;
        limit = 1;
        List<T> list = find(modelClass);
        limit = keep;
        return list.isEmpty() ? null : list.get(0);
    }
}
