/*
 * Stand-in for LitePal's UpdateOrDeleteCallback (LitePal is not on Maven Central): told on the main
 * thread how many rows an async update or delete changed.
 */
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
