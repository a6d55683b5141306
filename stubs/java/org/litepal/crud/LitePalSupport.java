// Stand-in for LitePal (org.litepal, not served): base class of the stored entities. Each
// subclass is one table (its simple name) with one column per stored field, plus "id".
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id once saved or read, 0 before. */
    long baseObjId;

    /** Inserts the object, or updates its row when it was saved or read before. */
    public boolean save() {
        return LitePal.store(this);
    }

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Used by LitePal to set the row id. */
    public static void assignId(LitePalSupport entity, long id) {
        entity.baseObjId = id;
    }
}
