/*
 * Holds one parsed length-type-data record and renders it as text, with name-type records shown as
 * characters and the rest as hex.
 */
package com.pelvatix.library_ble;

public class BeaconItem {

    /**
     * Raw length byte, which counts the type byte plus the data bytes.
     */
    public int len;
    public int type;
    public byte[] bytes;

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(String.format("@Len = %02X, @Type = 0x%02X", len, type));
        String format = "%02X ";
        // For types 0x08 and 0x09, the local-name types in BLE advertising data, each byte becomes
        // one character, so {0x41, 0x42} prints as AB; other types print as 41 42 with a trailing
        // space.
        if (type == 0x08 || type == 0x09) {
            format = "%c";
        }
        result.append(" -> ");
        StringBuilder temp = new StringBuilder();
        try {
            for (byte b : bytes) {
                temp.append(String.format(format, b & 0xFF));
            }
            result.append(temp.toString());
        } catch (Exception e) {
            result.append(ByteUtils.toHexString(bytes));
        }
        return result.toString();
    }

    public String nameToString(){
        StringBuilder result = new StringBuilder();

        String format = "%02X ";
        if (type == 0x08 || type == 0x09) {
            format = "%c";
        }
        StringBuilder temp = new StringBuilder();
        try {
            for (byte b : bytes) {
                temp.append(String.format(format, b & 0xFF));
            }
            result.append(temp.toString());
        } catch (Exception e) {
            result.append(ByteUtils.toHexString(bytes));
        }
        return result.toString();
    }

}
