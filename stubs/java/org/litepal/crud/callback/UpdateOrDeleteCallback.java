// Stand-in for LitePal (org.litepal, not served): result of an async update or delete.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
