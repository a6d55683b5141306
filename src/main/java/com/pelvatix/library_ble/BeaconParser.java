/*
 * Splits advertising bytes into length-type-data records with the static parseBeacon, and as an
 * instance reads unsigned little-endian fields from a record's data after setPosition.
 */
package com.pelvatix.library_ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class BeaconParser {

    private ByteBuffer mByteBuffer;
    private byte[] bytes;

    public BeaconParser(BeaconItem beaconItem) {
        this(beaconItem.bytes);
    }

    public BeaconParser(byte[] bytes) {
        this.bytes = bytes;
        mByteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public boolean getBit(int byte_value, int pos) {
        int flag = 1 << pos;
        int result = byte_value & flag;
        return result != 0;
    }

    public void setPosition(int position) {
        mByteBuffer.position(position);
    }

    public int readByte() {
        return mByteBuffer.get() & 0xFF;
    }

    public int readShort() {
        // Reads two bytes low first, so {0x34, 0x12} gives 0x1234; throws if fewer than two
        // remain.
        return mByteBuffer.getShort() & 0xFFFF;
    }

    public static List<BeaconItem> parseBeacon(byte[] bytes) {
        List<BeaconItem> itemList = new ArrayList<>();
        for (int iterator = 0; iterator < bytes.length; ) {
            BeaconItem item = parse(bytes, iterator);
            if (item == null) {
                break;
            }
            itemList.add(item);
            // Each record takes its length byte plus len more bytes: {02 01 06 03 09 41 42} yields
            // items at 0 and 3, then stops at 7.
            iterator += item.len + 1;
        }
        return itemList;
    }

    private static BeaconItem parse(byte[] bytes, int iterator) {
        if (bytes.length - iterator < 2) {
            return null;
        }

        byte length = bytes[iterator++];
        // The byte is signed, so 0 and any value from 0x80 up end parsing.
        if (length <= 0) {//此处代表数据有毛病
            return null;
        }

        byte type = bytes[iterator++];
        if (iterator >= bytes.length) {// 数据有错误
            return null;
        }

        BeaconItem beaconItem = new BeaconItem();
        int start = iterator;
        // Inclusive last data index: length counts the type byte, so data spans length - 1 bytes;
        // a truncated record is cut at the array end.
        int end = iterator + length - 2;// 计算结束下标
        if (end >= bytes.length) {
            end = bytes.length - 1;
        }

        beaconItem.type = type & 0xFF;
        beaconItem.len = length;
        beaconItem.bytes = ByteUtils.getBytes(bytes, start, end);
        return beaconItem;
    }

}
