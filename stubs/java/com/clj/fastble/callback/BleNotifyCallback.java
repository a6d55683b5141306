/*
 * Stand-in for FastBle's BleNotifyCallback (com.clj.fastble, not served by Maven Central): not the
 * library itself, only the members this project calls. BleManager calls it on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
