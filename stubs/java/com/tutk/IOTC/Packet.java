/*
 * Stand-in for the TUTK/Kalay SDK's Packet, not the real SDK: byte-order helpers of the IO-control
 * structs.
 */
package com.tutk.IOTC;

public class Packet {
    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    public static byte[] shortToByteArray_Little(short value) {
        return new byte[]{(byte) value, (byte) (value >>> 8)};
    }

    public static byte[] longToByteArray_Little(long value) {
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) out[i] = (byte) (value >>> (8 * i));
        return out;
    }

    public static int byteArrayToInt_Little(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    public static int byteArrayToInt_Little(byte[] data) {
        return byteArrayToInt_Little(data, 0);
    }

    public static int byteArrayToInt_Big(byte[] data) {
        int value = 0;
        for (byte b : data) value = value << 8 | (b & 0xff);
        return value;
    }

    public static short byteArrayToShort_Little(byte[] data, int offset) {
        return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
    }
}
