/*
 * Stand-in for FastBle's BleWriteCallback (com.clj.fastble, not served by Maven Central): not the
 * library itself, only the members this project calls. BleManager calls it on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    /** One packet written: current of total packets (1-based), and its bytes. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
