package com.dratebex.yunshi.ui.device.qiaoan;

import com.tutk.IOTC.Packet;

public final class AvSendFrameReq {
    private AvSendFrameReq() {
    }

    /**
     * Builds the 16-byte frame info header: the low byte of the flags at offset 2
     * and the low 4 bytes of the current time in milliseconds at offset 12.
     */
    public static byte[] parseContent(int flags) {
        long currentTimeMillis = System.currentTimeMillis();
        byte[] frameInfo = new byte[16];
        // The array is little-endian, so its first byte is the low byte; a key frame flag of 1
        // puts 1 at offset 2.
        System.arraycopy(Packet.intToByteArray_Little(flags), 0, frameInfo, 2, 1);
        System.arraycopy(Packet.longToByteArray_Little(currentTimeMillis), 0, frameInfo, 12, 4);
        return frameInfo;
    }
}
