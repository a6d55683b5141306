/*
 * Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not on Maven Central): the base
 * of the stored classes. save() inserts the object as a new row, or updates its row once it has one.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.litepal.LitePal;

public class LitePalSupport {
    private transient long baseObjId;

    /** true when the row was written; false when the database refused it (a unique column, say). */
    public boolean save() {
        synchronized (LitePal.class) {
            try {
                SQLiteDatabase db = LitePal.database();
                String table = LitePal.table(getClass());
                ContentValues values = LitePal.values(this);
                if (baseObjId > 0) {
                    return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
                }
                long id = db.insertOrThrow(table, null, values);
                if (id > 0) {
                    baseObjId = id;
                }
                return id > 0;
            } catch (SQLiteException e) {
                return false;
            }
        }
    }

    /** Set by the store when the object is read from its row. */
    public void assignBaseObjId(long id) {
        this.baseObjId = id;
    }
}
