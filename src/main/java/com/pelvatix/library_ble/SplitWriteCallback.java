/*
 * Sends a list of frames over one characteristic strictly one at a time. Each instance watches the
 * write of frame index; on success it starts the write of frame index+1 with a new instance
 * sharing the same list, device and UUIDs. Only the instance for the last frame passes success to
 * the caller's callback, carrying the library's values for that final write. A failure on any
 * frame is forwarded at once and ends the chain, leaving later frames unsent.
 */
package com.pelvatix.library_ble;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;

/**
 * 逐包写入，成功后写下一包
 */
class SplitWriteCallback extends BleWriteCallback {
    final BleManagerPro manager;

    /**
     * Position in bytesArray of the frame whose write this callback observes.
     */
    final int index;

    /**
     * Frames from splitIntoPackets, passed unchanged to every callback in the chain.
     */
    final ArrayList bytesArray;

    final BleWriteCallback bleWriteCallback;

    final BleDevice bleDevice;

    final String uuidService;

    final String uuidWrite;

    public SplitWriteCallback(BleManagerPro manager,
            int index,
            ArrayList bytesArray,
            BleWriteCallback bleWriteCallback,
            BleDevice bleDevice,
            String uuidService,
            String uuidWrite) {
        this.manager = manager;
        this.index = index;
        this.bytesArray = bytesArray;
        this.bleWriteCallback = bleWriteCallback;
        this.bleDevice = bleDevice;
        this.uuidService = uuidService;
        this.uuidWrite = uuidWrite;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // Only the final frame reaches the caller's success callback; an index beyond the list
        // does nothing.
        if (index == bytesArray.size() - 1) {
            //最后一个
            if (bleWriteCallback != null) {
                bleWriteCallback.onWriteSuccess(current, total, justWrite);
            }
        } else if (index < bytesArray.size() - 1) {
            //中间数据包
            BleManager.getInstance().write(bleDevice, uuidService, uuidWrite, (byte[]) bytesArray.get(index+1), new SplitWriteCallback(manager, index+1, bytesArray, bleWriteCallback, bleDevice, uuidService, uuidWrite));
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {
        if (bleWriteCallback != null) {
            bleWriteCallback.onWriteFailure(exception);
        }
    }
}
